/*
 * Reports whether enabling notifications succeeded, and delivers changed characteristic values as
 * raw bytes.
 */
package com.zalvinix.slble.util.ble.fast;

import com.clj.fastble.exception.BleException;

public interface NotifyCallback {
    void onNotifySuccess();
    void onNotifyFailure(BleException exception);
    void onCharacteristicChanged(byte[] data);
}
