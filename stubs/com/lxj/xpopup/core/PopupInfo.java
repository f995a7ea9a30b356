/* Stand-in for XPopup's PopupInfo (library not served): the options a Builder gives a popup. */
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean dismissOnTouchOutside = true, dismissOnBackPressed = true, hasShadowBg = true;
    public boolean isCenterHorizontal;
    public int maxWidth, maxHeight, popupWidth, offsetX;
    public View atView;
    public PopupPosition popupPosition;
    public XPopupCallback callback;
}
