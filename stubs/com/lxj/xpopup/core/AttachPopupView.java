/*
 * Stand-in for XPopup's AttachPopupView (library not served): content placed just below the
 * Builder's atView (above it for PopupPosition.Top), shifted by offsetX or centred on the anchor
 * (isCenterHorizontal), kept inside the window. Without an anchor it is centred.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View at = popupInfo.atView;
        if (contentView == null || at == null) return;
        int[] me = new int[2], pos = new int[2];
        getLocationOnScreen(me);
        at.getLocationOnScreen(pos);
        int w = contentView.getMeasuredWidth(), h = contentView.getMeasuredHeight();
        int x = pos[0] - me[0] + (popupInfo.isCenterHorizontal ? (at.getWidth() - w) / 2 : popupInfo.offsetX);
        x = Math.max(0, Math.min(x, getWidth() - w));
        int y = pos[1] - me[1] + (popupInfo.popupPosition == PopupPosition.Top ? -h : at.getHeight());
        contentView.layout(x, y, x + w, y + h);
    }
}
