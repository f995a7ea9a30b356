/*
 * Binds Video3Activity's annotated view fields to views found under a source view and routes
 * back-button clicks to onViewClicked; unbind reverses both and may succeed only once.
 */
package com.zalvinix.slble.activity.one.user.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class Video3Activity_ViewBinding implements Unbinder {
  private Video3Activity target;

  private View ivBackView;

  public Video3Activity_ViewBinding(Video3Activity target) {
    // With no source given, lookups start at the window's decor view, so the layout must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public Video3Activity_ViewBinding(final Video3Activity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, quoting the description, if the id is absent, so a layout
    // missing any of these views fails at bind time.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a click that follows too closely on an earlier one, so a quick
    // double tap finishes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    Video3Activity target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.rv = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
