/*
 * Deprecated holder of a cycle's sleep detail: ReportStatusStage objects for the awake, shallow,
 * deep and REM stages, plus bed time, out-of-bed count, total sleep, awake time, efficiency,
 * latency and REM count.
 */
package com.zalvinix.slble.model.report.cycle;

import com.zalvinix.slble.model.report.ReportStatusStage;

@Deprecated
public class SleepDetailInCycle {
    public ReportStatusStage awake_stage;
    public ReportStatusStage shallow_stage;
    public ReportStatusStage deep_stage;
    public ReportStatusStage rem_stage;
    public int bed_time;
    public int out_bed_times;
    public int total_sleep_time;
    public int awake_time;
    public int efficiency;
    public int latency;
    public int rem_times;
}
