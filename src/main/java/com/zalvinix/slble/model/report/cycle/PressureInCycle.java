/*
 * Deprecated holder of a cycle's pressure range, sleep and awake pressure, and average.
 */
package com.zalvinix.slble.model.report.cycle;

@Deprecated
public class PressureInCycle {
    public int highest;
    public int lowest;
    public int sleep_pressure;
    public int awake_pressure;
    public int average;
}
