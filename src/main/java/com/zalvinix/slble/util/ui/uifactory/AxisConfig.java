/*
 * Holds one app-wide Context in a static field for shared use.
 */
package com.zalvinix.slble.util.ui.uifactory;

import android.content.Context;

public class AxisConfig {
    //应用上下文对象
    public static Context mContext = null;
}
