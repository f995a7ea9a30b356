/*
 * Request body setting the bed type id for a device.
 */
package com.zalvinix.slble.model.http.request;

public class ModifyBedTypeRequest {

    /**
     * device_id : EMU-253
     * bed_type_id : 1
     */

    public String device_id;
    public int bed_type_id;
}
