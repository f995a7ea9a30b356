package com.zalvinix.slble.util.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list whose selected item sits in the middle. When a scroll comes to rest, the item
 * nearest the middle is snapped there and becomes the selection; the adapter
 * (IAutoLocateHorizontalView) is told which rows are selected and the listener gets the new position.
 */
public class AutoLocateHorizontalView extends RecyclerView {

    public interface IAutoLocateHorizontalView {
        /** An inflated item view, used to size the first items before any is laid out. */
        View getItemView();

        void onViewSelected(boolean isSelected, int pos, ViewHolder holder, int itemWidth);
    }

    public interface OnSelectedPositionChangedListener {
        void selectedPositionChanged(int pos);
    }

    private int initPos;
    private int selectPos;
    private boolean positioned;
    private IAutoLocateHorizontalView locate;
    private OnSelectedPositionChangedListener listener;

    public AutoLocateHorizontalView(Context context) {
        this(context, null);
    }

    public AutoLocateHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLocateHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipToPadding(false);
    }

    public void setInitPos(int pos) {
        initPos = pos;
        selectPos = pos;
    }

    public void setOnSelectedPositionChangedListener(OnSelectedPositionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        locate = (IAutoLocateHorizontalView) adapter;
        positioned = false;
        super.setAdapter(adapter);
    }

    /** Selects the item and scrolls it to the middle; the listener is not told. */
    public void moveToPosition(int pos) {
        selectPos = pos;
        if (getLayoutManager() instanceof LinearLayoutManager) {
            View item = getLayoutManager().findViewByPosition(pos);
            if (item == null && locate != null) {
                item = locate.getItemView();
            }
            int width = item == null ? 0 : item.getWidth();
            ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(pos, -width / 2);
        }
        markSelected();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the width on each side lets the first and the last item reach the middle.
        setPadding(w / 2, getPaddingTop(), w / 2, getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!positioned && getChildCount() > 0) {
            positioned = true;
            post(() -> moveToPosition(initPos));
        }
        markSelected();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || getChildCount() == 0) {
            return;
        }
        int middle = getWidth() / 2;
        View nearest = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (nearest == null || Math.abs(centerOf(child) - middle) < Math.abs(centerOf(nearest) - middle)) {
                nearest = child;
            }
        }
        int dx = centerOf(nearest) - middle;
        if (dx != 0) {
            smoothScrollBy(dx, 0);
        }
        int pos = getChildAdapterPosition(nearest);
        if (pos != NO_POSITION && pos != selectPos) {
            selectPos = pos;
            markSelected();
            if (listener != null) {
                listener.selectedPositionChanged(pos);
            }
        }
    }

    private static int centerOf(View v) {
        return (v.getLeft() + v.getRight()) / 2;
    }

    private void markSelected() {
        if (locate == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewHolder holder = getChildViewHolder(child);
            int pos = holder.getAdapterPosition();
            locate.onViewSelected(pos == selectPos, pos, holder, child.getWidth());
        }
    }
}
