package com.zalvinix.slble.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zalvinix.slble.BuildConfig;

public class AppUtils {

    /**
     * True when a touch lands outside the focused text field, so the keyboard should go.
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (!(v instanceof EditText)) {
            return false;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return event.getX() < at[0] || event.getX() > at[0] + v.getWidth()
                || event.getY() < at[1] || event.getY() > at[1] + v.getHeight();
    }

    public static String getVerName() {
        return BuildConfig.VERSION_NAME;
    }
}
