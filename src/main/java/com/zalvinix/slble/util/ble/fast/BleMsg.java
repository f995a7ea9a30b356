/*
 * Public-field message record that DataUtilSec fills, serializes to JSON and returns as bytes.
 */
package com.zalvinix.slble.util.ble.fast;

public class BleMsg {
    public int type;
    public String cmd;
    public String id;
    public long ts;
}
