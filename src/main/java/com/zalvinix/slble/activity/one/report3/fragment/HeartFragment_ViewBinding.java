/*
 * Butter Knife binder for HeartFragment. Construction fills the fragment's view fields from the
 * layout and attaches click listeners that forward the ll0 to ll3 rows to onViewClick. unbind
 * clears those fields and listeners and throws if called a second time.
 */
package com.zalvinix.slble.activity.one.report3.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class HeartFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private HeartFragment target;

    /**
     * Held so that unbind can detach the click listeners from these rows.
     */
    private View viewLl0;
    private View viewLl1;
    private View viewLl2;
    private View viewLl3;

    public HeartFragment_ViewBinding(final HeartFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup throws when its id is absent or, for typed lookups, has a
        // different view class, so a broken layout fails during binding.
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager2.class);
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
        target.v0 = Utils.findRequiredView(source, R.id.v0, "field 'v0'");
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.v1 = Utils.findRequiredView(source, R.id.v1, "field 'v1'");
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.v3 = Utils.findRequiredView(source, R.id.v3, "field 'v3'");
        view = Utils.findRequiredView(source, R.id.ll0, "method 'onViewClick'");
        viewLl0 = view;
        // The debouncing listener drops a click that comes before the main thread has processed
        // the previous one, so a burst of taps reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll1, "method 'onViewClick'");
        viewLl1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll2, "method 'onViewClick'");
        viewLl2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll3, "method 'onViewClick'");
        viewLl3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        HeartFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling this before clearing the fields makes any later unbind fail at the check above.
        this.target = null;

        target.vp = null;
        target.tv0 = null;
        target.v0 = null;
        target.tv1 = null;
        target.v1 = null;
        target.tv2 = null;
        target.v2 = null;
        target.tv3 = null;
        target.v3 = null;

        // With the listeners removed, the rows no longer hold the fragment through the listener
        // objects.
        viewLl0.setOnClickListener(null);
        viewLl0 = null;
        viewLl1.setOnClickListener(null);
        viewLl1 = null;
        viewLl2.setOnClickListener(null);
        viewLl2 = null;
        viewLl3.setOnClickListener(null);
        viewLl3 = null;
    }
}
