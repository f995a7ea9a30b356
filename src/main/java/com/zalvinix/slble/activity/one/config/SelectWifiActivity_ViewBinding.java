/*
 * The constructor finds each view under the source view, stores it in the activity's fields, and
 * gives ivSee, ivBack, tvConfirm and tvChange one shared debouncing listener that calls
 * onViewClicked. It also reads the title string. unbind() nulls those fields and removes the
 * listeners.
 */
package com.zalvinix.slble.activity.one.config;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

/**
 * ButterKnife binder for SelectWifiActivity: the view fields, the title string and the four views
 * whose clicks go to onViewClicked; unbind() may run only once.
 */
public class SelectWifiActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(); finding it null is how a second call is detected.
     */
    private SelectWifiActivity target;

    /**
     * Kept only so unbind() can remove the listeners. tvChange has no field on the activity.
     */
    private View ivBackView, ivSeeView, tvChangeView, tvConfirmView;

    public SelectWifiActivity_ViewBinding(SelectWifiActivity target) {
        // With no source given, the window's decor view is searched. The content view must already
        // be set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public SelectWifiActivity_ViewBinding(final SelectWifiActivity target, View source) {
        this.target = target;

        // ButterKnife's debouncing listener ignores further clicks until the main thread has
        // handled the current one, so a quick double tap calls onViewClicked once.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        // findRequiredViewAsType throws IllegalStateException, quoting the description string,
        // when the id is missing or the view is of another type.
        target.etWifiName = Utils.findRequiredViewAsType(source, R.id.etWifiName, "field 'etWifiName'", EditText.class);
        target.etWifiPassword = Utils.findRequiredViewAsType(source, R.id.etWifiPassword, "field 'etWifiPassword'", EditText.class);
        // ivSee is both a field and a click target, so the view is found once, cast into the field
        // and kept for unbind().
        View view = Utils.findRequiredView(source, R.id.ivSee, "field 'ivSee' and method 'onViewClicked'");
        target.ivSee = Utils.castView(view, R.id.ivSee, "field 'ivSee'", ImageView.class);
        ivSeeView = view;
        view.setOnClickListener(click);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(click);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
        view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(click);
        // tvChange only gets the click listener; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.tvChange, "method 'onViewClicked'");
        tvChangeView = view;
        view.setOnClickListener(click);

        // The title is read through the source view's resources, so it is filled in even though no
        // view backs it.
        target.title = source.getContext().getResources().getString(R.string.title_config);
    }

    @Override
    public void unbind() {
        SelectWifiActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etWifiName = null;
        target.etWifiPassword = null;
        target.ivSee = null;
        target.checkBox = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.mFakeStatusBar = null;
        target.tvConfirm = null;

        // The shared listener holds the activity, so removing it from each view drops that
        // reference.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSeeView.setOnClickListener(null);
        ivSeeView = null;
        tvChangeView.setOnClickListener(null);
        tvChangeView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
    }
}
