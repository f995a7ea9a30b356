/*
 * Groups a cycle's health results: a per-day HealthStage list, systolic and diastolic pressure
 * summaries with their per-reading lists, and heart, breath and snore reports. It also holds
 * warning counts, graded blood-pressure statuses, and analysis and advice text. All fields are
 * public, have no initializers and start as null or zero until the caller fills them. No code here
 * ties the lists to the summaries.
 */
package com.zalvinix.slble.model.report.cycle;

import com.zalvinix.slble.model.report.ReportBreath;
import com.zalvinix.slble.model.report.ReportHeart;
import com.zalvinix.slble.model.report.ReportPressure;
import com.zalvinix.slble.model.report.ReportSnore;

import java.util.ArrayList;

public class HealthQuality {
    public ArrayList<HealthStage> health_stage;
    public ReportPressure systolic_pressure;
    public ReportPressure diastolic_pressure;
    public ArrayList<Integer> systolic_pressure_list;
    public ArrayList<Integer> diastolic_pressure_list;
    public int abnormal_blood_days;
    public String blood_pressure_analysis;
    public String blood_pressure_advice;
    public ReportHeart heart;
    public ReportBreath breath;
    public int warning_heart;
    public int warning_breath;

    /**
     * 与平均血压比较，最高血压评级[0-较低 1-正常 2-较高]
     */
    public int blood_pressure_highest_status;

    /**
     * 与平均血压比较，最低血压评级[0-较低 1-正常 2-较高]
     */
    public int blood_pressure_lowest_status;

    /**
     * 平均血压评级[0-偏低 1-理想 2-正常 3-正常高值 4-偏高 5-过高]
     */
    public int blood_pressure_average_status;

    public ReportSnore snore;

}
