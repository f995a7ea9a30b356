/*
 * Deprecated per-minute sensor record of twelve public fields, each with a matching getter and
 * setter. The fields can also be read and written directly, and the accessors add no checks or
 * conversion.
 */
package com.zalvinix.slble.model.ble;

/**
 * Marked deprecated, so code that uses this class gets a compiler warning.
 */
@Deprecated
public class Sensor1minMessage {
    public String deviceID;
    public int timestamp;
    public int sequence;
    public int onOffBed;
    public int heartbeat;
    public int breathRate;
    public int Mmin;
    public int Mmean;
    public int NSD;
    public int Npd;
    public int SBP;
    public int DBP;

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

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getOnOffBed() {
        return onOffBed;
    }

    public void setOnOffBed(int onOffBed) {
        this.onOffBed = onOffBed;
    }

    public int getHeartbeat() {
        return heartbeat;
    }

    public void setHeartbeat(int heartbeat) {
        this.heartbeat = heartbeat;
    }

    public int getBreathRate() {
        return breathRate;
    }

    public void setBreathRate(int breathRate) {
        this.breathRate = breathRate;
    }

    /**
     * Under JavaBeans naming, getMmin and getMmean give the properties mmin and mmean, even though
     * the fields are capitalised.
     */
    public int getMmin() {
        return Mmin;
    }

    /**
     * The parameter mmin differs in case from the field Mmin, so no this qualifier is needed to
     * assign it.
     */
    public void setMmin(int mmin) {
        Mmin = mmin;
    }

    public int getMmean() {
        return Mmean;
    }

    public void setMmean(int mmean) {
        Mmean = mmean;
    }

    /**
     * JavaBeans naming keeps the property name NSD unchanged because its first two letters are
     * uppercase; SBP and DBP behave the same way.
     */
    public int getNSD() {
        return NSD;
    }

    public void setNSD(int NSD) {
        this.NSD = NSD;
    }

    /**
     * Unlike NSD, the name Npd yields the lowercase property npd.
     */
    public int getNpd() {
        return Npd;
    }

    public void setNpd(int npd) {
        Npd = npd;
    }

    public int getSBP() {
        return SBP;
    }

    public void setSBP(int SBP) {
        this.SBP = SBP;
    }

    public int getDBP() {
        return DBP;
    }

    public void setDBP(int DBP) {
        this.DBP = DBP;
    }
}
