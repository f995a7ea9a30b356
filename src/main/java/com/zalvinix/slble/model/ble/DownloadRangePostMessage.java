/*
 * Message that gives start and end firmware offsets plus firmwareLenth for one device.
 */
package com.zalvinix.slble.model.ble;

public class DownloadRangePostMessage {
    public String deviceID;
    public int timestamp;
    public int firmwareStartOffset;
    public int firmwareEndOffset;
    public int firmwareLenth;
}
