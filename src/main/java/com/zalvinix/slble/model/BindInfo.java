/*
 * Public-field binding record whose constructor sets bind_flag and bed_side to zero, leaving both
 * strings null.
 */
package com.zalvinix.slble.model;

public class BindInfo {
    public int bind_flag;
    public String device_id;
    public String ip_address;
    public int bed_side;

    public BindInfo() {
        bind_flag = 0;
        bed_side = 0;
    }
}
