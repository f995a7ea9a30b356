/*
 * Public-field record of six ints, each explicitly starting at zero.
 */
package com.zalvinix.slble.model;

public class AvgLastRealData {
    public int day = 0;
    public int hr = 0;
    public int br = 0;
    public int bmHigh = 0;
    public int bmLow = 0;
    public int time = 0;
}
