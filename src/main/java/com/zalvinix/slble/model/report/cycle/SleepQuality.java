/*
 * Sleep side of a cycle report: a per-night SleepStage list, a ReportSleepDetail summary, tip
 * text, recent quality strings, and average left-bed and turn-over rates.
 */
package com.zalvinix.slble.model.report.cycle;

import com.zalvinix.slble.model.report.ReportSleepDetail;

import java.util.ArrayList;

public class SleepQuality {
    public ArrayList<SleepStage> sleep_stage;
    public ReportSleepDetail sleep_detail;
    public String tips;

    /**
     * 系统定义: [0-大调 1-小调 2-持平]
     */
    public String compare_last_tips = "";

    public ArrayList<String> latest_quality_list;

    /**
     * 月报查询 离床/翻身频率
     */
    public int avg_warning_left_bed_times;  //平均离床频率

    public int avg_body_movement_times;     //平均翻身频率
}
