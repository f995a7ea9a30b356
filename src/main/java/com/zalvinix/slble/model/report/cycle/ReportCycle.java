/*
 * Top-level cycle report holding the sleep time bounds, a status flag, summary and variance
 * indexes, and nested sleep quality, health quality and warning statistics objects.
 */
package com.zalvinix.slble.model.report.cycle;

import com.zalvinix.slble.model.report.ReportWarningInfoStatistics;

public class ReportCycle { // 周期报告[一般定义为月报]
    /**
     * The start and end sleep times are kept as strings, unlike the long start and end instants in
     * CycleRangerStage.
     */
    public String start_sleep_time;
    public String end_sleep_time;
    public int status; // 用于区别轮播页面的月报和其他内容

    public int sleep_balance_index; //睡眠平衡指数

    public int pressure_index;  //血压指数

    public double health_index; //健康指数

    public int body_health_index;  //身体健康指数

    public int ahi_index; //呼吸暂停低通气指数

    public double heart_variance_index;         // 心率变异指数
    public double breath_variance_index;        // 呼吸变异指数
    public SleepQuality sleep_quality;
    public HealthQuality health_quality;

    public ReportWarningInfoStatistics warning_info_statistics;
}
