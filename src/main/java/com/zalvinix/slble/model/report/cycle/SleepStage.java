/*
 * One night in a cycle's sleep trend: date, quality score, balance index, the DailySleepDetail
 * breakdown, bed and out-of-bed times as strings, and body movement count.
 */
package com.zalvinix.slble.model.report.cycle;

public class SleepStage {
    public String date;

    public int quality; //睡眠质量
    public int sleep_balance_index; //睡眠平衡指数

    public DailySleepDetail daily_sleep_detail;

    /**
     * 单夜的入睡时刻
     */
    public String bed_time;
    public String out_bed_time;

    /** 单夜的翻身次数 */
    public int body_movement_times;
}
