/*
 * Binds LeaveBedDetailActivity's status bar, back icon, two title views, tip text and RecyclerView
 * by id, and sends taps on the back icon to onViewClicked through a debouncing listener. unbind
 * clears all six fields and the listener, and throws if called a second time.
 */
package com.zalvinix.slble.activity.one.report3;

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

public class LeaveBedDetailActivity_ViewBinding implements Unbinder {
  private LeaveBedDetailActivity target;

  /**
   * Held only so unbind can remove the listener from the back icon.
   */
  private View ivBackView;

  @UiThread
  public LeaveBedDetailActivity_ViewBinding(LeaveBedDetailActivity target) {
    // The decor view is the search root, so the activity's content must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveBedDetailActivity_ViewBinding(final LeaveBedDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    // The same view becomes both the ImageView field and the click source; castView fails with the
    // field's name if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debounced, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle2'", TextView.class);
    target.tvTip0 = Utils.findRequiredViewAsType(source, R.id.tvTip0, "field 'tvTip0'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveBedDetailActivity target = this.target;
    // Guards against a double unbind: target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
    target.tvTip0 = null;
    target.rv = null;

    // Detaching the listener drops the captured activity reference.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
