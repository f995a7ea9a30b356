package com.zalvinix.slble.model.http.request;

/**
 * Names both accounts plus the device, unlike ApplyAuthRequest, which has one account.
 */
public class CancelAuthRequest {

    /**
     * apply_account : string
     * reply_account : string
     * device_id : string
     */

    public String apply_account;
    public String reply_account;
    public String device_id;
}
