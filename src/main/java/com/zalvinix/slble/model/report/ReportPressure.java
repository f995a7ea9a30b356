/*
 * ReportDay uses this for both systolic and diastolic pressure: summary values and raw data.
 */
package com.zalvinix.slble.model.report;

public class ReportPressure {
    public int average;
    public int highest;
    public int lowest;
    public String data_value;
}
