/*
 * Holds one day's chart entry as public mutable fields with no behavior; duration starts at 0 and
 * hadData at false until a caller sets them.
 */
package com.zalvinix.slble.activity.one.user.temparture.model;

public class TempChartData {
    public float start; // 开始数据，float代表时分
    public float end; // 结束数据，float代表时分
    public String date; //  当天数据
    public int duration = 0; // 睡眠时长

    public int startRights;
    public int endRights;
    public boolean hadData = false; // 当天是否有数据

}
