/*
 * Status message whose stat_len is held apart from the stat array's own length.
 */
package com.zalvinix.slble.model.ble;

public class BedStatusMessage {
    public BedStatusMessage() {
    }
    public String deviceID;
    public int timestamp;
    public byte[] stat;
    public int stat_len;
}
