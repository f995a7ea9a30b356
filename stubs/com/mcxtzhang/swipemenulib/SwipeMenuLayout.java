/* Stand-in for SwipeDelMenuLayout's SwipeMenuLayout (library not served): the first child is the
   row's content, the others are menu buttons beside it (right, or left when not a left swipe).
   A horizontal drag reveals the menu; on release it opens fully past 30% of the menu width, else
   closes. A tap on the content while open closes it. */
package com.mcxtzhang.swipemenulib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * No layout here keeps track of which row is open, so several rows can stay open at once. The
 * library instead closes the row that was already open when another row is touched.
 */
public class SwipeMenuLayout extends ViewGroup {
    private boolean swipeEnable = true;
    /**
     * This flag is stored and returned but never read. In the library, an iOS-style row that is
     * open blocks touches elsewhere and closes when they happen.
     */
    private boolean ios = true;
    private boolean leftSwipe = true;
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean swiping;
    private boolean closingTap;
    private ValueAnimator animator;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean isSwipeEnable() { return swipeEnable; }
    public void setSwipeEnable(boolean swipeEnable) { this.swipeEnable = swipeEnable; }
    public boolean isIos() { return ios; }

    public SwipeMenuLayout setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    public boolean isLeftSwipe() { return leftSwipe; }

    public SwipeMenuLayout setLeftSwipe(boolean leftSwipe) {
        this.leftSwipe = leftSwipe;
        return this;
    }

    private int menuWidth() {
        int w = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) w += getChildAt(i).getMeasuredWidth();
        }
        return w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0, height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            int ws = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width);
            menu.measure(ws, menuHeight);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int left = getPaddingLeft(), right = left;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c.getVisibility() == GONE) continue;
            if (i == 0) {
                c.layout(left, top, left + c.getMeasuredWidth(), top + c.getMeasuredHeight());
                right = left + c.getMeasuredWidth();
            } else if (leftSwipe) {
                c.layout(right, top, right + c.getMeasuredWidth(), top + c.getMeasuredHeight());
                right += c.getMeasuredWidth();
            } else {
                c.layout(left - c.getMeasuredWidth(), top, left, top + c.getMeasuredHeight());
                left -= c.getMeasuredWidth();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeEnable) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = ev.getRawX();
                    downY = ev.getRawY();
                    swiping = false;
                    closingTap = getScrollX() != 0 && (leftSwipe ? ev.getX() < getWidth() - getScrollX() : ev.getX() > -getScrollX());
                    if (animator != null) animator.cancel();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = ev.getRawX() - downX;
                    if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getRawY() - downY)) {
                        swiping = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    if (swiping) {
                        int target = getScrollX() - (int) (ev.getRawX() - lastX);
                        int w = menuWidth();
                        scrollTo(leftSwipe ? Math.max(0, Math.min(w, target)) : Math.max(-w, Math.min(0, target)), 0);
                    }
                    lastX = ev.getRawX();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (swiping) {
                        if (Math.abs(getScrollX()) > menuWidth() * 0.3f) smoothExpand();
                        else smoothClose();
                    } else if (closingTap) {
                        smoothClose();
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch on the content of an open row only closes it and does not reach the content.
        if (swipeEnable && (swiping || closingTap)) return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event) || swipeEnable;
    }

    private void animateTo(int x) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(300);
        animator.addUpdateListener(a -> scrollTo((Integer) a.getAnimatedValue(), 0));
        animator.start();
    }

    /** Opens the menu. */
    public void smoothExpand() {
        animateTo(leftSwipe ? menuWidth() : -menuWidth());
    }

    /** Closes the menu. */
    public void smoothClose() {
        animateTo(0);
    }

    /** Closes at once, without animation. */
    public void quickClose() {
        if (animator != null) animator.cancel();
        scrollTo(0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        quickClose();
        super.onDetachedFromWindow();
    }

    /** No long click while the row is being swiped or is open. */
    @Override
    public boolean performLongClick() {
        if (Math.abs(getScrollX()) > touchSlop) return false;
        return super.performLongClick();
    }
}
