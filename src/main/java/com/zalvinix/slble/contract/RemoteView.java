/*
 * Deprecated standalone view interface (it does not extend BaseView) for a bed remote screen,
 * covering Wi-Fi state, load animation, remote layout by type, toasts, memory-mode editing,
 * navigation with a Context and pressed-state feedback. It also declares the three methods of
 * CtrlView.
 */
package com.zalvinix.slble.contract;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

@Deprecated
public interface RemoteView {
    void setISWifi(boolean iswifi);

    void setBedName(String bedName);

    void startLoadAnim();

    void stopLoadAnim();

    void showRemote(int type);
    void setRemoteVisible(boolean isVisible);
    void connectStart(String name);
    void hintNoDevice();

    void showToast(String msg);

    /**
     * 显示/隐藏记忆模式编辑按钮
     */
    void showMemoryEdit(boolean isEdit);

    void forwardConnect(Context context);

    void forwardUnuse(Context context);

    void showPressed(View v, boolean isDown);

    void selectUse(JSONObject jsonObject, int type);

    void showCtrlToast(String msg);

    void loadStatus(boolean isSuccess, int type);
}
