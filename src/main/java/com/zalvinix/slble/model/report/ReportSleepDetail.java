package com.zalvinix.slble.model.report;

public class ReportSleepDetail {
    public int total_sleep_time; //minutes
    public String data_value; //sleep stage a minute
    public String analysis;
    public String advice;
}
