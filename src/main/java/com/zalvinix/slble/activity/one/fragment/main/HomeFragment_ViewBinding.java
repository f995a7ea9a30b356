/*
 * Looks up HomeFragment's views by id inside a given root view, stores them into the fragment's
 * fields, and sends clicks from three views to the fragment's single onClick(View). The
 * constructor does all binding at once, so the root must already contain every listed id. unbind()
 * reverses it by nulling each field and detaching the three listeners. Between those two calls the
 * binding holds the fragment and the three clickable views, and unbind() may run only once per
 * instance.
 */
package com.zalvinix.slble.activity.one.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;
import com.zalvinix.slble.util.ui.CircleProgress;
import com.youth.banner.Banner;

import me.grantland.widget.AutofitTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  private HomeFragment target;

  /**
   * Clickable views kept only so unbind() can remove their listeners; llGoReal and llGoLast get no
   * fragment field at all.
   */
  private View tvSleepTipView;

  private View llGoRealView;

  private View llGoLastView;

  /**
   * Every lookup here is required: a missing id or a view of the wrong class fails at once with an
   * error naming the described field, so layout ids and fragment fields must change together.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // fakeStatusBar and vStatus are bound as plain View with no class check, while every other
    // field is cast-checked against the class passed in.
    target.fakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'fakeStatusBar'");
    target.ivExample = Utils.findRequiredViewAsType(source, R.id.ivExample, "field 'ivExample'", ImageView.class);
    target.llToday = Utils.findRequiredViewAsType(source, R.id.llToday, "field 'llToday'", LinearLayout.class);
    target.llReal = Utils.findRequiredViewAsType(source, R.id.llReal, "field 'llReal'", LinearLayout.class);
    target.tvHeartLeftNum = Utils.findRequiredViewAsType(source, R.id.tvHeartLeftNum, "field 'tvHeartLeftNum'", TextView.class);
    target.tvBreathLeftNum = Utils.findRequiredViewAsType(source, R.id.tvBreathLeftNum, "field 'tvBreathLeftNum'", TextView.class);
    target.tvBleedLeftNum = Utils.findRequiredViewAsType(source, R.id.tvBleedLeftNum, "field 'tvBleedLeftNum'", AutofitTextView.class);
    target.tvMoveLeftNum = Utils.findRequiredViewAsType(source, R.id.tvMoveLeftNum, "field 'tvMoveLeftNum'", TextView.class);
    target.tvHeartRightNum = Utils.findRequiredViewAsType(source, R.id.tvHeartRightNum, "field 'tvHeartRightNum'", TextView.class);
    target.tvBreathRightNum = Utils.findRequiredViewAsType(source, R.id.tvBreathRightNum, "field 'tvBreathRightNum'", TextView.class);
    target.tvBleedRightNum = Utils.findRequiredViewAsType(source, R.id.tvBleedRightNum, "field 'tvBleedRightNum'", AutofitTextView.class);
    target.tvMoveRightNum = Utils.findRequiredViewAsType(source, R.id.tvMoveRightNum, "field 'tvMoveRightNum'", TextView.class);
    target.clLeft = Utils.findRequiredViewAsType(source, R.id.clLeft, "field 'clLeft'", ConstraintLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.vStatus = Utils.findRequiredView(source, R.id.vStatus, "field 'vStatus'");
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tvLeft, "field 'tvLeft'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.mProgress, "field 'mProgress'", CircleProgress.class);
    target.sleepAvgBreath = Utils.findRequiredViewAsType(source, R.id.sleepAvgBreath, "field 'sleepAvgBreath'", TextView.class);
    target.sleepAvgHeart = Utils.findRequiredViewAsType(source, R.id.sleepAvgHeart, "field 'sleepAvgHeart'", TextView.class);
    target.sleepMark = Utils.findRequiredViewAsType(source, R.id.sleepMark, "field 'sleepMark'", TextView.class);
    // One lookup serves both the field and the click listener, and the description names both uses
    // so a failure message covers either.
    view = Utils.findRequiredView(source, R.id.tvSleepTip, "field 'tvSleepTip' and method 'onClick'");
    target.tvSleepTip = Utils.castView(view, R.id.tvSleepTip, "field 'tvSleepTip'", TextView.class);
    // The same view is kept separately so unbind() can still reach it after the fragment field has
    // been nulled.
    tvSleepTipView = view;
    // A debouncing listener drops a repeat tap that arrives before the previous click is handled;
    // the fragment's onClick receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // llGoReal is looked up only to attach a listener, so no fragment field is assigned.
    view = Utils.findRequiredView(source, R.id.llGoReal, "method 'onClick'");
    llGoRealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGoLast, "method 'onClick'");
    llGoLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind() finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked cleared before the field work starts, so the state reads as unbound
    // from this point on.
    this.target = null;

    target.fakeStatusBar = null;
    target.ivExample = null;
    target.llToday = null;
    target.llReal = null;
    target.tvHeartLeftNum = null;
    target.tvBreathLeftNum = null;
    target.tvBleedLeftNum = null;
    target.tvMoveLeftNum = null;
    target.tvHeartRightNum = null;
    target.tvBreathRightNum = null;
    target.tvBleedRightNum = null;
    target.tvMoveRightNum = null;
    target.clLeft = null;
    target.tvStatus = null;
    target.vStatus = null;
    target.tvLeft = null;
    target.mProgress = null;
    target.sleepAvgBreath = null;
    target.sleepAvgHeart = null;
    target.sleepMark = null;
    target.tvSleepTip = null;
    target.banner = null;

    // The anonymous listeners capture the fragment, so they are removed to stop these views from
    // holding a reference to it.
    tvSleepTipView.setOnClickListener(null);
    tvSleepTipView = null;
    llGoRealView.setOnClickListener(null);
    llGoRealView = null;
    llGoLastView.setOnClickListener(null);
    llGoLastView = null;
  }
}
