/* Stand-in for Toaster (library not served): init keeps the Application; show puts up a real
   android.widget.Toast, on the main thread whatever thread calls it. */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Toaster {
    private static Application application;

    public static void init(Application app) { application = app; }

    public static void show(CharSequence text) {
        if (application == null || text == null) return;
        Runnable r = () -> Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
