/*
 * Public-field alarm record; only cron starts null, while param and day_of_week start empty and
 * hour and minute at zero.
 */
package com.zalvinix.slble.model;

public class AlarmInfo {
    public int id;
    public int status;
    public int type;
    public String cron;
    public String param = "";
    public int hour = 0;
    public int minute = 0;
    public String day_of_week = "";
}
