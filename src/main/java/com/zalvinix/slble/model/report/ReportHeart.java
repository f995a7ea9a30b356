/*
 * Heart section of a day's report: average, highest, lowest and morning pulse, each with its own
 * status field; a variance index with its status; a health-index status; the per-minute data
 * string; and analysis and advice text.
 */
package com.zalvinix.slble.model.report;

public class ReportHeart {
    public int status;
    public int average;
    public int highest;
    public int lowest;
    public int morning_pulse;
    public int average_status;
    public int morning_pulse_status;
    public int lowest_status;
    public int highest_status;
    public double variance_index;
    public int variance_index_status;
    public int health_index_status;
    public String data_value; //JSON array, one value a minute from bed_time
    public String analysis;
    public String advice;
}
