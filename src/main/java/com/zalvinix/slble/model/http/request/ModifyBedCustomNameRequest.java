/*
 * Request body renaming a bed: account, device id and the new custom name.
 */
package com.zalvinix.slble.model.http.request;

public class ModifyBedCustomNameRequest {

    /**
     * user_account : 65537
     * device_id : EMU-253
     * custom_name : string
     */

    public String user_account;
    public String device_id;
    public String custom_name;
}
