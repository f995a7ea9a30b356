/*
 * Public-field user profile record with no logic. Besides the fields that UpdateUserInfo carries,
 * it holds device_id, img, token, a blood_pressure string, and alarm and bed preference fields.
 */
package com.zalvinix.slble.model;

public class UserInfo {
    public int id;
    public String name;
    public String device_id;
    public String birthday;
    public int gender = 0;
    public String phone;
    public String img;
    public String identity_card;
    public String token;
    public int warn_switch;
    public int data_switch;
    public int snore_switch;
    public String blood_pressure;
    public int systolic_pressure;
    public int diastolic_pressure;
    public String blood_group;
    public String disease;
    public String contact_name;
    public String contact_phone;

    public int alarm_switch;
    public String sleep_time;
    public String awake_time;
    /**
     * anti_snore_level, bed_speed and bed_height start at 2 rather than 0, so a new instance that
     * never sets them reports 2 for each.
     */
    public int anti_snore_level = 2;
    public int bed_speed = 2;
    public int bed_height = 2;
    public int sleep_posture_habit;
}
