/*
 * Names the purposes a scan can be run for, one constant per purpose.
 */
package com.zalvinix.slble.activity.one.connect.tool;

public enum SleepAim {
    SCAN_FOR_CONNECT,//扫描的目的是为了连接设备
    SCAN_FOR_CONFIG,//扫描的目的是为了配网
    SCAN_FOR_CARE;
}
