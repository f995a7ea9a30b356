package com.zalvinix.slble.model.blef;

public class RemoteBack {
    public int type; //报的类型
    public String id; //usb id
    /**
     * Starts as an empty string rather than null, so string calls on an unset instance do not
     * throw.
     */
    public String data_hex = "";
}
