/*
 * Request body carrying phone, verification code and app id for checking.
 */
package com.zalvinix.slble.model.http.request;

public class CheckVercodeRequest {
    public String phone;
    public String ver_code;//验证码
    public int app_id;
}
