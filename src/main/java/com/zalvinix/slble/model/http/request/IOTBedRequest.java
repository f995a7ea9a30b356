/*
 * Request body for a bed command: user, command tag, control value, device id and bed type id.
 */
package com.zalvinix.slble.model.http.request;

public class IOTBedRequest {

    public int user_id;
    public int command_tag;
    public int app_control;

    public String device_id;

    public int bed_type_id;

    public IOTBedRequest() {
    }

    /**
     * Parameter order is id, tag, control, device, bedId; the device string comes before the bed
     * type id.
     */
    public IOTBedRequest(int id, int tag, int control, String device, int bedId) {
        user_id = id;
        command_tag = tag;
        app_control = control;
        bed_type_id = bedId;
        device_id = device;
    }
}
