/*
 * Breathing section of a day's report: average, highest and lowest values, each with a status;
 * variance index and AHI, each with a status; raw data; and analysis and advice text.
 */
package com.zalvinix.slble.model.report;

public class ReportBreath {
    public int status;
    public int average;
    public int highest;
    public int lowest;
    public int average_status;
    public int lowest_status;
    public int highest_status;
    public double variance_index;
    public int variance_index_status;
    public double ahi;
    public int ahi_status;
    public String data_value;
    public String analysis;
    public String advice;
}
