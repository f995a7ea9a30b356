/* Stand-in for Android-PickerView's OnTimeSelectListener (library not served): receives the
   picked date when the picker's data is returned. */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
