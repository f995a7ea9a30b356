/*
 * Reading record shaped like LastRealTimeData, but with a create_date string in place of date.
 */
package com.zalvinix.slble.model.bed;

public class RealTimeData {
    public int hr;
    public int br;
    public String bm;
    public int time;
    public String create_date;
}
