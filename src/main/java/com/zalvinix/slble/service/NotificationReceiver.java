package com.zalvinix.slble.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lzx.starrysky.StarrySky;

/**
 * The play notification's mode button: steps the repeat mode 100 → 200 → 300 → 100.
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.lzx.starrysky.mode".equals(intent.getAction())) {
            int mode = StarrySky.with().getRepeatMode().getRepeatMode();
            StarrySky.with().setRepeatMode(mode >= 300 ? 100 : mode + 100, true);
        }
    }
}
