/* Stand-in for XPopup's XPopup (library not served): the Builder that sets a popup's options. */
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {
    public static class Builder {
        private final PopupInfo info = new PopupInfo();

        /**
         * The context is ignored here, while the library's Builder keeps it; in this stub the
         * popup finds its activity from its own context when shown.
         */
        public Builder(Context context) {
        }

        public Builder dismissOnTouchOutside(boolean b) { info.dismissOnTouchOutside = b; return this; }

        public Builder dismissOnBackPressed(boolean b) { info.dismissOnBackPressed = b; return this; }

        public Builder hasShadowBg(boolean b) { info.hasShadowBg = b; return this; }

        public Builder maxWidth(int px) { info.maxWidth = px; return this; }

        public Builder maxHeight(int px) { info.maxHeight = px; return this; }

        public Builder popupWidth(int px) { info.popupWidth = px; return this; }

        public Builder offsetX(int px) { info.offsetX = px; return this; }

        public Builder atView(View v) { info.atView = v; return this; }

        public Builder popupPosition(PopupPosition p) { info.popupPosition = p; return this; }

        public Builder isCenterHorizontal(boolean b) { info.isCenterHorizontal = b; return this; }

        public Builder setPopupCallback(XPopupCallback c) { info.callback = c; return this; }

        // Window and animation looks; the stand-in draws none of them.
        public Builder navigationBarColor(int color) { return this; }

        public Builder hasNavigationBar(boolean b) { return this; }

        public Builder isLightStatusBar(boolean b) { return this; }

        public Builder enableDrag(boolean b) { return this; }

        public Builder autoOpenSoftInput(boolean b) { return this; }

        public Builder popupAnimation(PopupAnimation a) { return this; }

        /**
         * Only hands the collected options to the popup and returns it; nothing is shown until
         * show() is called on the result.
         */
        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = info;
            return popup;
        }
    }
}
