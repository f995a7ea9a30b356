package com.zalvinix.slble.util;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtils {

    /**
     * A short buzz as a key's feedback.
     */
    public static void startVibrator(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(50);
        }
    }
}
