/*
 * Thin wrappers over the default EventBus. register skips a subscriber that is already on the bus,
 * because EventBus throws when one registers twice; unregister and sendEvent pass straight
 * through.
 */
package com.zalvinix.slble.activity.base;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(BaseEvent event) {
        EventBus.getDefault().post(event);
    }
}
