package com.zalvinix.slble.model.user;

import java.util.ArrayList;

/**
 * average, lowest and highest are Strings, while the per-measurement lists hold Integers, so parse
 * them before comparing numerically.
 */
public class UserBodyCycle {
    public int total; //体测总次数
    public String average; //周均
    public int normal; //体测正常次数
    public float begin;
    public float end;
    public int high; //偏高

    public String lowest; //最低血压
    public String highest; //最高血压

    /**
     * These lists stay null until assigned.
     */
    public ArrayList<UserBodyAbnormal> abnormal_list; //异常列表
    public ArrayList<UserBodyResult> result_list; //评测结果
    public ArrayList<Integer> diastolic_pressure_list; //舒张压，每次
    public ArrayList<Integer> systolic_pressure_list; //收缩压
    public int low; //偏低
    public String tips; //体测建议
}
