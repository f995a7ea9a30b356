/*
 * Deprecated plain holder of a cycle's breathing range, average, variance index, apnea count and
 * AHI.
 */
package com.zalvinix.slble.model.report.cycle;

@Deprecated
public class BreathInCycle {
    public int highest;
    public int lowest;
    public int average;
    public double variance_index;

    public int osa_times;   //呼吸暂停次数

    /**
     * 呼吸暂停低通气指数
     */
    public int ahi;
}
