/*
 * One day's report: bed and out-of-bed times, an overall status, sleep quality and health index,
 * tips and blood pressure texts. It nests one section each for sleep, heart, breath and snore, and
 * two for systolic and diastolic pressure, plus the warning list and its statistics.
 */
package com.zalvinix.slble.model.report;

import java.util.List;

public class ReportDay {
    public String date;
    public String bed_time; //yyyy-MM-dd HH:mm:ss
    public String out_bed_time;
    public int status;
    public double sleep_quality;
    public double health_index;
    public String tips;
    public String blood_pressure_analysis;
    public String blood_pressure_advice;
    public ReportSleepDetail sleep_detail;
    public ReportHeart heart;
    public ReportBreath breath;
    public ReportSnore snore;
    public ReportPressure systolic_pressure;
    public ReportPressure diastolic_pressure;
    public List<ReportWarningInfo> warning_info_list;
    public ReportWarningInfoStatistics warning_info_statistics;
}
