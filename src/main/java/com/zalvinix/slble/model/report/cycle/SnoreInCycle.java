/*
 * Deprecated holder of a single snore total for a cycle.
 */
package com.zalvinix.slble.model.report.cycle;

@Deprecated
public class SnoreInCycle {
    public int total;
}
