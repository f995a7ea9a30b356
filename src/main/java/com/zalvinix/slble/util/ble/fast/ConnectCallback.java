/*
 * Callback contract for a connection attempt: its start, a failure, a success with the device and
 * its BluetoothGatt, and a disconnect.
 */
package com.zalvinix.slble.util.ble.fast;

import android.bluetooth.BluetoothGatt;

import com.clj.fastble.data.BleDevice;

public interface ConnectCallback {
    void onStartConnect();
    void onFailedConnect();
    void onDisConnect(boolean isActiveDisConnected, BleDevice device);
    void onSuccessConnect(BleDevice bleDevice, BluetoothGatt gatt);
}
