/*
 * The constructor first fills MyFragment's view fields from the source view. It then looks up the
 * eight click ids again and gives each view its own debouncing listener that calls onClick. The
 * views are kept in clickViews, so unbind() can strip the listeners after nulling the fields.
 */
package com.zalvinix.slble.activity.one.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

/**
 * Binds MyFragment's view fields and wires the eight views its onClick switch names (the six links,
 * the add and the delete button) to onClick; unbind() undoes both.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a second call finds null and throws.
   */
  private MyFragment target;

  /**
   * Holds the views in the order of the ids array below; used only to remove their listeners in
   * unbind().
   */
  private View[] clickViews;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
    target.bedImg = Utils.findRequiredViewAsType(source, R.id.bedImg, "field 'bedImg'", ImageView.class);
    target.bedName = Utils.findRequiredViewAsType(source, R.id.bedName, "field 'bedName'", TextView.class);
    target.ivBleConnect = Utils.findRequiredViewAsType(source, R.id.ivBleConnect, "field 'ivBleConnect'", ImageView.class);
    target.bedStatus = Utils.findRequiredViewAsType(source, R.id.bedStatus, "field 'bedStatus'", TextView.class);
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    // addBedImg, mDeleteV and llSleep are both fields and click targets; the same view serves both.
    target.addBedImg = Utils.findRequiredViewAsType(source, R.id.addBedImg, "field 'addBedImg' and method 'onClick'", ImageView.class);
    target.mDeleteV = Utils.findRequiredViewAsType(source, R.id.mDeleteV, "field 'mDeleteV' and method 'onClick'", TextView.class);
    target.llSleep = Utils.findRequiredViewAsType(source, R.id.llSleep, "field 'llSleep' and method 'onClick'", LinearLayout.class);

    // Six links, then addBedImg and mDeleteV. Each id must exist in the layout, or
    // findRequiredView throws IllegalStateException and the fragment fails to bind.
    int[] ids = {R.id.llPerson, R.id.llSleep, R.id.llCare, R.id.llRecord, R.id.llVideo, R.id.llSet, R.id.addBedImg, R.id.mDeleteV};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // For llSleep, addBedImg and mDeleteV this finds the same view objects that the fields above
      // already hold.
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      // A separate listener for each view, all calling the same onClick, which tells the views
      // apart by id.
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // target doubles as the bound flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.ivSex = null;
    target.bedImg = null;
    target.bedName = null;
    target.ivBleConnect = null;
    target.bedStatus = null;
    target.statusView = null;
    target.addBedImg = null;
    target.mDeleteV = null;
    target.llSleep = null;

    // The listeners hold the fragment, so they are removed before the array is dropped.
    for (View v : clickViews) {
      v.setOnClickListener(null);
    }
    clickViews = null;
  }
}
