/*
 * Same fields as AddUserDiaryRequest plus an id naming the entry to update.
 */
package com.zalvinix.slble.model.http.request;

public class UpdateUserDiaryRequest {

    public int user_id;
    public String note;
    public String date;
    public String time; //时间HH: mm: ss
    public int type;
    public String value;
    public int status;
    public int id;
}
