/*
 * Deprecated standalone view whose three methods RemoteView also declares.
 */
package com.zalvinix.slble.contract;

@Deprecated
public interface CtrlView {
    void setISWifi(boolean iswifi);
    void connectStart(String name);
    void showCtrlToast(String msg);
}
