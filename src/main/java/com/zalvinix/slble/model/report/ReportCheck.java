/*
 * Holds a single report date string and nothing else.
 */
package com.zalvinix.slble.model.report;

public class ReportCheck {
    public String date; //yyyy-MM-dd
}
