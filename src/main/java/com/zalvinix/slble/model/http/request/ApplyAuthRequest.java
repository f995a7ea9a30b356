/*
 * Request body naming the reply account and an optional phone number.
 */
package com.zalvinix.slble.model.http.request;

public class ApplyAuthRequest {

    public String reply_account;
    /**
     * 申请授权者手机号码,非必填
     */
    public String number;
}
