/*
 * Wires a SnoreSetActivity's views into its fields and routes their clicks to its methods, then
 * undoes that wiring in unbind. The one-argument constructor searches the activity window's decor
 * view. The two-argument constructor resolves each required id, casts the view to its field's type
 * and attaches a debouncing listener where a handler exists. The back arrow calls back, while
 * tvLow, tvMiddle, tvHigh, tvVeryHigh and btNext all share onViewClicked, so that method must tell
 * them apart by view id. unbind may run only once; a second call throws.
 */
package com.zalvinix.slble.activity.one.snore;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class SnoreSetActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind clears it; a null value is how unbind detects that the bindings are already
     * gone.
     */
    private SnoreSetActivity target;

    /**
     * Each clickable view is kept here so unbind can detach its listener even after the activity's
     * own fields have been nulled.
     */
    private View view7f090231;
    private View view7f0905fc;
    private View view7f090605;
    private View view7f0905f2;
    private View view7f090671;
    private View view7f0900cd;

    public SnoreSetActivity_ViewBinding(SnoreSetActivity target) {
        // Using the decor view as the root means any id anywhere in the activity's window
        // hierarchy can be found.
        this(target, target.getWindow().getDecorView());
    }

    public SnoreSetActivity_ViewBinding(final SnoreSetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws rather than returning null when the id is absent, and the quoted
        // text names the field in that error.
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // The view is looked up once as a plain View, then castView checks it against the field's
        // type, and that same instance receives the listener.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'back'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view7f090231 = view;
        // A debouncing listener ignores further clicks until it re-enables itself, so a quick
        // double tap calls back only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
        // The four level options and btNext all call the same handler, so onViewClicked must
        // switch on the clicked view's id.
        view = Utils.findRequiredView(source, R.id.tvLow, "field 'tvLow' and method 'onViewClicked'");
        target.tvLow = Utils.castView(view, R.id.tvLow, "field 'tvLow'", TextView.class);
        view7f0905fc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvMiddle, "field 'tvMiddle' and method 'onViewClicked'");
        target.tvMiddle = Utils.castView(view, R.id.tvMiddle, "field 'tvMiddle'", TextView.class);
        view7f090605 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHigh, "field 'tvHigh' and method 'onViewClicked'");
        target.tvHigh = Utils.castView(view, R.id.tvHigh, "field 'tvHigh'", TextView.class);
        view7f0905f2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvVeryHigh, "field 'tvVeryHigh' and method 'onViewClicked'");
        target.tvVeryHigh = Utils.castView(view, R.id.tvVeryHigh, "field 'tvVeryHigh'", TextView.class);
        view7f090671 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btNext, "field 'btNext' and method 'onViewClicked'");
        target.btNext = Utils.castView(view, R.id.btNext, "field 'btNext'", TextView.class);
        view7f0900cd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SnoreSetActivity target = this.target;
        // Calling unbind a second time fails here instead of dereferencing the nulled fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the remaining steps, so any later unbind call hits the
        // check above even if a step below throws.
        this.target = null;
        target.mFakeStatusBar = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.tvLow = null;
        target.tvMiddle = null;
        target.tvHigh = null;
        target.tvVeryHigh = null;
        target.btNext = null;

        // Removing each listener drops the anonymous listener's reference to the activity held
        // through target.
        view7f090231.setOnClickListener(null);
        view7f090231 = null;
        view7f0905fc.setOnClickListener(null);
        view7f0905fc = null;
        view7f090605.setOnClickListener(null);
        view7f090605 = null;
        view7f0905f2.setOnClickListener(null);
        view7f0905f2 = null;
        view7f090671.setOnClickListener(null);
        view7f090671 = null;
        view7f0900cd.setOnClickListener(null);
        view7f0900cd = null;
    }
}
