/*
 * Connects ConnectOneActivity's view fields and its two click handlers to views looked up in a
 * source view, and clears them again in unbind. Every lookup is required and fails on a missing
 * id, so the layout must already be inflated. unbind may be called only once.
 */
package com.zalvinix.slble.activity.one.connectwifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class ConnectOneActivity_ViewBinding implements Unbinder {
    private ConnectOneActivity target;
    /**
     * The clicked views are kept so that unbind can remove their listeners after the target's
     * fields are nulled.
     */
    private View ivBackView;
    private View tvConfirmView;

    public ConnectOneActivity_ViewBinding(ConnectOneActivity activity) {
        // Uses the window's decor view as the search root, so ids are looked up across the whole
        // activity window.
        this(activity, activity.getWindow().getDecorView());
    }

    public ConnectOneActivity_ViewBinding(ConnectOneActivity target, View source) {
        this.target = target;

        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // ivBack is looked up once and serves both the field and the ivBackClick listener; the
        // description names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBackClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a double
        // tap does not run ivBackClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivBackClick(v);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", VideoView.class);
        // tvConfirm has no field in the activity; it is bound only to forward clicks to next.
        view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'next'");
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.next(v);
            }
        });
    }

    @Override
    public void unbind() {
        ConnectOneActivity target = this.target;
        // A null target means the bindings were already cleared, so a second unbind throws instead
        // of touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatusBar = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.tvTip = null;
        target.video = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
