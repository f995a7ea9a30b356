/*
 * Plain holder of a cycle's heart-rate range, average, morning pulse and variance index.
 */
package com.zalvinix.slble.model.report.cycle;

public class HeartInCycle {
    public int highest;
    public int lowest;
    public int average;
    public int morning_pulse;
    public double variance_index;
}
