package com.zalvinix.slble.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.hjq.toast.Toaster;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

    public static void showToast(Context context, String msg) {
        Toaster.show(msg);
    }

    public static void showToast(String msg) {
        Toaster.show(msg);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit of 3 to 9.
     */
    public static boolean isCPhoneLegal(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * True for cron symbols other than digits and commas ("-", "/", "#", "L", "W").
     */
    public static boolean containsSymbol(String s) {
        return s != null && s.matches(".*[-/#LW].*");
    }

    /**
     * True when a cron minute or hour field is not one plain number (a list, range or step).
     */
    public static boolean containsSymbol2(String s) {
        return s != null && !s.matches("\\d+");
    }

    /**
     * True when a cron day-of-month field names no day ("?" or "*"), so the weekday field applies.
     */
    public static boolean containsSymbol3(String s) {
        return "?".equals(s) || "*".equals(s);
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context) && isConnected(context);
    }

    /**
     * The SSID of the joined Wi-Fi without its quotes, "<unknown ssid>" when there is none.
     */
    public static String getWIFISSID(Activity activity) {
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getSSID();
        return ssid == null ? "<unknown ssid>" : ssid.replace("\"", "");
    }

    /**
     * Milliseconds as "mm:ss".
     */
    public static String getTime(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * Milliseconds as "1小时5分20秒", leaving out leading zero parts.
     */
    public static String getTimeChiness(long ms) {
        long s = ms / 1000;
        long h = s / 3600, m = s % 3600 / 60;
        return (h > 0 ? h + "小时" : "") + (h > 0 || m > 0 ? m + "分" : "") + s % 60 + "秒";
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static float retainPoints(double value, int points) {
        return new BigDecimal(value).setScale(points, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * a / b as a percentage with two decimals: its callers compare it with percentages (the snore
     * service with 55 and with snore_level_time_percentage), e.g. 22 of 40 gives 55.0.
     */
    public static double scienceDivide(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(100)).divide(new BigDecimal(b), 2, RoundingMode.HALF_UP).doubleValue();
    }

    public static byte[] splicingArrays(List<byte[]> arrays) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] a : arrays) {
            out.write(a, 0, a.length);
        }
        return out.toByteArray();
    }

    /**
     * Writes the 44-byte PCM 16-bit WAV header at the start of the file; totalLen is the file's length
     * with the header.
     */
    public static void WriteWaveFileHeader(RandomAccessFile raf, long totalLen, int sampleRate, int channels, int byteRate) throws IOException {
        long dataLen = totalLen - 44;
        byte[] h = new byte[44];
        System.arraycopy("RIFF".getBytes(), 0, h, 0, 4);
        putInt(h, 4, totalLen - 8);
        System.arraycopy("WAVEfmt ".getBytes(), 0, h, 8, 8);
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = (byte) channels;
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        h[32] = (byte) (channels * 2);
        h[34] = 16;
        System.arraycopy("data".getBytes(), 0, h, 36, 4);
        putInt(h, 40, dataLen);
        raf.seek(0);
        raf.write(h);
    }

    private static void putInt(byte[] b, int at, long v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }
}
