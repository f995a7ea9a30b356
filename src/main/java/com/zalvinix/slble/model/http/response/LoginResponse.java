/*
 * Deprecated response wrapping a UserInfo under user_info.
 */
package com.zalvinix.slble.model.http.response;

import com.zalvinix.slble.model.UserInfo;

@Deprecated
public class LoginResponse {
    public UserInfo user_info;
}
