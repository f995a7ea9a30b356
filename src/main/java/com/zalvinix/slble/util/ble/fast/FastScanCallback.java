/*
 * Receives scan events: a start signal, single BleDevice results, and the finished result list.
 */
package com.zalvinix.slble.util.ble.fast;

import com.clj.fastble.data.BleDevice;

import java.util.List;

public interface FastScanCallback {
    void onScanning(BleDevice result);
    void onStart();
    void onScanFinished(List<BleDevice> scanResultList);
}
