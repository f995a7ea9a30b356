/*
 * Login request by phone with password or verification code, plus app id.
 */
package com.zalvinix.slble.model.http.request;

public class LoginRequest {
    public String phone;

    public String password;
    public boolean encrypt_flag = false;

    public String ver_code;
    public int app_id;
}
