/*
 * Holds one device's search result; string fields start as empty strings and ints as 0, so nothing
 * starts null.
 */
package com.zalvinix.slble.model.config;

public class SearchBean {
    public String device_id = "";
    public String custom_name = "";
    public int bed_type_id = 0;
    public int bind_flag = 0;
    public String bed_type = "";
    public int real_bed_type_id = 0;
    public String real_bed_type = "";
    public String hardware_version = "";
    public String software_version = "";
    public String ip_address = "";
    public String position = "";
}
