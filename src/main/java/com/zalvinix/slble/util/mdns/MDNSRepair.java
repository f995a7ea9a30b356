package com.zalvinix.slble.util.mdns;

import android.content.Context;
import android.net.wifi.WifiManager;

import io.synevia.fog_mdns.api.MDNS;
import io.synevia.fog_mdns.helper.SearchDeviceCallBack;

/**
 * The mDNS search of beds that have joined the Wi-Fi. Android drops multicast packets unless a
 * multicast lock is held, so the search holds one from start to stop.
 */
public class MDNSRepair {
    private final MDNS mdns;
    private final WifiManager.MulticastLock lock;

    public MDNSRepair(Context context) {
        mdns = new MDNS(context);
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        lock = wifi.createMulticastLock("mdns");
        lock.setReferenceCounted(false);
    }

    public void startSearchDevices(String serviceType, SearchDeviceCallBack callBack) {
        lock.acquire();
        mdns.startSearchDevices(serviceType, callBack);
    }

    public void stopSearchDevices(SearchDeviceCallBack callBack) {
        mdns.stopSearchDevices(callBack);
        lock.release();
    }
}
