/*
 * Binds LeaveBedDetail2Activity's status bar, back icon, three title views, tip text and
 * RecyclerView by id, and routes taps on the back icon to onViewClicked. The back icon is looked
 * up once and used both as the ImageView field and as the click source. unbind nulls all seven
 * fields and detaches that listener, and it may run only once.
 */
package com.zalvinix.slble.activity.one.report3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class LeaveBedDetail2Activity_ViewBinding implements Unbinder {
    private LeaveBedDetail2Activity target;

    private View ivBackView;

    @UiThread
    public LeaveBedDetail2Activity_ViewBinding(LeaveBedDetail2Activity target) {
        // Searches from the decor view, so the activity's content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaveBedDetail2Activity_ViewBinding(final LeaveBedDetail2Activity target, View source) {
        this.target = target;

        View view;
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
        // One lookup serves both the field and the click handler, so the error description names
        // both.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        // castView checks that the found view is an ImageView and fails with the field's name if
        // it is not.
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        // Kept so unbind can detach the listener from this same view.
        ivBackView = view;
        // Debounced, so taps arriving before the previous one is handled do not call onViewClicked
        // again.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The remaining views carry no listeners, so unbind only has to null them.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
        target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tvTitle3, "field 'tvTitle3'", TextView.class);
        target.tvTip0 = Utils.findRequiredViewAsType(source, R.id.tvTip0, "field 'tvTip0'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaveBedDetail2Activity target = this.target;
        // A second unbind throws, since target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatusBar = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvTitle2 = null;
        target.tvTitle3 = null;
        target.tvTip0 = null;
        target.rv = null;

        // Detaching the listener releases the activity it captured.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
