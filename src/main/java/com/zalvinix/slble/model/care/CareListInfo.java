/*
 * One person in a care list: user id, name, note, image, phone, device id and gender.
 */
package com.zalvinix.slble.model.care;

public class CareListInfo {
    public long user_id;
    public String name;
    public String note;
    public String img;
    public String phone;
    public String device_id;
    public int gender; //1 man, 2 woman
}
