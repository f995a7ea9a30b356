/*
 * Binds LeaveInfoActivity's fake status bar and RecyclerView fields, and sends taps on sleep_back
 * to onBack. onBack takes no arguments, so the tapped view is dropped. unbind nulls both fields
 * and detaches the listener, and may run only once.
 */
package com.zalvinix.slble.activity.one.report;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class LeaveInfoActivity_ViewBinding implements Unbinder {
    private LeaveInfoActivity target;

    /**
     * Holds the back view only so unbind can detach its listener; it is not a field of the
     * activity.
     */
    private View sleepBackView;

    @UiThread
    public LeaveInfoActivity_ViewBinding(LeaveInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaveInfoActivity_ViewBinding(final LeaveInfoActivity target, View source) {
        this.target = target;

        View view;
        target.fakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'fakeStatusBar'");
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.leave_info_recy, "field 'mRecyclerView'", RecyclerView.class);
        // The description names the method, so a layout without sleep_back fails with a message
        // pointing at onBack.
        view = Utils.findRequiredView(source, R.id.sleep_back, "method 'onBack'");
        sleepBackView = view;
        // Debounced, so taps arriving before the previous one is handled do not call onBack again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaveInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fakeStatusBar = null;
        target.mRecyclerView = null;

        // Clearing the listener breaks the link from the view to the final target it captured.
        sleepBackView.setOnClickListener(null);
        sleepBackView = null;
    }
}
