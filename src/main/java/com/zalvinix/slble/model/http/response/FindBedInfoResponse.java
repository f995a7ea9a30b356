/*
 * Bed info response; unlike SearchBean, the two bed type ids are strings here, and select_status
 * adds a boolean.
 */
package com.zalvinix.slble.model.http.response;

public class FindBedInfoResponse {
    public String device_id;
    public String custom_name;
    public String bed_type_id;
    public int bind_flag;
    public String bed_type;
    public String real_bed_type_id;
    public String real_bed_type;
    public String hardware_version;
    public String software_version;
    public String ip_address;
    public boolean select_status;
}
