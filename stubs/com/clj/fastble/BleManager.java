/* Stand-in for FastBle's BleManager (library not served). Bluetooth on/off is the real
 * BluetoothAdapter's state (Robolectric's ShadowBluetoothAdapter switches it). The radio is the bed
 * stand-in (bedstub.BedStub): a scan reports its BLE beds that match the rule and are not connected,
 * connect/setMtu/notify/write talk to that bed in-process, and every callback arrives on the main
 * looper, one per request (one outcome per write). */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import bedstub.Bed;
import bedstub.BedStub;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();

    private Application context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanFound = new ArrayList<>();
    private Runnable scanStep, scanEnd;
    private final Map<String, Conn> conns = new LinkedHashMap<>();
    private long connectOverTime = 10000;
    private int reConnectCount, splitWriteNum = 20;
    private long reConnectInterval = 5000;

    private static class Conn {
        final BleDevice device;
        final BleGattCallback callback;
        final Bed bed;
        BleNotifyCallback notify;

        Conn(BleDevice device, BleGattCallback callback, Bed bed) {
            this.device = device;
            this.callback = callback;
            this.bed = bed;
        }
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        context = app;
    }

    public boolean isSupportBle() {
        return context != null && BluetoothAdapter.getDefaultAdapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Both values are taken as given. FastBle caps the count at 10 and raises a negative interval
     * to 0.
     */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        if (num > 0) splitWriteNum = num;
        return this;
    }

    /** Kept for the chain: the in-process peer answers every operation, so none times out. */
    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    // ---- scan ----

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    public void scan(BleScanCallback callback) {
        if (!isBlueEnable()) {
            callback.onScanStarted(false);
            return;
        }
        if (scanState == BleScanState.STATE_SCANNING) {
            callback.onScanStarted(false);
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        scanCallback = callback;
        scanFound.clear();
        callback.onScanStarted(true);
        final BleScanRuleConfig rule = scanRule;
        scanStep = new Runnable() {
            @Override
            public void run() {
                for (Bed bed : BedStub.bleBeds()) {
                    if (!rule.matches(bed.deviceId) || conns.containsKey(bed.mac) || seen(bed.mac)) continue;
                    // Every bed is reported with the same signal strength, -50, where FastBle
                    // passes the measured RSSI.
                    BleDevice d = new BleDevice(bed.deviceId, bed.mac, -50);
                    scanFound.add(d);
                    callback.onScanning(d);
                    if (scanCallback != callback) return; // cancelled from onScanning
                }
                main.postDelayed(this, 500);
            }
        };
        main.postDelayed(scanStep, 300);
        if (rule.getScanTimeOut() > 0) {
            scanEnd = this::cancelScan;
            main.postDelayed(scanEnd, rule.getScanTimeOut());
        }
    }

    private boolean seen(String mac) {
        for (BleDevice d : scanFound) if (d.getMac().equals(mac)) return true;
        return false;
    }

    /** Stops a running scan; its onScanFinished follows on the main looper. */
    public void cancelScan() {
        if (scanState != BleScanState.STATE_SCANNING) return;
        scanState = BleScanState.STATE_IDLE;
        main.removeCallbacks(scanStep);
        if (scanEnd != null) main.removeCallbacks(scanEnd);
        final BleScanCallback cb = scanCallback;
        final List<BleDevice> found = new ArrayList<>(scanFound);
        scanCallback = null;
        main.post(() -> cb.onScanFinished(found));
    }

    // ---- connection ----

    public void connect(BleDevice device, BleGattCallback callback) {
        // connect returns nothing here, while FastBle's connect returns the BluetoothGatt it
        // opens.
        if (!isBlueEnable()) {
            main.post(() -> callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!")));
            return;
        }
        callback.onStartConnect();
        attempt(device, callback, 0);
    }

    /** One GATT connect; a bed that is not there times out, and is retried reConnectCount times. */
    private void attempt(final BleDevice device, final BleGattCallback callback, final int tries) {
        Bed found = null;
        for (Bed bed : BedStub.bleBeds()) if (bed.mac.equals(device.getMac())) found = bed;
        final Bed bed = found;
        main.postDelayed(() -> {
            if (bed == null || !BedStub.bleBeds().contains(bed) || !isBlueEnable()) {
                if (tries < reConnectCount && isBlueEnable()) {
                    main.postDelayed(() -> attempt(device, callback, tries + 1), reConnectInterval);
                } else {
                    callback.onConnectFail(device, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                }
                return;
            }
            final Conn c = new Conn(device, callback, bed);
            conns.put(device.getMac(), c);
            bed.bleAttach(new Bed.Link() {
                @Override
                public void notify(byte[] data) {
                    main.post(() -> {
                        if (conns.get(device.getMac()) == c && c.notify != null) c.notify.onCharacteristicChanged(data);
                    });
                }

                @Override
                public void lost() {
                    main.post(() -> {
                        if (conns.get(device.getMac()) != c) return;
                        conns.remove(device.getMac());
                        callback.onDisConnected(false, device, null, 19);
                    });
                }
            });
            // The BluetoothGatt argument is null in this and every other connection callback of
            // the stub, where FastBle hands over the live gatt.
            callback.onConnectSuccess(device, null, 0);
        }, bed == null ? connectOverTime : 200);
    }

    public boolean isConnected(BleDevice device) {
        return device != null && conns.containsKey(device.getMac());
    }

    public List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> list = new ArrayList<>();
        for (Conn c : conns.values()) list.add(c.device);
        return list;
    }

    /** Active disconnect: onDisConnected(true, ..) follows on the main looper. */
    public void disconnect(BleDevice device) {
        final Conn c = device == null ? null : conns.remove(device.getMac());
        if (c == null) return;
        c.bed.bleDetach();
        main.post(() -> c.callback.onDisConnected(true, c.device, null, 0));
    }

    public void disconnectAllDevice() {
        for (Conn c : new ArrayList<>(conns.values())) disconnect(c.device);
    }

    // ---- GATT operations ----

    public void setMtu(BleDevice device, int mtu, final BleMtuChangedCallback callback) {
        if (!isConnected(device)) {
            main.post(() -> callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connected!")));
            return;
        }
        // Any request is granted, capped at 517. FastBle instead fails with onSetMTUFailure when
        // the request is above 512 or below 23.
        final int agreed = Math.min(mtu, 517);
        main.postDelayed(() -> callback.onMtuChanged(agreed), 50);
    }

    public void notify(BleDevice device, String serviceUuid, String characteristicUuid, final BleNotifyCallback callback) {
        final Conn c = device == null ? null : conns.get(device.getMac());
        if (c == null || !Bed.SERVICE.equalsIgnoreCase(serviceUuid) || !Bed.CHARACTERISTIC.equalsIgnoreCase(characteristicUuid)) {
            main.post(() -> callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER,
                    c == null ? "This device not connected!" : "this characteristic not support notify!")));
            return;
        }
        c.notify = callback;
        main.postDelayed(() -> {
            if (conns.get(c.device.getMac()) != c) return;
            c.bed.bleSubscribe();
            callback.onNotifySuccess();
        }, 50);
    }

    public void write(BleDevice device, String serviceUuid, String characteristicUuid, final byte[] data, final BleWriteCallback callback) {
        final Conn c = device == null ? null : conns.get(device.getMac());
        String error = c == null ? "This device not connected!"
                : !Bed.SERVICE.equalsIgnoreCase(serviceUuid) || !Bed.CHARACTERISTIC.equalsIgnoreCase(characteristicUuid)
                ? "this characteristic not support write!"
                : data == null || data.length < 1 ? "the data to be written is empty" : !isBlueEnable() ? "Bluetooth not enable!" : null;
        if (error != null) {
            final String e = error;
            main.post(() -> callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, e)));
            return;
        }
        main.post(() -> {
            if (conns.get(c.device.getMac()) != c) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "This device not connected!"));
                return;
            }
            // All chunks go to the bed and report success within one main-looper turn. FastBle's
            // split writer sends each chunk only after the previous write has completed.
            int total = data.length / splitWriteNum + (data.length % splitWriteNum == 0 ? 0 : 1);
            for (int i = 0; i < total; i++) {
                byte[] part = Arrays.copyOfRange(data, i * splitWriteNum, Math.min(data.length, (i + 1) * splitWriteNum));
                c.bed.bleWrite(part);
                callback.onWriteSuccess(i + 1, total, part);
            }
        });
    }
}
