/*
 * Connects a Remote1Fragment to its inflated layout. The constructor finds each required view
 * under the given root view and stores the two switches and two text views in the fragment's
 * fields. It also attaches click and touch listeners that forward events to the fragment's handler
 * methods. Every view that gets a listener is also kept in a private field so that unbind can
 * detach it later. Unbind may run only once after construction; a second call throws because
 * target is then null.
 */
package com.zalvinix.slble.activity.one.fragment.main.remote;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalvinix.slble.R;

public class Remote1Fragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind sets it to null; that null is how a repeated unbind is
   * detected.
   */
  private Remote1Fragment target;

  /**
   * These view fields exist only so unbind can reach the views again to remove their listeners.
   */
  private View sb0;

  private View sb1;

  private View rlAnti;

  private View rlAlarm;

  private View headUp;

  private View headDown;

  private View footUp;

  private View footDown;

  private View rlZerog;

  private View rlFlat;

  private View rlRead;

  private View rlTv;

  public Remote1Fragment_ViewBinding(final Remote1Fragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, ButterKnife throws here, and the description string
    // goes into that exception's message, naming the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.sb0, "field 'sb0' and method 'click4'");
    // The cast is checked against SwitchButton, so a layout that uses a different widget under
    // this id fails during binding rather than later.
    target.sb0 = Utils.castView(view, R.id.sb0, "field 'sb0'", SwitchButton.class);
    sb0 = view;
    // ButterKnife's debouncing listener ignores clicks on any debounced view until the main thread
    // re-enables clicks after the current one. A fast double tap therefore reaches click4 only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click4(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb1, "field 'sb1' and method 'click5'");
    target.sb1 = Utils.castView(view, R.id.sb1, "field 'sb1'", SwitchButton.class);
    sb1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click5(v);
      }
    });
    // These two text views are only assigned to fragment fields and get no listeners, so no
    // private field keeps them for unbind.
    target.tvAntiLevel = Utils.findRequiredViewAsType(source, R.id.tvAntiLevel, "field 'tvAntiLevel'", TextView.class);
    target.tvAlarmTime = Utils.findRequiredViewAsType(source, R.id.tvAlarmTime, "field 'tvAlarmTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlAnti, "method 'clickAnti', method 'click', and method 'dealWithTouches'");
    rlAnti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both handlers run on the same click, with clickAnti always first.
        target.clickAnti(v);
        target.click(v);
      }
    });
    // The fragment's return value is passed straight back to Android. Returning true consumes the
    // event before the view's own touch handling, which can stop the click listener above from
    // firing.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.dealWithTouches(v, event);
      }
    });
    // This view gets a click handler but no touch handler, so unbind only clears its click
    // listener.
    view = Utils.findRequiredView(source, R.id.rlAlarm, "method 'click3'");
    rlAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click3(v);
      }
    });
    // This view and the six after it share the same click and dealWithTouches pair; only the view
    // passed in differs between their calls.
    view = Utils.findRequiredView(source, R.id.headUp, "method 'click' and method 'dealWithTouches'");
    headUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.dealWithTouches(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.headDown, "method 'click' and method 'dealWithTouches'");
    headDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.dealWithTouches(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.footUp, "method 'click' and method 'dealWithTouches'");
    footUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.dealWithTouches(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.footDown, "method 'click' and method 'dealWithTouches'");
    footDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.dealWithTouches(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlZerog, "method 'click' and method 'dealWithTouches'");
    rlZerog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.dealWithTouches(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlFlat, "method 'click' and method 'dealWithTouches'");
    rlFlat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.dealWithTouches(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRead, "method 'click' and method 'dealWithTouches'");
    rlRead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.dealWithTouches(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlTv, "method 'click' and method 'dealWithTouches'");
    rlTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.dealWithTouches(v, event);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared at once while the fragment's fields are still
    // reset through the local.
    Remote1Fragment target = this.target;
    // Rejects a second unbind rather than resetting an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding views of a layout that is being torn
    // down.
    target.sb0 = null;
    target.sb1 = null;
    target.tvAntiLevel = null;
    target.tvAlarmTime = null;

    // The anonymous listeners capture the fragment, so removing them keeps a view that outlives
    // the binding from keeping the fragment reachable.
    sb0.setOnClickListener(null);
    sb0 = null;
    sb1.setOnClickListener(null);
    sb1 = null;
    // Views that got both listeners must have both removed, since each listener holds the
    // fragment.
    rlAnti.setOnClickListener(null);
    rlAnti.setOnTouchListener(null);
    rlAnti = null;
    rlAlarm.setOnClickListener(null);
    rlAlarm = null;
    headUp.setOnClickListener(null);
    headUp.setOnTouchListener(null);
    headUp = null;
    headDown.setOnClickListener(null);
    headDown.setOnTouchListener(null);
    headDown = null;
    footUp.setOnClickListener(null);
    footUp.setOnTouchListener(null);
    footUp = null;
    footDown.setOnClickListener(null);
    footDown.setOnTouchListener(null);
    footDown = null;
    rlZerog.setOnClickListener(null);
    rlZerog.setOnTouchListener(null);
    rlZerog = null;
    rlFlat.setOnClickListener(null);
    rlFlat.setOnTouchListener(null);
    rlFlat = null;
    rlRead.setOnClickListener(null);
    rlRead.setOnTouchListener(null);
    rlRead = null;
    rlTv.setOnClickListener(null);
    rlTv.setOnTouchListener(null);
    rlTv = null;
  }
}
