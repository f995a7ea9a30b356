package com.zalvinix.slble.out.bean;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;

/**
 * A bed found by a BLE scan, posted on EventBus (type 2: a bed-like name seen by
 * BleUtil.startBleSearch) and listed by NearDeviceAdapter.
 */
public class BleDataEventBean {
    private BleDevice bleDevice;
    private int type;

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Whether the app holds a link to this device right now. */
    public boolean isConnected() {
        return BleManager.getInstance().isConnected(bleDevice);
    }
}
