/*
 * Record of one real-time reading, with three constructors that fill all fields, all but date, or
 * none.
 */
package com.zalvinix.slble.model.bed;

public class LastRealTimeData {
    public String date;
    public int hr;
    public int br;
    public String bm;
    public int time;

    /**
     * Leaves date null, so a caller that needs it must set the field afterwards.
     */
    public LastRealTimeData(int hr, int br, String bm, int time) {
        this.hr = hr;
        this.br = br;
        this.bm = bm;
        this.time = time;
    }

    /**
     * Leaves every int at zero and both strings null.
     */
    public LastRealTimeData() {
    }

    public LastRealTimeData(String date, int hr, int br, String bm, int time) {
        this.date = date;
        this.hr = hr;
        this.br = br;
        this.bm = bm;
        this.time = time;
    }
}
