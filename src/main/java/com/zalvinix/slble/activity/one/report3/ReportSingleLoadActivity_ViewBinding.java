/*
 * Wires ReportSingleLoadActivity's indicator, frame, fake status bar and back button to its
 * fields. It routes back clicks through a debounced listener to onViewClicked. unbind nulls the
 * fields and detaches the listener, and it may be called only once per binding.
 */
package com.zalvinix.slble.activity.one.report3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds ReportSingleLoadActivity's views and clicks as ButterKnife would generate them. Every id is required,
 * so a layout without one, or with a view of another type, fails at bind time.
 */
public class ReportSingleLoadActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings are already cleared.
     */
    private ReportSingleLoadActivity target;

    /**
     * Kept separately because unbind must detach the listener after target.ivBack has been nulled.
     */
    private View viewIvBack;

    @UiThread
    public ReportSingleLoadActivity_ViewBinding(ReportSingleLoadActivity target) {
        // Binds against the window's decor view, so it must run after setContentView or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportSingleLoadActivity_ViewBinding(final ReportSingleLoadActivity target, View source) {
        this.target = target;

        View view;
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.mi, "field 'mMagicIndicator'", MagicIndicator.class);
        target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FrameLayout.class);
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
        // The description string only appears in the exception thrown when the id is missing. It
        // names both the field and the click method that depend on this view.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a double tap on back calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportSingleLoadActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMagicIndicator = null;
        target.fl = null;
        target.mFakeStatusBar = null;
        target.ivBack = null;

        // Removing the listener drops its reference to the activity, which the anonymous class
        // captured as target.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
