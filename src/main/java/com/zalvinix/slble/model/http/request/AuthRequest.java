/*
 * Request body carrying only a device id.
 */
package com.zalvinix.slble.model.http.request;

public class AuthRequest {

    /**
     * device_id : string
     */

    public String device_id;
}
