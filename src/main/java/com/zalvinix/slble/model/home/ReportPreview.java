package com.zalvinix.slble.model.home;

public class ReportPreview {
    public int heartAverage;    //心率
    public int breatheAverage;  //呼吸
    public String date;         //日期 yyyy-mm
    /**
     * An unset value stays 0, which is outside the listed 1 to 3.
     */
    public int sleep_quality;   //睡眠质量（1：差，2：易醒，3：良好）
    public String previewTip;   //预览Tip
}
