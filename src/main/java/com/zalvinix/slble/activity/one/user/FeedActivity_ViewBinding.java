/*
 * Connects a FeedActivity to its layout by looking up each required view, setting the matching
 * field and attaching debouncing click listeners that call onViewClicked. The activity's back and
 * submit controls share that handler, which tells them apart by view id. The title string is read
 * from resources at bind time. unbind nulls the view fields, detaches both listeners and throws if
 * it is called twice.
 */
package com.zalvinix.slble.activity.one.user;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class FeedActivity_ViewBinding implements Unbinder {
    private FeedActivity target;

    private View view7f090231;
    private View view7f090607;

    public FeedActivity_ViewBinding(FeedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FeedActivity_ViewBinding(final FeedActivity target, View source) {
        this.target = target;

        View view;
        target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
        // Here the back arrow goes to onViewClicked rather than to a separate back method, and
        // that handler finishes the activity for this id.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        view7f090231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvQuestionLength = Utils.findRequiredViewAsType(source, R.id.tvQuestionLength, "field 'tvQuestionLength'", TextView.class);
        target.etQuestionFeed = Utils.findRequiredViewAsType(source, R.id.etQuestionFeed, "field 'etQuestionFeed'", EditText.class);
        // The view with id tvMore fills the field tvConfirm, so the click handler must switch on
        // R.id.tvMore, not on a tvConfirm id.
        view = Utils.findRequiredView(source, R.id.tvMore, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tvMore, "field 'tvConfirm'", TextView.class);
        view7f090607 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The title is resolved once, using the source view's context, and unbind leaves it in
        // place because it is a plain String and not a view.
        Context context = source.getContext();
        target.title = context.getResources().getString(R.string.title_feed);
    }

    @Override
    public void unbind() {
        FeedActivity target = this.target;
        // The first unbind sets target to null, so any later call stops here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mFakeStatusBar = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvQuestionLength = null;
        target.etQuestionFeed = null;
        target.tvConfirm = null;

        view7f090231.setOnClickListener(null);
        view7f090231 = null;
        view7f090607.setOnClickListener(null);
        view7f090607 = null;
    }
}
