/*
 * Finds the activity's views by id and assigns them into its fields, and routes clicks on the back
 * icon to the activity's back method. The constructor does all the binding, and unbind reverses it
 * exactly once.
 */
package com.zalvinix.slble.activity.one.alarm;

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

public class AlarmActivity_ViewBinding implements Unbinder {
    private AlarmActivity target;

    private View ivBackView;

    @UiThread
    public AlarmActivity_ViewBinding(AlarmActivity target) {
        // With no view given, the search starts from the window's decor view, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlarmActivity_ViewBinding(final AlarmActivity target, View source) {
        this.target = target;

        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // Each required lookup fails with the quoted field description if the id is absent from
        // the layout.
        View view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'back'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        // Kept so unbind can detach the click listener after the activity's field is cleared.
        ivBackView = view;
        // Debouncing drops clicks that arrive in quick succession, so a double tap does not call
        // back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.back(clickedView);
            }
        });
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmActivity target = this.target;
        // Nulling target below makes a second unbind throw here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatusBar = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.tvSave = null;
        target.rv = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
