/*
 * Carries one warning from a night's report as three strings: its level, its text and the time of
 * the abnormal reading. writeToParcel writes them in the same order the Parcel constructor reads
 * them back, and CREATOR rebuilds instances through that constructor, so the two orders must
 * change together.
 */
package com.zalvinix.slble.model.report;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportWarningInfoCycle implements Parcelable {
    public String warning_level; //"-" is no warning
    public String content;
    public String abnormal_time; //HH:mm

    public ReportWarningInfoCycle() {
    }

    protected ReportWarningInfoCycle(Parcel in) {
        warning_level = in.readString();
        content = in.readString();
        abnormal_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(warning_level);
        dest.writeString(content);
        dest.writeString(abnormal_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportWarningInfoCycle> CREATOR = new Creator<ReportWarningInfoCycle>() {
        @Override
        public ReportWarningInfoCycle createFromParcel(Parcel in) {
            return new ReportWarningInfoCycle(in);
        }

        @Override
        public ReportWarningInfoCycle[] newArray(int size) {
            return new ReportWarningInfoCycle[size];
        }
    };
}
