/*
 * Pairs an id, -1 unless given, with a dates string defaulting empty.
 */
package com.zalvinix.slble.model.care;

public class CareReportDates {
    public int id = -1;
    public String dates = "";

    public CareReportDates() {
    }

    public CareReportDates(int id) {
        this.id = id;
    }
}
