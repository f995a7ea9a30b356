/* Stand-in for EasyLink (library not served). startEasyLink "broadcasts" the Wi-Fi credentials for
 * params.runSecond ms; the bed stand-in in pairing range picks them up about 1.5 s after sending starts
 * (bedstub.BedStub.hearEasyLink) and joins that network. Callbacks arrive on the main looper. */
package io.synevia.sdk.easylink.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import bedstub.BedStub;
import io.synevia.sdk.easylink.helper.EasyLinkCallBack;
import io.synevia.sdk.easylink.helper.EasyLinkParams;

public class EasyLink {
    private static final long HEARD_AFTER_MS = 1500;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean sending;

    public EasyLink(Context context) {
    }

    public void startEasyLink(final EasyLinkParams params, final EasyLinkCallBack callback) {
        if (params == null || TextUtils.isEmpty(params.ssid)) {
            main.post(() -> callback.onFailure(-1, "ssid is empty"));
            return;
        }
        main.removeCallbacksAndMessages(null);
        sending = true;
        main.post(() -> callback.onSuccess(0, "EasyLink started"));
        main.postDelayed(() -> BedStub.hearEasyLink(params.ssid, params.password), HEARD_AFTER_MS);
        main.postDelayed(() -> sending = false, params.runSecond);
    }

    public void stopEasyLink(final EasyLinkCallBack callback) {
        main.removeCallbacksAndMessages(null);
        final boolean wasSending = sending;
        sending = false;
        main.post(() -> callback.onSuccess(0, wasSending ? "EasyLink stopped" : "EasyLink not running"));
    }
}
