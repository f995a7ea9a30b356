/*
 * Binds SetActivity's six view fields and its title string from a root view, and routes clicks on
 * eleven views to the one onViewClicked handler, which switches on view id. Every clickable view
 * is kept here, in view2 through view11 and finally in view for ivDataTip, so that unbind can
 * detach all eleven listeners and null the activity's fields. Views bound only for clicks, such as
 * tvConfirm or ll2, get no activity field. The one-argument constructor binds against the
 * activity's decor view, and unbind can run only once.
 */
package com.zalvinix.slble.activity.one;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalvinix.slble.R;

public class SetActivity_ViewBinding implements Unbinder {
    private SetActivity target;
    private View view;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;
    private View view10;
    private View view11;

    public SetActivity_ViewBinding(SetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetActivity_ViewBinding(final SetActivity target, View source) {
        this.target = target;

        // The local view shadows the field of the same name, so the last bound view is saved
        // through this.view.
        View view;
        // The fake status bar is looked up without a type check and gets no listener.
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
        // Every lookup throws if its id is missing from the inflated layout, so the layout must
        // contain all eleven clickable ids and all the field ids.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view2 = view;
        // Each anonymous listener captures the final target, so clicks keep reaching the activity
        // until unbind removes the listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llConfig, "field 'llConfig' and method 'onViewClicked'");
        target.llConfig = Utils.castView(view, R.id.llConfig, "field 'llConfig'", LinearLayout.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // Both switches get click listeners rather than checked-change listeners. Only user taps
        // reach onViewClicked, and the setChecked calls in initData or updateUserFail do not.
        view = Utils.findRequiredView(source, R.id.sb0, "field 'sb0' and method 'onViewClicked'");
        target.sb0 = Utils.castView(view, R.id.sb0, "field 'sb0'", SwitchButton.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb1, "field 'sb1' and method 'onViewClicked'");
        target.sb1 = Utils.castView(view, R.id.sb1, "field 'sb1'", SwitchButton.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onViewClicked'");
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llChangePassword, "method 'onViewClicked'");
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll2 has no activity field; only its listener is tracked, in view8.
        view = Utils.findRequiredView(source, R.id.ll2, "method 'onViewClicked'");
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll3, "method 'onViewClicked'");
        view9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll4, "method 'onViewClicked'");
        view10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDelete, "method 'onViewClicked'");
        view11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivDataTip, "method 'onViewClicked'");
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // The title is resolved from the source view's context, so it follows that context's
        // resources and locale.
        target.title = res.getString(R.string.title_set);
    }

    @Override
    public void unbind() {
        SetActivity target = this.target;
        // The first unbind nulls target, so a second call throws instead of touching views that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatusBar = null;
        target.ivBack = null;
        target.llConfig = null;
        target.tvTitle = null;
        target.sb0 = null;
        target.sb1 = null;

        // Listeners are removed in binding order, and view, which holds ivDataTip, is handled
        // last.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;
        view10.setOnClickListener(null);
        view10 = null;
        view11.setOnClickListener(null);
        view11 = null;
        view.setOnClickListener(null);
        view = null;
    }
}
