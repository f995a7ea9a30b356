/*
 * Update request body: a user id, a device id and a list of NightVolume records. The constructor
 * stores its three arguments unchanged.
 */
package com.zalvinix.slble.model.gb;

import java.util.List;

public class DataUpdateRequest {
    public int user_id;
    public String device_id;
    public List<NightVolume> data;

    public DataUpdateRequest(int user_id, String device_id, List<NightVolume> data) {
        this.user_id = user_id;
        this.device_id = device_id;
        this.data = data;
    }
}
