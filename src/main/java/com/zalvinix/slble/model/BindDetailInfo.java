/*
 * Plain record of a device_id string and an int select_status.
 */
package com.zalvinix.slble.model;

public class BindDetailInfo {
    public String device_id;
    public int select_status;
}
