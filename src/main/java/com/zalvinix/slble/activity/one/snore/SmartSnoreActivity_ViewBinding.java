/*
 * Connects SmartSnoreActivity's annotated fields and click handlers to the views of its layout
 * through Butter Knife. The constructor looks up each required view, assigns it to the activity's
 * field where one exists, and attaches a DebouncingOnClickListener that forwards to the matching
 * handler. It also loads the screen title string. unbind reverses this once by clearing the fields
 * and removing every listener it attached.
 */
package com.zalvinix.slble.activity.one.snore;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalvinix.slble.R;

public class SmartSnoreActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind finds it null and throws.
     */
    private SmartSnoreActivity target;

    /**
     * Each of these keeps a view that received a click listener so unbind can detach it. For
     * tvDemo, llLevel and llHeight this is the only reference, as the activity has no fields for
     * them.
     */
    private View view7f090231;
    private View view7f090469;
    private View view7f0905cc;
    private View view7f09030c;
    private View view7f090304;

    public SmartSnoreActivity_ViewBinding(SmartSnoreActivity target) {
        // Searches from the activity window's decor view, so any view in the inflated layout can
        // be found.
        this(target, target.getWindow().getDecorView());
    }

    public SmartSnoreActivity_ViewBinding(final SmartSnoreActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description when the id is absent, so a layout
        // lacking any of these views cannot bind.
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view7f090231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The switch gets a plain click listener, so changeSnore runs after the toggle has already
        // happened.
        view = Utils.findRequiredView(source, R.id.sbSnore, "field 'sbSnore' and method 'changeSnore'");
        target.sbSnore = Utils.castView(view, R.id.sbSnore, "field 'sbSnore'", SwitchButton.class);
        view7f090469 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeSnore(p0);
            }
        });
        target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tvLevel, "field 'tvLevel'", TextView.class);
        target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tvHeight, "field 'tvHeight'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvDemo, "method 'onViewClicked3'");
        view7f0905cc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked3(p0);
            }
        });
        // llLevel and llHeight both forward to onViewClicked2, which distinguishes them by view
        // id.
        view = Utils.findRequiredView(source, R.id.llLevel, "method 'onViewClicked2'");
        view7f09030c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llHeight, "method 'onViewClicked2'");
        view7f090304 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked2(p0);
            }
        });

        Context context = source.getContext();
        // The @BindString title is read from resources through the source view's context.
        target.title = context.getResources().getString(R.string.title_snore);
    }

    @Override
    public void unbind() {
        SmartSnoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as spent before the fields are released.
        this.target = null;

        target.mFakeStatusBar = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.sbSnore = null;
        target.tvLevel = null;
        target.tvHeight = null;

        // Listeners are removed so the views no longer call into the activity after unbinding.
        view7f090231.setOnClickListener(null);
        view7f090231 = null;
        view7f090469.setOnClickListener(null);
        view7f090469 = null;
        view7f0905cc.setOnClickListener(null);
        view7f0905cc = null;
        view7f09030c.setOnClickListener(null);
        view7f09030c = null;
        view7f090304.setOnClickListener(null);
        view7f090304 = null;
    }
}
