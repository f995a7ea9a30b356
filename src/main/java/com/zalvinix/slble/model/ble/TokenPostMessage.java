/*
 * Carries three version parts for one device, as VersionPostMessage does, plus a firmwareLenth
 * field.
 */
package com.zalvinix.slble.model.ble;

public class TokenPostMessage {
    public String deviceID;
    public int timestamp;
    public int softwareMajorVersion;
    public int softwareMinorVersion;
    public int softwareReviseVersion;
    public int firmwareLenth;
}
