/*
 * Plain holder of one night's sleep summary: bed time, out-of-bed count, sleep and awake times,
 * stage counts, efficiency and latency.
 */
package com.zalvinix.slble.model.report.cycle;

public class DailySleepDetail {
    public int bed_time;
    public int out_bed_times;
    public int total_sleep_time;
    public int awake_time;
    public int shallow_times;
    public int deep_times;
    public int rem_times;
    public int efficiency;
    public int latency;
}
