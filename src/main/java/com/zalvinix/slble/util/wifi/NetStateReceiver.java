/*
 * Turns Wi-Fi broadcasts into event-bus events. When Wi-Fi is switched off, it sends code 71. When
 * the Wi-Fi connection changes, it sends code 72 with a status value. Every other action or state
 * is ignored. Any exception during handling is printed and swallowed, so it does not escape
 * onReceive.
 */
package com.zalvinix.slble.util.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.util.CommonUtils;

public class NetStateReceiver extends BroadcastReceiver {
    /**
     * Status values sent as the second argument of the events below.
     */
    public static final int NETWORK_NONE = -1;// 没有网络
    public static final int NETWORK_YES = 0;// 有网络
    public static final int NETWORK_WIFI = 1;// wifi网络
    public static final int NETWORK_MOBILE = 2;// mobile网络


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (CommonUtils.isEquals(intent.getAction(), WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // A missing extra defaults to DISABLED, so such a broadcast counts as Wi-Fi
                // switched off.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    // wifi已关闭时的通知
                    EventBusUtils.sendEvent(new BaseEvent(71, NETWORK_WIFI));
                }
            } else if (CommonUtils.isEquals(intent.getAction(), WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // The extra may be absent, and then no event is sent.
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    // Only CONNECTED and DISCONNECTED produce events, and transitional states such
                    // as CONNECTING send nothing. A disconnect carries NETWORK_MOBILE as its
                    // value.
                    if (state == NetworkInfo.State.CONNECTED) {
                        // 连接后的逻辑
                        EventBusUtils.sendEvent(new BaseEvent(72, NETWORK_YES));
                    } else if (state == NetworkInfo.State.DISCONNECTED) {
                        // 断开后的逻辑
                        EventBusUtils.sendEvent(new BaseEvent(72, NETWORK_MOBILE));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
