/*
 * Stand-in for XPopup's BasePopupView (library not served). show() puts this view, a full-window
 * FrameLayout (dimmed when hasShadowBg), on top of the activity's decor view and inflates the
 * subclass's getImplLayoutId() into it once (onCreate), then calls onShow; dismiss() takes it off
 * again and calls onDismiss. A tap outside the content, or the back key, dismisses when allowed.
 * No animation, no drag.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.interfaces.XPopupCallback;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    /** The inflated getImplLayoutId(), a child of this view. */
    protected View contentView;
    private boolean created, showing;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** Where the content sits in the full-window frame; subclasses change the gravity or size. */
    protected void layoutContent(LayoutParams lp) {
        lp.gravity = Gravity.CENTER;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void doAfterShow() {
        onShow();
        if (popupInfo.callback != null) popupInfo.callback.onShow(this);
    }

    protected void doAfterDismiss() {
        onDismiss();
        if (popupInfo.callback != null) popupInfo.callback.onDismiss(this);
    }

    public Activity getActivity() {
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    public boolean isShow() {
        return showing;
    }

    public BasePopupView show() {
        if (showing) return this;
        XPopupCallback cb = popupInfo.callback;
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : 0);
        ViewGroup decor = (ViewGroup) getActivity().getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        if (!created) {
            created = true;
            contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
            if (popupInfo.popupWidth > 0) lp.width = popupInfo.popupWidth;
            layoutContent(lp);
            addView(contentView, lp);
            onCreate();
            if (cb != null) cb.onCreated(this);
        }
        if (cb != null) cb.beforeShow(this);
        setFocusableInTouchMode(true);
        requestFocus();
        doAfterShow();
        return this;
    }

    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (popupInfo.callback != null) popupInfo.callback.beforeDismiss(this);
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        doAfterDismiss();
    }

    /** After delay ms: dismisses (if still shown), then runs after. */
    public void delayDismissWith(long delay, Runnable after) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            dismiss();
            if (after != null) after.run();
        }, delay);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (contentView == null) return;
        int w = contentView.getMeasuredWidth(), h = contentView.getMeasuredHeight();
        int mw = popupInfo.maxWidth > 0 ? Math.min(w, popupInfo.maxWidth) : w;
        int mh = popupInfo.maxHeight > 0 ? Math.min(h, popupInfo.maxHeight) : h;
        if (mw != w || mh != h) {
            contentView.measure(MeasureSpec.makeMeasureSpec(mw, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mh, MeasureSpec.EXACTLY));
        }
    }

    /** Reached only by touches the content did not take. */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && contentView != null) {
            Rect r = new Rect();
            contentView.getHitRect(r);
            if (!r.contains((int) e.getX(), (int) e.getY())) {
                if (popupInfo.callback != null) popupInfo.callback.onClickOutside(this);
                if (popupInfo.dismissOnTouchOutside) dismiss();
            }
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(e);
        if (e.getAction() == KeyEvent.ACTION_UP && showing
                && (popupInfo.callback == null || !popupInfo.callback.onBackPressed(this))
                && popupInfo.dismissOnBackPressed) {
            dismiss();
        }
        return true;
    }
}
