/*
 * Diary entry request: user id, note, date, a time string, type, value and status.
 */
package com.zalvinix.slble.model.http.request;

public class AddUserDiaryRequest {
    public int user_id;
    public String note;
    public String date;
    public String time; //时间HH: mm: ss
    public int type;
    public String value;
    public int status;
}
