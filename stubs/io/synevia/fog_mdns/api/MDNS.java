/* Stand-in for the Fog mDNS search (library not served). startSearchDevices queries the bed stand-in's
 * service records (bedstub.BedStub.mdns) once a second until stopped and reports the list through
 * onDevicesFind whenever it changes. Callbacks arrive on the main looper. */
package io.synevia.fog_mdns.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;

import bedstub.BedStub;
import io.synevia.fog_mdns.helper.SearchDeviceCallBack;

public class MDNS {
    private final Handler main = new Handler(Looper.getMainLooper());
    private Runnable query;

    public MDNS(Context context) {
    }

    public void startSearchDevices(final String serviceName, final SearchDeviceCallBack callback) {
        main.removeCallbacksAndMessages(null);
        main.post(() -> callback.onSuccess(0, "Search started"));
        query = new Runnable() {
            private String last = "[]";

            @Override
            public void run() {
                JSONArray found = BedStub.mdns(serviceName);
                if (!found.toString().equals(last)) {
                    last = found.toString();
                    callback.onDevicesFind(0, found);
                }
                main.postDelayed(this, 1000);
            }
        };
        main.postDelayed(query, 1000);
    }

    public void stopSearchDevices(final SearchDeviceCallBack callback) {
        main.removeCallbacksAndMessages(null);
        final boolean wasRunning = query != null;
        query = null;
        main.post(() -> {
            if (wasRunning) callback.onSuccess(0, "Search stopped");
            else callback.onFailure(-1, "Search not running");
        });
    }
}
