package com.zalvinix.slble.out.bean;

/** A run of equal sleep stages: how many minutes it lasts and its level (0 awake .. 4 deepest). */
public class SleepChartValueBean {
    private final int length;
    private final int status;

    public SleepChartValueBean(int length, int status) {
        this.length = length;
        this.status = status;
    }

    public int getLength() {
        return length;
    }

    public int getStatus() {
        return status;
    }
}
