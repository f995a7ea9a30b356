/*
 * Public-field record of editable user details with no defaults; unlike UserInfo, it has no token,
 * device_id, img or blood_pressure string.
 */
package com.zalvinix.slble.model;

public class UpdateUserInfo {
    public int id;
    public String name;
    public String birthday;
    public int gender;
    public String phone;
    public String identity_card;
    public int warn_switch;
    public int data_switch;
    public int snore_switch;
    public int systolic_pressure;
    public int diastolic_pressure;
    public String blood_group;
    public String disease;
    public String contact_name;
    public String contact_phone;
}
