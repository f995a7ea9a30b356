/*
 * Binds the fragment's views and click handlers, then releases them. The constructor looks up each
 * required view by id, assigns the fragment's fields, and wraps the five click targets in
 * debouncing listeners that forward to add or clicked. unbind reverses these steps and may run
 * only once.
 */
package com.zalvinix.slble.activity.one.music.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.zalvinix.slble.R;

public class WhiteNoiseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  private WhiteNoiseFragment target;

  private View btnPlayModeView;

  private View btnPlayStateView;

  private View ivNextView;

  private View ivLastView;

  private View ivTimeView;

  /**
   * Each lookup fails with an error when no view has the id. The quoted text names the field or
   * method for that error message.
   */
  @UiThread
  public WhiteNoiseFragment_ViewBinding(final WhiteNoiseFragment target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SegmentTabLayout.class);
    target.vp2 = Utils.findRequiredViewAsType(source, R.id.vp_data_viewpager, "field 'vp2'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnPlayMode, "field 'btnPlayMode' and method 'add'");
    target.btnPlayMode = Utils.castView(view, R.id.btnPlayMode, "field 'btnPlayMode'", ImageView.class);
    btnPlayModeView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // reaches add only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayState, "field 'btnPlayState' and method 'add'");
    target.btnPlayState = Utils.castView(view, R.id.btnPlayState, "field 'btnPlayState'", ImageView.class);
    btnPlayStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add(p0);
      }
    });
    // Next, previous and the timer icon have no fields. Their views are kept only so unbind can
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'add'");
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_last, "method 'add'");
    ivLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_time, "method 'clicked'");
    ivTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked();
      }
    });
  }

  /**
   * A second call throws IllegalStateException. Otherwise it nulls the fragment's fields and
   * removes every click listener, so no view keeps a reference back to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    WhiteNoiseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tabLayout = null;
    target.vp2 = null;
    target.btnPlayMode = null;
    target.btnPlayState = null;

    btnPlayModeView.setOnClickListener(null);
    btnPlayModeView = null;
    btnPlayStateView.setOnClickListener(null);
    btnPlayStateView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    ivLastView.setOnClickListener(null);
    ivLastView = null;
    ivTimeView.setOnClickListener(null);
    ivTimeView = null;
  }
}
