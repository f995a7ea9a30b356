/*
 * Connects FavoriteMusicFragment to its layout. The constructor looks up each required view in the
 * source view, stores it in the fragment's fields, and routes clicks on seven views: six go to
 * onViewClicked2 and ivTime goes to clicked. Each clickable view is also kept in a field here so
 * unbind can detach its listener later. unbind clears the fragment's view fields and every
 * listener, and it may run only once; a second call throws IllegalStateException. Clicks pass
 * through DebouncingOnClickListener, which filters out rapid repeated clicks.
 */
package com.zalvinix.slble.activity.one.music.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class FavoriteMusicFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and it doubles as the already-unbound flag.
   */
  private FavoriteMusicFragment target;

  /**
   * The clickable views are held only so unbind can remove their listeners.
   */
  private View view7f0900d1;

  private View view7f0900d0;

  private View view7f090622;

  private View view7f090278;

  private View view7f090255;

  private View view7f090267;

  private View view7f090285;

  @UiThread
  public FavoriteMusicFragment_ViewBinding(final FavoriteMusicFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so every bound
    // id must exist in the layout.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnPlayState, "field 'btnPlayState' and method 'onViewClicked2'");
    // castView checks the view's type and uses the same description in its error.
    target.btnPlayState = Utils.castView(view, R.id.btnPlayState, "field 'btnPlayState'", ImageView.class);
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPlayMode, "field 'btnPlayMode' and method 'onViewClicked2'");
    target.btnPlayMode = Utils.castView(view, R.id.btnPlayMode, "field 'btnPlayMode'", ImageView.class);
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPlayAll, "field 'tvPlayAll' and method 'onViewClicked2'");
    target.tvPlayAll = Utils.castView(view, R.id.tvPlayAll, "field 'tvPlayAll'", TextView.class);
    view7f090622 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    target.clTop = Utils.findRequiredViewAsType(source, R.id.clTop, "field 'clTop'", ConstraintLayout.class);
    // ivSelectMusic, ivLast, ivNext and ivTime have no field on the fragment; only their click
    // listeners are set.
    view = Utils.findRequiredView(source, R.id.ivSelectMusic, "method 'onViewClicked2'");
    view7f090278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLast, "method 'onViewClicked2'");
    view7f090255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNext, "method 'onViewClicked2'");
    view7f090267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTime, "method 'clicked'");
    view7f090285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared before anything else, so a second call fails at once instead of
    // nulling the fields again.
    FavoriteMusicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.btnPlayState = null;
    target.btnPlayMode = null;
    target.ivEmpty = null;
    target.tvTime = null;
    target.tvPlayAll = null;
    target.clTop = null;

    // Listeners are removed so these views no longer reference the fragment after unbinding.
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f090622.setOnClickListener(null);
    view7f090622 = null;
    view7f090278.setOnClickListener(null);
    view7f090278 = null;
    view7f090255.setOnClickListener(null);
    view7f090255 = null;
    view7f090267.setOnClickListener(null);
    view7f090267 = null;
    view7f090285.setOnClickListener(null);
    view7f090285 = null;
  }
}
