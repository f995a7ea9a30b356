/*
 * User profile update fields; all are package-private with no accessors, so only code in this
 * package can set them directly.
 */
package com.zalvinix.slble.model.http.request.user;

public class UpdateUserRequest {
    int id;
    String name;
    int gender;
    String birthday;
    String phone;
    int systolic_pressure;
    int diastolic_pressure;
    String blood_group;
    int snore_switch;
    int warn_switch;
    String identity_card;
    String contact_name;
    String contact_phone;
}
