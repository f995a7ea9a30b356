/*
 * Raw data message of a byte array plus a separate data_len and timestamp.
 */
package com.zalvinix.slble.model.ble;

public class BreathRawDataMessage {
    public String deviceID;
    public int timestamp;
    public byte[] data;
    public int data_len;
}
