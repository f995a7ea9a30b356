/*
 * Binds a SnoreSleepCircleActivity's views to its fields and attaches click handlers, then
 * reverses all of it in unbind. Views are looked up under the window's decor view unless a root is
 * passed in. The back arrow calls back, while ivTip, btStart, ivReport and ivLevel all call
 * onViewClicked, which has to distinguish them by id. Several views are bound only as fields with
 * no click handling. unbind clears the fields and listeners and throws if it is called twice.
 */
package com.zalvinix.slble.activity.one.snore;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class SnoreSleepCircleActivity_ViewBinding implements Unbinder {
    private SnoreSleepCircleActivity target;

    private View view7f090231;
    private View view7f090286;
    private View view7f0900ce;
    private View view7f090273;
    private View view7f090257;

    public SnoreSleepCircleActivity_ViewBinding(SnoreSleepCircleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SnoreSleepCircleActivity_ViewBinding(final SnoreSleepCircleActivity target, View source) {
        this.target = target;

        View view;
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
        // Only the back arrow goes to back; every other clickable view in this screen goes to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'back'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view7f090231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
        target.tvSleepTimeDetail = Utils.findRequiredViewAsType(source, R.id.tvSleepTimeDetail, "field 'tvSleepTimeDetail'", TextView.class);
        // vPop and vTrajectory are bound as plain View with no cast, so any view type in the
        // layout is accepted.
        target.vPop = Utils.findRequiredView(source, R.id.vPop, "field 'vPop'");
        view = Utils.findRequiredView(source, R.id.ivTip, "field 'ivTip' and method 'onViewClicked'");
        // The field is typed as TextView, so castView fails at bind time unless the layout element
        // with this id is a TextView or a subclass.
        target.ivTip = Utils.castView(view, R.id.ivTip, "field 'ivTip'", TextView.class);
        view7f090286 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivBall = Utils.findRequiredViewAsType(source, R.id.ivBall, "field 'ivBall'", ImageView.class);
        target.llBall = Utils.findRequiredViewAsType(source, R.id.llBall, "field 'llBall'", LinearLayout.class);
        target.vTrajectory = Utils.findRequiredView(source, R.id.vTrajectory, "field 'vTrajectory'");
        view = Utils.findRequiredView(source, R.id.btStart, "field 'btStart' and method 'onViewClicked'");
        target.btStart = Utils.castView(view, R.id.btStart, "field 'btStart'", TextView.class);
        view7f0900ce = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivStart = Utils.findRequiredViewAsType(source, R.id.ivStart, "field 'ivStart'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ivReport, "field 'ivReport' and method 'onViewClicked'");
        target.ivReport = Utils.castView(view, R.id.ivReport, "field 'ivReport'", TextView.class);
        view7f090273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ivLevel has a click handler but no field on the activity, so unbind only detaches its
        // listener and clears nothing on the target for it.
        view = Utils.findRequiredView(source, R.id.ivLevel, "method 'onViewClicked'");
        view7f090257 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SnoreSleepCircleActivity target = this.target;
        // A second unbind call fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mFakeStatusBar = null;
        target.ivBack = null;
        target.tvSleepTimeDetail = null;
        target.vPop = null;
        target.ivTip = null;
        target.ivBall = null;
        target.llBall = null;
        target.vTrajectory = null;
        target.btStart = null;
        target.ivStart = null;
        target.ivReport = null;

        // Every stored clickable view loses its listener, so no click can reach the activity after
        // unbind.
        view7f090231.setOnClickListener(null);
        view7f090231 = null;
        view7f090286.setOnClickListener(null);
        view7f090286 = null;
        view7f0900ce.setOnClickListener(null);
        view7f0900ce = null;
        view7f090273.setOnClickListener(null);
        view7f090273 = null;
        view7f090257.setOnClickListener(null);
        view7f090257 = null;
    }
}
