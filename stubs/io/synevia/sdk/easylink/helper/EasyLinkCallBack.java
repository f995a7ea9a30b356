/* Stand-in for EasyLink's EasyLinkCallBack (library not served): outcome of a start or stop request. */
package io.synevia.sdk.easylink.helper;

public interface EasyLinkCallBack {
    void onSuccess(int code, String message);

    void onFailure(int code, String message);
}
