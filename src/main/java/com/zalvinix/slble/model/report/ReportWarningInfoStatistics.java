/*
 * Three public int counters, one per warning kind, with no behaviour.
 */
package com.zalvinix.slble.model.report;

public class ReportWarningInfoStatistics {
    public int outBedWarnTimes;
    public int heartWarnTimes;
    public int breathWarnTimes;
}
