/*
 * Wires ErrorActivity's views, its two click handlers and its title string from a root view, and
 * undoes that wiring on unbind. The one-argument constructor uses the activity's decor view as
 * that root. Each button's view is kept in a field so that unbind can later detach its listener,
 * and unbind may run only once.
 */
package com.zalvinix.slble.activity.one;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class ErrorActivity_ViewBinding implements Unbinder {
    private ErrorActivity target;
    private View view;
    private View view2;

    public ErrorActivity_ViewBinding(ErrorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ErrorActivity_ViewBinding(final ErrorActivity target, View source) {
        this.target = target;

        // This local shadows the field view, which is why the second button is stored through
        // this.view.
        View view;
        // findRequiredView throws if the id is missing from the layout, so the layout and these
        // fields must stay in step.
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.errorRestart, "method 'onViewClicked'");
        view2 = view;
        // Clicks go through DebouncingOnClickListener, which drops a repeat click that arrives
        // before the previous one has been handled, and are then forwarded to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.errorSendError, "method 'errorSendError'");
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.errorSendError(p0);
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        target.title = res.getString(R.string.title_main);
    }

    @Override
    public void unbind() {
        ErrorActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFakeStatusBar = null;
        target.tvTitle = null;

        view2.setOnClickListener(null);
        view2 = null;
        view.setOnClickListener(null);
        view = null;
    }
}
