/*
 * Connects RemoteFragment's annotated fields and click handlers to the views under a given root.
 * The constructor looks up each required view by id, stores it in the fragment and wires the two
 * confirm views to add1 and add2. unbind reverses this by clearing the fields and detaching the
 * listeners.
 */
package com.zalvinix.slble.activity.one.fragment.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class RemoteFragment_ViewBinding implements Unbinder {
  private RemoteFragment target;

  /**
   * Both confirm views are kept so unbind can detach their listeners after the fragment's fields
   * are cleared.
   */
  private View ivConfirmView;

  private View ivConfirm2View;

  public RemoteFragment_ViewBinding(final RemoteFragment target, View source) {
    this.target = target;

    View view;
    target.flRemote = Utils.findRequiredViewAsType(source, R.id.flRemote, "field 'flRemote'", FrameLayout.class);
    target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.llEmptyView, "field 'llEmptyView'", LinearLayout.class);
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.llSave = Utils.findRequiredViewAsType(source, R.id.llSave, "field 'llSave'", LinearLayout.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivConfirm, "method 'add1'");
    ivConfirmView = view;
    // DebouncingOnClickListener forwards taps to add1 through doClick and drops taps that follow
    // too closely on one another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add1();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivConfirm2, "method 'add2'");
    ivConfirm2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add2();
      }
    });
  }

  @Override
  public void unbind() {
    RemoteFragment target = this.target;
    // Setting target to null first makes a second unbind fail at once with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRemote = null;
    target.llEmptyView = null;
    target.mFakeStatusBar = null;
    target.llSave = null;
    target.tvProgress = null;

    ivConfirmView.setOnClickListener(null);
    ivConfirmView = null;
    ivConfirm2View.setOnClickListener(null);
    ivConfirm2View = null;
  }
}
