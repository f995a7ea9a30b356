/*
 * Message that carries a deviceID, an int timestamp and a cmda byte array.
 */
package com.zalvinix.slble.model.ble;

public class BedCommandMessage {
    public String deviceID;
    public int timestamp;
    public byte[] cmda;
}
