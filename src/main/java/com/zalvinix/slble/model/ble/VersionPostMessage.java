/*
 * Device version report that splits the software version into major, minor and revise ints.
 */
package com.zalvinix.slble.model.ble;

public class VersionPostMessage {
    public String deviceID;
    public int timestamp;
    public int softwareMajorVersion;
    public int softwareMinorVersion;
    public int softwareReviseVersion;
}
