/*
 * Reports the outcome of an MTU request: a BleException on failure, or the new MTU.
 */
package com.zalvinix.slble.util.ble.fast;

import com.clj.fastble.exception.BleException;

public interface MtuSetCallback {
    void onSetMTUFailure(BleException exception);
    void onMtuChanged(int mtu);
}
