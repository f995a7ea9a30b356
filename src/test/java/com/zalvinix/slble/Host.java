package com.zalvinix.slble;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.MessageQueue;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The host's part of a phone that Robolectric leaves out or orders otherwise. */
public class Host {

    /** Creates the content providers the manifest declares, as a phone does when the app's process starts. */
    public static void startProviders(Context app) throws Exception {
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> type) {
        return open(type, null);
    }

    /**
     * Launches an activity in a phone's order: create, start, resume and the first layout run before anything
     * queued meanwhile (a server's answer, say), as a phone's launch message and its first traversal's sync barrier keep them.
     */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        MessageQueue queue = Looper.getMainLooper().getQueue();
        int barrier = queue.postSyncBarrier();
        try {
            return Robolectric.buildActivity(type, intent).setup();
        } finally {
            queue.removeSyncBarrier(barrier);
        }
    }
}
