/*
 * Connects AbsoluteDetailActivity's annotated fields, click handlers and title string to views
 * found by id under a root view, and unbind undoes this. The constructor assigns each required
 * view to the target, attaches debounced listeners to the back icon and the sleep button, and
 * resolves the string. unbind works once, then clears the fields and detaches the listeners.
 */
package com.zalvinix.slble.activity.one.music;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class AbsoluteDetailActivity_ViewBinding implements Unbinder {
  private AbsoluteDetailActivity target;

  private View view7f090231;

  private View view7f0902d3;

  public AbsoluteDetailActivity_ViewBinding(AbsoluteDetailActivity target) {
    // Uses the activity's decor view as the search root, so the content layout must be set before
    // this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  public AbsoluteDetailActivity_ViewBinding(final AbsoluteDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // The clicked views are kept here so unbind can detach their listeners later.
    view7f090231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vp2 = Utils.findRequiredViewAsType(source, R.id.vp_data_viewpager, "field 'vp2'", ViewPager2.class);
    // llAsleep is looked up only to attach its listener; no field in the activity holds it.
    view = Utils.findRequiredView(source, R.id.llAsleep, "method 'click2'");
    view7f0902d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click2(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    target.title = res.getString(R.string.title_main);
  }

  @Override
  public void unbind() {
    AbsoluteDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.vp2 = null;

    view7f090231.setOnClickListener(null);
    view7f090231 = null;
    view7f0902d3.setOnClickListener(null);
    view7f0902d3 = null;
  }
}
