/* Stand-in for Android-PickerView's PickerOptions (library not served): the settings a builder
   collects for a picker. Sizes are in dp. */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int layoutRes;
    public CustomListener customListener;
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public int[] textXOffsets = new int[6];
    public int textSizeContent = 18;
    public int dividerColor = Color.rgb(210, 210, 210);
    public int itemsVisibleCount = 9;
    public float lineSpacingMultiplier = 1.6f;
    public int bgColorWheel = Color.WHITE;
    public int textColorCenter = Color.rgb(42, 42, 42);
    public int textColorOut = Color.rgb(168, 168, 168);
    /**
     * Never read here; in the library, true shows the label on the centre item only.
     */
    public boolean isCenterLabel = true;
    public boolean cancelable = true;
}
