/*
 * Wraps Android logging with a fixed default tag, with overloads that take an explicit tag, and
 * with overloads that take the tag from a Context. The short methods log only when isDebug allows
 * it, and as written isDebug always returns true. The long variants cut a message into chunks and
 * log each chunk in order.
 */
package com.zalvinix.slble.util;

import android.content.Context;
import android.util.Log;

/**
 * log 工具类
 */
public class LogUtil {

    private LogUtil() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }


    private static final String TAG = "Person";


    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    /**
     * Logs without the isDebug check. A 4000-character message goes out as chunks of 1995, 1995
     * and 10 characters, and an empty message goes out as one empty line.
     */
    public static void longD(String msg) {
        int index = 1995;
        String sub;
        while (msg.length() > index) {
            sub = msg.substring(0, index);
            msg = msg.substring(index);
            Log.d(TAG, sub);
        }
        Log.d(TAG, msg);
    }

    public static void longE(String tag, String msg) {
        // The chunk size shrinks as the tag grows: the tag "Net" gives 2000 - 3 + 1 = 1998
        // characters per chunk.
        int index = 4000 / 2 - tag.length() + 1;
        String sub;
        while (msg.length() > index) {
            sub = msg.substring(0, index);
            msg = msg.substring(index);
            Log.e(tag, sub);
        }
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug())
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug())
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug())
            Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug())
            Log.v(tag, msg);
    }

    /**
     * The tag is the runtime class name of the context, so a subclass logs under its own fully
     * qualified name.
     */
    public static void e(Context context, String msg) {
        e(context.getClass().getName(), msg);
    }

    public static void d(Context context, String msg) {
        d(context.getClass().getName(), msg);
    }

    public static void v(Context context, String msg) {
        v(context.getClass().getName(), msg);
    }

    public static void i(Context context, String msg) {
        i(context.getClass().getName(), msg);
    }

    public static boolean isDebug() {
        return true;
    }
}
