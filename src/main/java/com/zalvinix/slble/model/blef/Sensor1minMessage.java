/*
 * Holds one per-minute sensor reading of nine int fields, each 0xFF when invalid per its field
 * note; built empty or with all nine at once.
 */
package com.zalvinix.slble.model.blef;

public class Sensor1minMessage {
    public Sensor1minMessage() {
    }

    /**
     * Arguments are stored in order; note that the parameter mmin goes into the field Mmin, not
     * mMmean.
     */
    public Sensor1minMessage(int bed, int heart, int breath, int mMmean, int mmin, int NSD, int NPD, int SBP, int DBP) {
        this.bed = bed;
        this.heart = heart;
        this.breath = breath;
        this.mMmean = mMmean;
        this.Mmin = mmin;
        this.NSD = NSD;
        this.NPD = NPD;
        this.SBP = SBP;
        this.DBP = DBP;
    }

    public int bed;//8(0/1/0xFF)表示在床状态，0离床1在床，
    public int heart;//8(bmp)表示心率，bpm=0xFF无效
    public int breath;//8(bpm)表示呼吸率，bpm=0xFF无效
    public int mMmean;//8-bit(mm)表示平均平均体动速度，mm=0xFF无效
    public int Mmin;//8-bit(mm)表示每分钟平均体动速度，mm=0xFF无效
    public int NSD;//8-bit(00或01)表示状态时间的正确性,=0xFF无效;
    public int NPD;//8-bit(00或01)表示起床时间的正确性,=0xFF无效
    public int SBP;//收缩压，=0xFF无效
    public int DBP;//舒张压，=0xFF无效

}
