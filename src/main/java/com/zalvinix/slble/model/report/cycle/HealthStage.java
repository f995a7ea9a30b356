/*
 * One day's entry in a cycle's health trend: date, health index, AHI, blood pressure, heart,
 * breath and snore values, plus warning counts and the detailed warning list.
 */
package com.zalvinix.slble.model.report.cycle;

import com.zalvinix.slble.model.report.ReportWarningInfoCycle;

import java.util.ArrayList;

public class HealthStage {
    public String date;     //日期

    /* indexes */
    public double health_index;

    public int ahi_index;//呼吸暂停低通气指数

    /* quality */
    public int systolic_pressure;       //收缩压

    public int diastolic_pressure;      //舒张压

    public int heart;       //心率

    public int breath;      //呼吸

    public int snore;       //打鼾

    /* warnings */
    public int warning_heart_times;

    public int warning_breath_times;

    public int warning_left_bed_times;

    /** 提醒明细列表 */
    public ArrayList<ReportWarningInfoCycle> warning_info_list;

    /**
     * The empty constructor leaves every field at its Java default, which is zero for the numbers
     * and null for the date and the list.
     */
    public HealthStage() {
    }
}
