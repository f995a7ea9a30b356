package com.zalvinix.slble;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.MessageQueue;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The host's launch of an activity, in a phone's order: create, start, resume and the first layout
 * run before anything queued meanwhile (a server's answer, say), as a phone's launch message and its
 * first traversal's sync barrier keep them.
 */
public class Host {

    public static <T extends Activity> ActivityController<T> open(Class<T> type) {
        return open(type, null);
    }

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
