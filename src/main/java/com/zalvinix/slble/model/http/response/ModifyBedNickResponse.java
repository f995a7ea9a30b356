/*
 * Bed response with the same fields as FindBedInfoResponse except select_status; type ids are
 * strings.
 */
package com.zalvinix.slble.model.http.response;

public class ModifyBedNickResponse {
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
}
