/*
 * Request body choosing a bed side for a user on a device.
 */
package com.zalvinix.slble.model.http.request;

public class BedSelectRequest {

    public int user_id;

    public String device_id;

    public int bed_side;
}
