/*
 * Binds MainActivity's four tab TextViews and its ViewPager2 from a root view, and routes clicks
 * on all four tabs to the single onViewClick handler, which must tell them apart by view id. Each
 * tab view is both cast into an activity field and kept here, in view2, view3 and view4 and then
 * in view for the last tab, so that unbind can clear the fields and detach every listener. The
 * one-argument constructor binds against the activity's decor view.
 */
package com.zalvinix.slble.activity.one;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;
    private View view;
    private View view2;
    private View view3;
    private View view4;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // The message names both the field and the method, so an error for a missing id reports
        // everything that depended on it.
        view = Utils.findRequiredView(source, R.id.mHome, "field 'mHome' and method 'onViewClick'");
        // castView throws if the view with this id is not a TextView.
        target.mHome = Utils.castView(view, R.id.mHome, "field 'mHome'", TextView.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mReport, "field 'mReport' and method 'onViewClick'");
        target.mReport = Utils.castView(view, R.id.mReport, "field 'mReport'", TextView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mRemote, "field 'mRemote' and method 'onViewClick'");
        target.mRemote = Utils.castView(view, R.id.mRemote, "field 'mRemote'", TextView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mMy, "field 'mMy' and method 'onViewClick'");
        target.mMy = Utils.castView(view, R.id.mMy, "field 'mMy'", TextView.class);
        // The local view shadows the field of the same name, so the last tab is saved with
        // this.view.
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The pager has no click handler, so only its field is set and unbind has no listener to
        // detach for it.
        target.vpMain = Utils.findRequiredViewAsType(source, R.id.vpMain, "field 'vpMain'", ViewPager2.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHome = null;
        target.mReport = null;
        target.mRemote = null;
        target.mMy = null;
        target.vpMain = null;

        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view.setOnClickListener(null);
        view = null;
    }
}
