/* Stand-in for FastBle's BleDevice (library not served): a found peripheral's name, mac and rssi;
 * Parcelable and plain enough for Gson. */
package com.clj.fastble.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds the name and mac as plain strings, unlike FastBle's BleDevice, which wraps a
 * BluetoothDevice and its scan record.
 */
public class BleDevice implements Parcelable {
    private final String name;
    private final String mac;
    private final int rssi;

    public BleDevice(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeInt(rssi);
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
}
