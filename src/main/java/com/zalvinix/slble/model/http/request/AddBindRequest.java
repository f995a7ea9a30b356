/*
 * Request body pairing a user id with a device id to bind.
 */
package com.zalvinix.slble.model.http.request;

public class AddBindRequest {
    public int user_id;
    public String device_id;
}
