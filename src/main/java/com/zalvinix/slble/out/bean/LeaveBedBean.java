/*
 * Both times are fixed at construction and only read through getters. writeToParcel writes
 * leaveBedTime and then onBedTime, the order the Parcel constructor reads them back in, and
 * CREATOR rebuilds instances through that constructor. Changing one of the two orders without the
 * other would swap the two times after a round trip through a Parcel.
 */
package com.zalvinix.slble.out.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** One time out of bed in a night: when the user left and when they came back ("HH:mm"). */
public class LeaveBedBean implements Parcelable {
    private String leaveBedTime;
    private String onBedTime;

    public LeaveBedBean(String leaveBedTime, String onBedTime) {
        this.leaveBedTime = leaveBedTime;
        this.onBedTime = onBedTime;
    }

    protected LeaveBedBean(Parcel in) {
        leaveBedTime = in.readString();
        onBedTime = in.readString();
    }

    public String getLeaveBedTime() {
        return leaveBedTime;
    }

    public String getOnBedTime() {
        return onBedTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(leaveBedTime);
        dest.writeString(onBedTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LeaveBedBean> CREATOR = new Creator<LeaveBedBean>() {
        @Override
        public LeaveBedBean createFromParcel(Parcel in) {
            return new LeaveBedBean(in);
        }

        @Override
        public LeaveBedBean[] newArray(int size) {
            return new LeaveBedBean[size];
        }
    };
}
