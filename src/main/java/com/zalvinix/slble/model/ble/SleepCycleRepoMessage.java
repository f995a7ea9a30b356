/*
 * Sleep cycle report record of fourteen public fields. Each field has a plain getter and setter
 * that neither checks nor converts its value, so any int passes through unchanged.
 */
package com.zalvinix.slble.model.ble;

public class SleepCycleRepoMessage {
    public String deviceID;
    public int timestamp;
    public int calResult;
    /**
     * startTime and timestamp are separate ints, and nothing here relates or orders them.
     */
    public int startTime;
    public int totalSleepTime;
    public int sleepEfficiency;
    public int sleepQuality;
    public int turnoverTimes;
    public int sleepLatency;
    public int offBedTimes;
    public int cRSD;
    /**
     * slop1 and slop2 are independent ints that nothing here combines.
     */
    public int slop1;
    public int slop2;
    public int oSATimes;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getCalResult() {
        return calResult;
    }

    public void setCalResult(int calResult) {
        this.calResult = calResult;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getTotalSleepTime() {
        return totalSleepTime;
    }

    public void setTotalSleepTime(int totalSleepTime) {
        this.totalSleepTime = totalSleepTime;
    }

    public int getSleepEfficiency() {
        return sleepEfficiency;
    }

    public void setSleepEfficiency(int sleepEfficiency) {
        this.sleepEfficiency = sleepEfficiency;
    }

    public int getSleepQuality() {
        return sleepQuality;
    }

    public void setSleepQuality(int sleepQuality) {
        this.sleepQuality = sleepQuality;
    }

    public int getTurnoverTimes() {
        return turnoverTimes;
    }

    public void setTurnoverTimes(int turnoverTimes) {
        this.turnoverTimes = turnoverTimes;
    }

    public int getSleepLatency() {
        return sleepLatency;
    }

    public void setSleepLatency(int sleepLatency) {
        this.sleepLatency = sleepLatency;
    }

    public int getOffBedTimes() {
        return offBedTimes;
    }

    public void setOffBedTimes(int offBedTimes) {
        this.offBedTimes = offBedTimes;
    }

    /**
     * The lowercase c after get makes JavaBeans introspection report the property cRSD, matching
     * the field; getCRSD would report CRSD instead.
     */
    public int getcRSD() {
        return cRSD;
    }

    public void setcRSD(int cRSD) {
        this.cRSD = cRSD;
    }

    public int getSlop1() {
        return slop1;
    }

    public void setSlop1(int slop1) {
        this.slop1 = slop1;
    }

    public int getSlop2() {
        return slop2;
    }

    public void setSlop2(int slop2) {
        this.slop2 = slop2;
    }

    /**
     * As with getcRSD, the lowercase o keeps the derived property name oSATimes; getOSATimes would
     * give OSATimes.
     */
    public int getoSATimes() {
        return oSATimes;
    }

    public void setoSATimes(int oSATimes) {
        this.oSATimes = oSATimes;
    }
}
