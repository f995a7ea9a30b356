/*
 * Mutable holder for one sleep-record segment with its date and weekday, start and end instants,
 * sleep and wake weights, and flags that mark it as missing or as holding data.
 */
package com.zalvinix.slble.model.report.cycle;

public class CycleRangerStage {

    public String date;             //日期

    public String day0fWeek;        //日期周别

    public long start;              //入睡时刻

    public long end;                //起床时刻

    public float sleepRights;       //睡眠权重

    public float wakeRights;        //清醒权重

    public boolean isError;         //判断是否是缺失记录段(true表示缺失，不参与有效记录统计)

    public int startRights;

    public int endRights;

    /**
     * Defaults to 0, and hadData to false, so a new instance reads as an empty segment until it is
     * filled.
     */
    public int duration2 = 0;       //一段记录的时长

    public boolean hadData = false; //这一段的时间内是否有数据上报

    @Deprecated
    public boolean isStartcross = false;  //入睡时间是否超过凌晨0点0分0秒

    @Deprecated
    public boolean isEndcross = false;    //起床时间是否超过凌晨0点0分0秒
}
