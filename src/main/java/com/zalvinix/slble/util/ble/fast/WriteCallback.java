/*
 * Reports write progress as current and total counts with the bytes just written, or a
 * BleException.
 */
package com.zalvinix.slble.util.ble.fast;

import com.clj.fastble.exception.BleException;

public interface WriteCallback {
    void onWriteSuccess(int current, int total, byte[] justWrite);
    void onWriteFailed(BleException exception);
}
