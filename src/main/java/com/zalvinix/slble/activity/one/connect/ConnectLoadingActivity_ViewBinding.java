/*
 * Connects ConnectLoadingActivity's fields to its layout by id: the status-bar spacer, the title,
 * the back arrow and the loader image. It also sends back-arrow clicks to onBack and loads the
 * title string. The constructor does all of the binding at once; unbind clears the fields and the
 * click listener, and it can run only once.
 */
package com.zalvinix.slble.activity.one.connect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class ConnectLoadingActivity_ViewBinding implements Unbinder {
    private ConnectLoadingActivity target;

    private View ivBackClickView;

    public ConnectLoadingActivity_ViewBinding(ConnectLoadingActivity target) {
        // The one-argument form uses the window's decor view, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    public ConnectLoadingActivity_ViewBinding(final ConnectLoadingActivity target, View source) {
        this.target = target;

        target.fakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'fakeStatusBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBack'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        ivBackClickView = view;
        // The debouncing listener drops repeat taps that come in quick succession, so they do not
        // each call onBack.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        target.connectLoading = Utils.findRequiredViewAsType(source, R.id.connect_loading, "field 'connectLoading'", ImageView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.title = res.getString(R.string.title_add_bed);
    }

    @Override
    public void unbind() {
        ConnectLoadingActivity target = this.target;
        // A second unbind throws here because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fakeStatusBar = null;
        target.tvTitle = null;
        target.ivBack = null;
        target.connectLoading = null;

        // Removing the listener stops the view from holding a reference to the cleared activity.
        ivBackClickView.setOnClickListener(null);
        ivBackClickView = null;
    }
}
