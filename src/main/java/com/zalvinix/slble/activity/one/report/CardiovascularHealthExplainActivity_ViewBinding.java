/*
 * Binds the six view fields of CardiovascularHealthExplainActivity to views found by id, and
 * clears them again on unbind. Every lookup is required, so a layout lacking any of these ids
 * fails at bind time with a message naming the field. No click listeners are set, so unbind only
 * has fields to clear.
 */
package com.zalvinix.slble.activity.one.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class CardiovascularHealthExplainActivity_ViewBinding implements Unbinder {
    private CardiovascularHealthExplainActivity target;

    @UiThread
    public CardiovascularHealthExplainActivity_ViewBinding(CardiovascularHealthExplainActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardiovascularHealthExplainActivity_ViewBinding(CardiovascularHealthExplainActivity target, View source) {
        this.target = target;

        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
        target.tvRange = Utils.findRequiredViewAsType(source, R.id.tvRange, "field 'tvRange'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.vSlide = Utils.findRequiredView(source, R.id.vSlide, "field 'vSlide'");
        target.tvContentUnit = Utils.findRequiredViewAsType(source, R.id.tvContentUnit, "field 'tvContentUnit'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardiovascularHealthExplainActivity target = this.target;
        // unbind may run only once; a second call throws because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views after teardown.
        target.mFakeStatusBar = null;
        target.tvRange = null;
        target.tvStatus = null;
        target.vSlide = null;
        target.tvContentUnit = null;
        target.tvContent = null;
    }
}
