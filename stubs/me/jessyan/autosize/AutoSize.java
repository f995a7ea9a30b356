/* Stand-in for AndroidAutoSize's AutoSize (library not served): init reads the manifest meta-data
   "design_width_in_dp"; autoConvertDensityOfGlobal then sets the activity's and the app's density
   so that the screen width is that many dp. Without the meta-data it changes nothing. */
package me.jessyan.autosize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

public final class AutoSize {
    private static int designWidthInDp;

    public static void initCompatMultiProcess(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) designWidthInDp = info.metaData.getInt("design_width_in_dp", 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    public static void autoConvertDensityOfGlobal(Activity activity) {
        if (designWidthInDp <= 0) return;
        DisplayMetrics screen = activity.getApplication().getResources().getDisplayMetrics();
        float density = (float) screen.widthPixels / designWidthInDp;
        float scaledDensity = density * (screen.scaledDensity / screen.density);
        for (DisplayMetrics m : new DisplayMetrics[]{screen, activity.getResources().getDisplayMetrics()}) {
            m.density = density;
            m.scaledDensity = scaledDensity;
            m.densityDpi = (int) (density * 160);
        }
    }
}
