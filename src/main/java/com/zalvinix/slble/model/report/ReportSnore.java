/*
 * Snore section of a day's report: total, status and raw data string.
 */
package com.zalvinix.slble.model.report;

public class ReportSnore {
    public int total;
    public int status;
    public String data_value;
}
