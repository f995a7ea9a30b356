/*
 * Response with user id, name, img string and device id.
 */
package com.zalvinix.slble.model.http.response;

public class UserHeadResponse {
    public int id;
    public String name;
    public String img;
    public String device_id;
}
