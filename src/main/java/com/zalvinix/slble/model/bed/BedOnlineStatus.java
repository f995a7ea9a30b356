/*
 * Record of a device_id with a status that starts at zero.
 */
package com.zalvinix.slble.model.bed;

public class BedOnlineStatus {
    public String device_id;
    public int status = 0;
}
