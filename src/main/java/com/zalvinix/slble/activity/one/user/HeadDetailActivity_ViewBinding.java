/*
 * Binds the head-detail screen's views into the activity's fields, loads its title string, and
 * wires the back and change-head icons to onBack and changeHead through click listeners that drop
 * rapid repeat taps. unbind clears every field and listener, and a second call throws.
 */
package com.zalvinix.slble.activity.one.user;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class HeadDetailActivity_ViewBinding implements Unbinder {
  private HeadDetailActivity target;

  private View ivBackView;
  private View ivMoreView;

  public HeadDetailActivity_ViewBinding(HeadDetailActivity target) {
    // Uses the window's decor view as the root, so every bound id is searched for in the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public HeadDetailActivity_ViewBinding(final HeadDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent from the layout, so a
    // renamed id fails when the screen opens.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores taps that arrive before the previous click has been posted,
    // so one quick double tap calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMore, "field 'ivMore' and method 'changeHead'");
    target.ivMore = Utils.castView(view, R.id.ivMore, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeHead();
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    Context context = source.getContext();
    target.title = context.getResources().getString(R.string.title_person_head2);
  }

  @Override
  public void unbind() {
    HeadDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.ivMore = null;
    target.ivHead = null;

    // Listeners are removed so the views stop referencing the activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
