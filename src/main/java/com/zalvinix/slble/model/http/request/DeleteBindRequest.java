/*
 * Request body pairing a user id with a device id to unbind.
 */
package com.zalvinix.slble.model.http.request;

public class DeleteBindRequest {
    public int user_id;
    public String device_id;
}
