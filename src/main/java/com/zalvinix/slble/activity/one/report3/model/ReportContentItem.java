package com.zalvinix.slble.activity.one.report3.model;

/**
 * One detail row of a report page: title, reference range (tip), value with unit, and its
 * status (0 normal, -100 no data, anything else abnormal) with the word shown for it.
 */
public class ReportContentItem {
    public String title;
    public String tip;
    public String num;
    public String statusTxt;
    public int status;
}
