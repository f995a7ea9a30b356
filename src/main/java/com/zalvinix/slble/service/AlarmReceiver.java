package com.zalvinix.slble.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lzx.starrysky.StarrySky;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.EventBusUtils;

/**
 * The music sleep timer's fallback alarm (MainActivity.backgroundTask): when it fires, playback
 * stops and the music screens are told the timer ended (2009), as the in-app countdown would.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        StarrySky.with().stopMusic();
        EventBusUtils.sendEvent(new BaseEvent<>(2009, ""));
    }
}
