package com.zalvinix.slble.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.EventBusUtils;

/**
 * The play notification's mode button: asks for the next repeat mode with the event (2004) that the music
 * screens' mode button sends, so MainActivity steps it and the screens' icons follow (2011).
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.lzx.starrysky.mode".equals(intent.getAction())) {
            EventBusUtils.sendEvent(new BaseEvent<>(2004, ""));
        }
    }
}
