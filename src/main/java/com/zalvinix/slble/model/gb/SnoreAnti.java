/*
 * Snore-level settings for one user, with nonzero defaults of 110 for the pass percentage, 20 for
 * anti_snore_period and 600 for upload_file_time.
 */
package com.zalvinix.slble.model.gb;

public class SnoreAnti {
    public int id = 0;
    public int user_id = 0;
    public int snore_level = 0;
    public String snore_level_times = ""; //打鼾频率，不达标此项存空字符串
    public int snore_level_time = 0;//校准时间从接口返回，单位分钟，从第一次发中的固定值，所以当前对象不算
    public int snore_level_time_percentage = 110;//评级达标的百分比100-110
    public int snore_level_first = 0; //初始化标记，进入分级测试，提示最小校准值（“初次测试耐心等待”）。此项为0时，进入分析测试，snore_level值无效,一但非0值后不再改变
    public int anti_snore_period = 20;
    public int upload_file_time = 600;
}
