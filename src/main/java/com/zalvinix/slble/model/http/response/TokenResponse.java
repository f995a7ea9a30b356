/*
 * Response pairing a UserInfo with a token string.
 */
package com.zalvinix.slble.model.http.response;

import com.zalvinix.slble.model.UserInfo;

public class TokenResponse {
    public UserInfo user_info;
    public String token;
}
