/*
 * Wraps the library's swipe-menu layout so that a listener can be registered on it. Of all the
 * overrides, only smoothClose adds behaviour: once the parent's close call returns, it reports the
 * end of the swipe to the listener. Every other override passes its arguments straight to the
 * parent and returns the parent's result unchanged.
 */
package com.zalvinix.slble.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * 增加了 OnSwipeListener
 */
public class SwipeMenuLayout2 extends SwipeMenuLayout {

    /**
     * Stays null until setOnSwipeListener is called, and may be set back to null, so every use
     * must check it first.
     */
    OnSwipeListener listener;

    /**
     * Replaces any listener set earlier, because only one listener is held; passing null turns
     * notifications off.
     */
    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks a caller implements to follow the swipe state; the fraction passed to onSwipe is a
     * float share of the swipe.
     */
    public interface OnSwipeListener {
        void onSwipeStart();
        void onSwipeEnd();
        void onSwipe(float fractionSwiped);
    }

    public SwipeMenuLayout2(Context context) {
        super(context);
    }

    public SwipeMenuLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isSwipeEnable() {
        return super.isSwipeEnable();
    }

    @Override
    public void setSwipeEnable(boolean swipeEnable) {
        super.setSwipeEnable(swipeEnable);
    }

    @Override
    public boolean isIos() {
        return super.isIos();
    }

    @Override
    public SwipeMenuLayout setIos(boolean ios) {
        return super.setIos(ios);
    }

    @Override
    public boolean isLeftSwipe() {
        return super.isLeftSwipe();
    }

    @Override
    public SwipeMenuLayout setLeftSwipe(boolean leftSwipe) {
        return super.setLeftSwipe(leftSwipe);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void smoothExpand() {
        super.smoothExpand();
    }

    @Override
    public void smoothClose() {
        super.smoothClose();
        // With no listener registered, closing works exactly as in the parent class.
        if (listener != null) {
            // Runs after the parent's close call has returned, and runs on every call, because no
            // check is made on whether the menu was open.
            listener.onSwipeEnd();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean performLongClick() {
        return super.performLongClick();
    }

    @Override
    public void quickClose() {
        super.quickClose();
    }
}
