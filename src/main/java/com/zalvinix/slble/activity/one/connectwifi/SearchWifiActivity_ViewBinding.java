/*
 * Connects SearchWifiActivity's annotated fields to views in the layout, looking each one up by
 * its id in the source view; the one-argument constructor uses the window's decor view as that
 * source. findRequiredView and findRequiredViewAsType fail when an id is missing. ivBack gets a
 * debouncing click listener that calls back(). unbind sets every field to null and removes that
 * listener.
 */
package com.zalvinix.slble.activity.one.connectwifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class SearchWifiActivity_ViewBinding implements Unbinder {
  private SearchWifiActivity target;

  private View ivBackView;

  public SearchWifiActivity_ViewBinding(SearchWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchWifiActivity_ViewBinding(final SearchWifiActivity target, View source) {
    this.target = target;

    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    // The ivBack view is kept in ivBackView so unbind can remove its click listener afterwards.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'back'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    target.clBeds = Utils.findRequiredViewAsType(source, R.id.clBeds, "field 'clBeds'", ConstraintLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    target.ivLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'ivLoad'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchWifiActivity target = this.target;
    // A second call to unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.clBeds = null;
    target.tvContent = null;
    target.rv = null;
    target.llSearch = null;
    target.ivLoad = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
