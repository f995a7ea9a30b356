/*
 * Binds FunctionExplainActivity's status bar, title and RecyclerView fields by id, and routes taps
 * on the explain_back view to the activity's onClick, passing in the tapped view. unbind reverses
 * both steps: it nulls the three fields and detaches the click listener, and it throws if called
 * twice.
 */
package com.zalvinix.slble.activity.one.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class FunctionExplainActivity_ViewBinding implements Unbinder {
    private FunctionExplainActivity target;

    /**
     * Kept only so unbind can remove the listener from the same back view; it is not a field of
     * the activity.
     */
    private View explainBackView;

    @UiThread
    public FunctionExplainActivity_ViewBinding(FunctionExplainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FunctionExplainActivity_ViewBinding(final FunctionExplainActivity target, View source) {
        this.target = target;

        View view;
        target.fakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'fakeStatusBar'");
        target.mTitleV = Utils.findRequiredViewAsType(source, R.id.explain_title, "field 'mTitleV'", TextView.class);
        target.explainRecy = Utils.findRequiredViewAsType(source, R.id.explain_recy, "field 'explainRecy'", RecyclerView.class);
        // The description names the method, so a layout without explain_back fails with a message
        // pointing at onClick.
        view = Utils.findRequiredView(source, R.id.explain_back, "method 'onClick'");
        explainBackView = view;
        // The debouncing listener drops further taps that arrive before the main thread has
        // handled the previous one, so one quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener holds the final target, which is why unbind has to clear
                // it.
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FunctionExplainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fakeStatusBar = null;
        target.mTitleV = null;
        target.explainRecy = null;

        // Removing the listener releases the activity captured by the anonymous listener.
        explainBackView.setOnClickListener(null);
        explainBackView = null;
    }
}
