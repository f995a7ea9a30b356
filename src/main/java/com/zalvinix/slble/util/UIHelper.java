package com.zalvinix.slble.util;

import android.content.Context;
import android.content.Intent;

public class UIHelper {

    public static void toActivityCommon(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Hands one text to the screen as the extra "data".
     */
    public static void toActivityCommon(Context context, Class<?> cls, String data) {
        context.startActivity(new Intent(context, cls).putExtra("data", data));
    }

    public static void toActivityCommon(Context context, Class<?> cls, String key, int value) {
        context.startActivity(new Intent(context, cls).putExtra(key, value));
    }

    /**
     * Opens the first screen after a login as the root of a new task.
     */
    public static void toActivityLogin(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
