/*
 * Looks up each view ConfigActivity uses inside a given root view, stores it in the activity's
 * field, sends clicks on the back icon and the error-reason text to its onViewClicked, and loads
 * the title string from resources. unbind undoes this by nulling the fields and detaching both
 * click listeners, and it can run only once.
 */
package com.zalvinix.slble.activity.one.config;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.king.view.arcseekbar.ArcSeekBar;
import com.zalvinix.slble.R;

public class ConfigActivity_ViewBinding implements Unbinder {
    private ConfigActivity target;

    /**
     * Kept so unbind can detach the click listeners, which are set only on ivBack and
     * tvErrorReason.
     */
    private View view7f090231;
    private View view7f0905d2;

    public ConfigActivity_ViewBinding(ConfigActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ConfigActivity_ViewBinding(final ConfigActivity target, View source) {
        this.target = target;

        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tvMsg, "field 'tvMsg'", TextView.class);
        // Fetched as a plain View first so one reference serves both the typed field and the
        // listener removal in unbind; a missing id throws here.
        View view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view7f090231 = view;
        // The debouncing listener suppresses rapid repeat taps so that each one does not reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", TextView.class);
        target.arcSeekBar = Utils.findRequiredViewAsType(source, R.id.arcSeekBar, "field 'arcSeekBar'", ArcSeekBar.class);
        view = Utils.findRequiredView(source, R.id.tvErrorReason, "field 'tvErrorReason' and method 'onViewClicked'");
        target.tvErrorReason = Utils.castView(view, R.id.tvErrorReason, "field 'tvErrorReason'", TextView.class);
        view7f0905d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        Context context = source.getContext();
        target.title = context.getResources().getString(R.string.title_config);
    }

    @Override
    public void unbind() {
        ConfigActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind call fails the null check above
        // and throws.
        this.target = null;

        target.mFakeStatusBar = null;
        target.tvTitle = null;
        target.tvMsg = null;
        target.ivBack = null;
        target.tvTip = null;
        target.tvPercent = null;
        target.arcSeekBar = null;
        target.tvErrorReason = null;

        view7f090231.setOnClickListener(null);
        view7f090231 = null;
        view7f0905d2.setOnClickListener(null);
        view7f0905d2 = null;
    }
}
