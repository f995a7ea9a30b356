/*
 * Binds a Remote2Fragment to the views of its layout. The constructor looks up each view by
 * resource id under a root view and stores it in the fragment's fields. It also attaches click and
 * touch listeners that forward events to the fragment's handlers: click, click2 through click6,
 * and dealWithTouches. Views that carry a listener are also kept in private fields of this object,
 * so that unbind can detach the listeners later. unbind reverses everything once: it clears the
 * fragment's fields, removes each listener, and drops every reference, after which the instance
 * cannot be used again.
 */
package com.zalvinix.slble.activity.one.fragment.main.remote;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalvinix.slble.R;

/**
 * Implements Unbinder so the owner can hold this object after binding and call unbind once the
 * fragment's views are no longer needed.
 */
public class Remote2Fragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and handles the events. It is non-null from the constructor
   * until unbind; a null value means the bindings were already cleared, and unbind checks for
   * that.
   */
  private Remote2Fragment target;

  /**
   * Each of these fields holds a view that was given a listener, including views with no matching
   * fragment field such as rlAlarm or tvMusicSet. The constructor, these fields and unbind must
   * stay in step: a view bound without a field here keeps its listener after unbind, and a field
   * here that the constructor never sets would throw a NullPointerException in unbind.
   */
  private View rlSmartSnoreWifiView;
  private View rlSmartSnoreView;
  private View sb0View;
  private View sb1View;
  private View tvMusicTab0View;
  private View tvMusicTab1View;
  private View ivMusicPlayOrPauseView;
  private View rlAlarmView;
  private View tvMusicSetView;
  private View ivMusicPreView;
  private View ivMusicNextView;
  private View ivMemoryTipView;
  /**
   * From here down, each view gets both a click listener and a touch listener, so unbind clears
   * both slots on each of them.
   */
  private View headUpView;
  private View headDownView;
  private View footUpView;
  private View footDownView;
  private View rlDownPressureView;
  private View llFlatView;
  private View llReadView;
  private View llTvView;
  private View llAsleepView;
  private View rlUbbView;
  private View llMassageFootView;
  private View llMassageModeView;
  private View llMemoryView;
  private View llStopMassageView;

  /**
   * Runs all binding eagerly, searching below source. Every lookup is required, so a missing id or
   * a view of the wrong class makes the library throw an IllegalStateException. The quoted
   * description names the field or method involved, and stops binding part way through.
   */
  public Remote2Fragment_ViewBinding(final Remote2Fragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs a listener; it is copied into the matching
    // private field before being overwritten.
    View view;
    // Looks up the view by id and casts it to the given class in one step. These plain fields get
    // no listener, so nothing about them is kept here beyond the fragment's own field.
    target.tvMassageModeStatus = Utils.findRequiredViewAsType(source, R.id.tvMassageModeStatus, "field 'tvMassageModeStatus'", TextView.class);
    target.tvMassageLevelStatus = Utils.findRequiredViewAsType(source, R.id.tvMassageLevelStatus, "field 'tvMassageLevelStatus'", TextView.class);
    target.tvSnoreLevel3 = Utils.findRequiredViewAsType(source, R.id.tvSnoreLevel3, "field 'tvSnoreLevel3'", TextView.class);
    target.vSnoreLevel3 = Utils.findRequiredViewAsType(source, R.id.vSnoreLevel3, "field 'vSnoreLevel3'", ImageView.class);
    target.tvSnoreLevel2 = Utils.findRequiredViewAsType(source, R.id.tvSnoreLevel2, "field 'tvSnoreLevel2'", TextView.class);
    target.vSnoreLevel2 = Utils.findRequiredViewAsType(source, R.id.vSnoreLevel2, "field 'vSnoreLevel2'", ImageView.class);
    target.tvSnoreLevel1 = Utils.findRequiredViewAsType(source, R.id.tvSnoreLevel1, "field 'tvSnoreLevel1'", TextView.class);
    target.vSnoreLevel1 = Utils.findRequiredViewAsType(source, R.id.vSnoreLevel1, "field 'vSnoreLevel1'", ImageView.class);
    target.ll1Height = Utils.findRequiredViewAsType(source, R.id.ll1Height, "field 'll1Height'", LinearLayout.class);
    target.tvSnoreHeight3 = Utils.findRequiredViewAsType(source, R.id.tvSnoreHeight3, "field 'tvSnoreHeight3'", TextView.class);
    target.vSnoreHeight3 = Utils.findRequiredViewAsType(source, R.id.vSnoreHeight3, "field 'vSnoreHeight3'", ImageView.class);
    target.tvSnoreHeight2 = Utils.findRequiredViewAsType(source, R.id.tvSnoreHeight2, "field 'tvSnoreHeight2'", TextView.class);
    target.vSnoreHeight2 = Utils.findRequiredViewAsType(source, R.id.vSnoreHeight2, "field 'vSnoreHeight2'", ImageView.class);
    target.tvSnoreHeight1 = Utils.findRequiredViewAsType(source, R.id.tvSnoreHeight1, "field 'tvSnoreHeight1'", TextView.class);
    target.vSnoreHeight1 = Utils.findRequiredViewAsType(source, R.id.vSnoreHeight1, "field 'vSnoreHeight1'", ImageView.class);
    // When a view needs both a typed fragment field and a listener, it is found once as a plain
    // View, cast for the field, and stored raw in rlSmartSnoreWifiView so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.rlSmartSnoreWifi, "field 'rlSmartSnoreWifi' and method 'click3'");
    target.rlSmartSnoreWifi = Utils.castView(view, R.id.rlSmartSnoreWifi, "field 'rlSmartSnoreWifi'", RelativeLayout.class);
    rlSmartSnoreWifiView = view;
    // The debouncing listener uses one enabled flag shared by all such listeners. A second click,
    // even on a different view, is dropped until the flag is reset by a posted message, so two
    // taps in the same frame deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click3(v);
      }
    });
    // Both smart-snore layouts, and rlAlarm further down, call the same click3, which therefore
    // has to tell them apart by the id of the view it receives.
    view = Utils.findRequiredView(source, R.id.rlSmartSnore, "field 'rlSmartSnore' and method 'click3'");
    target.rlSmartSnore = Utils.castView(view, R.id.rlSmartSnore, "field 'rlSmartSnore'", RelativeLayout.class);
    rlSmartSnoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click3(v);
      }
    });
    target.tvAlarmType4 = Utils.findRequiredViewAsType(source, R.id.tvAlarmType4, "field 'tvAlarmType4'", TextView.class);
    target.vAlarmType4 = Utils.findRequiredViewAsType(source, R.id.vAlarmType4, "field 'vAlarmType4'", ImageView.class);
    target.tvAlarmType3 = Utils.findRequiredViewAsType(source, R.id.tvAlarmType3, "field 'tvAlarmType3'", TextView.class);
    target.vAlarmType3 = Utils.findRequiredViewAsType(source, R.id.vAlarmType3, "field 'vAlarmType3'", ImageView.class);
    target.tvAlarmType2 = Utils.findRequiredViewAsType(source, R.id.tvAlarmType2, "field 'tvAlarmType2'", TextView.class);
    target.vAlarmType2 = Utils.findRequiredViewAsType(source, R.id.vAlarmType2, "field 'vAlarmType2'", ImageView.class);
    target.tvAlarmType1 = Utils.findRequiredViewAsType(source, R.id.tvAlarmType1, "field 'tvAlarmType1'", TextView.class);
    target.vAlarmType1 = Utils.findRequiredViewAsType(source, R.id.vAlarmType1, "field 'vAlarmType1'", ImageView.class);
    // The two switch buttons go to different handlers, click4 and click5, so neither handler needs
    // to inspect the view's id to know which switch was tapped.
    view = Utils.findRequiredView(source, R.id.sb0, "field 'sb0' and method 'click4'");
    target.sb0 = Utils.castView(view, R.id.sb0, "field 'sb0'", SwitchButton.class);
    sb0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click4(v);
      }
    });
    // sb1 is handled on its own by click5, independent of sb0 and its click4 handler.
    view = Utils.findRequiredView(source, R.id.sb1, "field 'sb1' and method 'click5'");
    target.sb1 = Utils.castView(view, R.id.sb1, "field 'sb1'", SwitchButton.class);
    sb1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click5(v);
      }
    });
    target.tvAlarmTime = Utils.findRequiredViewAsType(source, R.id.tvAlarmTime, "field 'tvAlarmTime'", TextView.class);
    target.tvAlarmDate = Utils.findRequiredViewAsType(source, R.id.tvAlarmDate, "field 'tvAlarmDate'", TextView.class);
    target.llAlarmType = Utils.findRequiredViewAsType(source, R.id.llAlarmType, "field 'llAlarmType'", LinearLayout.class);
    target.ivMusicPlayType = Utils.findRequiredViewAsType(source, R.id.ivMusicPlayType, "field 'ivMusicPlayType'", ImageView.class);
    target.ivMuiscBg = Utils.findRequiredViewAsType(source, R.id.ivMuiscBg, "field 'ivMuiscBg'", ImageView.class);
    target.tvMusicPlayType = Utils.findRequiredViewAsType(source, R.id.tvMusicPlayType, "field 'tvMusicPlayType'", TextView.class);
    // The two tabs, play/pause, tvMusicSet, ivMusicPre and ivMusicNext all feed click2, so adding
    // a music control only means binding it here and handling its id inside click2.
    view = Utils.findRequiredView(source, R.id.tvMusicTab0, "field 'tvMusicTab0' and method 'click2'");
    target.tvMusicTab0 = Utils.castView(view, R.id.tvMusicTab0, "field 'tvMusicTab0'", TextView.class);
    tvMusicTab0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click2(v);
      }
    });
    // Second music tab, routed to the same click2 as the first tab.
    view = Utils.findRequiredView(source, R.id.tvMusicTab1, "field 'tvMusicTab1' and method 'click2'");
    target.tvMusicTab1 = Utils.castView(view, R.id.tvMusicTab1, "field 'tvMusicTab1'", TextView.class);
    tvMusicTab1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click2(v);
      }
    });
    // Play/pause is stored as an ImageView field, so the fragment can change the image it shows,
    // and it also forwards clicks to click2.
    view = Utils.findRequiredView(source, R.id.ivMusicPlayOrPause, "field 'ivMusicPlayOrPause' and method 'click2'");
    target.ivMusicPlayOrPause = Utils.castView(view, R.id.ivMusicPlayOrPause, "field 'ivMusicPlayOrPause'", ImageView.class);
    ivMusicPlayOrPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click2(v);
      }
    });
    target.tvAntiLevel4 = Utils.findRequiredViewAsType(source, R.id.tvAntiLevel4, "field 'tvAntiLevel4'", TextView.class);
    target.vAntiLevel4 = Utils.findRequiredViewAsType(source, R.id.vAntiLevel4, "field 'vAntiLevel4'", ImageView.class);
    target.tvAntiLevel3 = Utils.findRequiredViewAsType(source, R.id.tvAntiLevel3, "field 'tvAntiLevel3'", TextView.class);
    target.vAntiLevel3 = Utils.findRequiredViewAsType(source, R.id.vAntiLevel3, "field 'vAntiLevel3'", ImageView.class);
    target.tvAntiLevel2 = Utils.findRequiredViewAsType(source, R.id.tvAntiLevel2, "field 'tvAntiLevel2'", TextView.class);
    target.vAntiLevel2 = Utils.findRequiredViewAsType(source, R.id.vAntiLevel2, "field 'vAntiLevel2'", ImageView.class);
    target.tvAntiLevel1 = Utils.findRequiredViewAsType(source, R.id.tvAntiLevel1, "field 'tvAntiLevel1'", TextView.class);
    target.vAntiLevel1 = Utils.findRequiredViewAsType(source, R.id.vAntiLevel1, "field 'vAntiLevel1'", ImageView.class);
    target.llAlarmDetail = Utils.findRequiredViewAsType(source, R.id.llAlarmDetail, "field 'llAlarmDetail'", LinearLayout.class);
    target.llAntiDetail = Utils.findRequiredViewAsType(source, R.id.llAntiDetail, "field 'llAntiDetail'", LinearLayout.class);
    target.tvMemory = Utils.findRequiredViewAsType(source, R.id.tvMemory, "field 'tvMemory'", TextView.class);
    // rlAlarm has no fragment field; only its listener is bound, and the description names just
    // the method for the error text.
    view = Utils.findRequiredView(source, R.id.rlAlarm, "method 'click3'");
    rlAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click3(v);
      }
    });
    // Listener-only binding: tvMusicSet forwards to click2 but is not exposed as a fragment field.
    view = Utils.findRequiredView(source, R.id.tvMusicSet, "method 'click2'");
    tvMusicSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click2(v);
      }
    });
    // Listener-only binding for ivMusicPre, also handled inside click2.
    view = Utils.findRequiredView(source, R.id.ivMusicPre, "method 'click2'");
    ivMusicPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click2(v);
      }
    });
    // Listener-only binding for ivMusicNext, the last of the click2 views.
    view = Utils.findRequiredView(source, R.id.ivMusicNext, "method 'click2'");
    ivMusicNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click2(v);
      }
    });
    // ivMemoryTip is the only view routed to click6.
    view = Utils.findRequiredView(source, R.id.ivMemoryTip, "method 'click6'");
    ivMemoryTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click6(v);
      }
    });
    // For these controls the touch listener runs before the view's own touch handling. If
    // dealWithTouches returns true the event is consumed, the view's onTouchEvent never runs, and
    // click is not called for that gesture. Returning false lets the debounced click fire when the
    // finger lifts.
    view = Utils.findRequiredView(source, R.id.headUp, "method 'click' and method 'dealWithTouches'");
    headUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The click and touch listeners occupy separate slots on the view, so the order in which they
    // are set does not matter.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.dealWithTouches(v, event);
      }
    });
    // Same click-plus-touch pairing as headUp. Both handlers are shared by every view in this
    // group and receive the view itself as their first argument.
    view = Utils.findRequiredView(source, R.id.headDown, "method 'click' and method 'dealWithTouches'");
    headDownView = view;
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
    // foot up, wired the same way; the shared handlers tell it apart from the head controls by its
    // id.
    view = Utils.findRequiredView(source, R.id.footUp, "method 'click' and method 'dealWithTouches'");
    footUpView = view;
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
    // foot down, with the same pair of listeners.
    view = Utils.findRequiredView(source, R.id.footDown, "method 'click' and method 'dealWithTouches'");
    footDownView = view;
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
    // rlDownPressure gets the same pair of listeners as the head and foot controls.
    view = Utils.findRequiredView(source, R.id.rlDownPressure, "method 'click' and method 'dealWithTouches'");
    rlDownPressureView = view;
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
    // llFlat through llAsleep follow the identical click-and-touch pattern; any gesture consumed
    // by dealWithTouches suppresses their click.
    view = Utils.findRequiredView(source, R.id.llFlat, "method 'click' and method 'dealWithTouches'");
    llFlatView = view;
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
    // Same pairing for llRead; only its view id differs from llFlat.
    view = Utils.findRequiredView(source, R.id.llRead, "method 'click' and method 'dealWithTouches'");
    llReadView = view;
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
    // Same pairing for llTv, forwarding to the same click and dealWithTouches as the others.
    view = Utils.findRequiredView(source, R.id.llTv, "method 'click' and method 'dealWithTouches'");
    llTvView = view;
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
    // Same pairing for llAsleep, still routed to the shared handlers.
    view = Utils.findRequiredView(source, R.id.llAsleep, "method 'click' and method 'dealWithTouches'");
    llAsleepView = view;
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
    // rlUbb joins the same pair of shared handlers.
    view = Utils.findRequiredView(source, R.id.rlUbb, "method 'click' and method 'dealWithTouches'");
    rlUbbView = view;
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
    // The massage controls below use the same two handlers, so click and dealWithTouches must
    // branch on the view's id to choose an action.
    view = Utils.findRequiredView(source, R.id.llMassageFoot, "method 'click' and method 'dealWithTouches'");
    llMassageFootView = view;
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
    // Same pairing for llMassageMode, handled by id in the shared handlers.
    view = Utils.findRequiredView(source, R.id.llMassageMode, "method 'click' and method 'dealWithTouches'");
    llMassageModeView = view;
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
    // Same pairing for llMemory.
    view = Utils.findRequiredView(source, R.id.llMemory, "method 'click' and method 'dealWithTouches'");
    llMemoryView = view;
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
    // llStopMassage is the last view bound. If the constructor returns normally, every private
    // view field has been assigned.
    view = Utils.findRequiredView(source, R.id.llStopMassage, "method 'click' and method 'dealWithTouches'");
    llStopMassageView = view;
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

  /**
   * Must be called at most once per binding. A second call finds target null and throws instead of
   * clearing anything twice.
   */
  @Override
  public void unbind() {
    // Reads target into a local and nulls the field before the clearing work starts, so the
    // one-shot check also holds if a later step throws.
    Remote2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each fragment field the constructor assigned so the fragment stops referencing views
    // that are being torn down. Any new field bound in the constructor has to be nulled here too.
    target.tvMassageModeStatus = null;
    target.tvMassageLevelStatus = null;
    target.tvSnoreLevel3 = null;
    target.vSnoreLevel3 = null;
    target.tvSnoreLevel2 = null;
    target.vSnoreLevel2 = null;
    target.tvSnoreLevel1 = null;
    target.vSnoreLevel1 = null;
    target.ll1Height = null;
    target.tvSnoreHeight3 = null;
    target.vSnoreHeight3 = null;
    target.tvSnoreHeight2 = null;
    target.vSnoreHeight2 = null;
    target.tvSnoreHeight1 = null;
    target.vSnoreHeight1 = null;
    target.rlSmartSnoreWifi = null;
    target.rlSmartSnore = null;
    target.tvAlarmType4 = null;
    target.vAlarmType4 = null;
    target.tvAlarmType3 = null;
    target.vAlarmType3 = null;
    target.tvAlarmType2 = null;
    target.vAlarmType2 = null;
    target.tvAlarmType1 = null;
    target.vAlarmType1 = null;
    target.sb0 = null;
    target.sb1 = null;
    target.tvAlarmTime = null;
    target.tvAlarmDate = null;
    target.llAlarmType = null;
    target.ivMusicPlayType = null;
    target.ivMuiscBg = null;
    target.tvMusicPlayType = null;
    target.tvMusicTab0 = null;
    target.tvMusicTab1 = null;
    target.ivMusicPlayOrPause = null;
    target.tvAntiLevel4 = null;
    target.vAntiLevel4 = null;
    target.tvAntiLevel3 = null;
    target.vAntiLevel3 = null;
    target.tvAntiLevel2 = null;
    target.vAntiLevel2 = null;
    target.tvAntiLevel1 = null;
    target.vAntiLevel1 = null;
    target.llAlarmDetail = null;
    target.llAntiDetail = null;
    target.tvMemory = null;

    // Detaching listeners matters because each anonymous listener captures the fragment, so a view
    // that outlives this call would otherwise keep the fragment reachable. The fields are used
    // without null checks, which relies on the constructor having assigned all of them.
    rlSmartSnoreWifiView.setOnClickListener(null);
    rlSmartSnoreWifiView = null;
    rlSmartSnoreView.setOnClickListener(null);
    rlSmartSnoreView = null;
    sb0View.setOnClickListener(null);
    sb0View = null;
    sb1View.setOnClickListener(null);
    sb1View = null;
    tvMusicTab0View.setOnClickListener(null);
    tvMusicTab0View = null;
    tvMusicTab1View.setOnClickListener(null);
    tvMusicTab1View = null;
    ivMusicPlayOrPauseView.setOnClickListener(null);
    ivMusicPlayOrPauseView = null;
    rlAlarmView.setOnClickListener(null);
    rlAlarmView = null;
    tvMusicSetView.setOnClickListener(null);
    tvMusicSetView = null;
    ivMusicPreView.setOnClickListener(null);
    ivMusicPreView = null;
    ivMusicNextView.setOnClickListener(null);
    ivMusicNextView = null;
    ivMemoryTipView.setOnClickListener(null);
    ivMemoryTipView = null;
    // The click-and-touch views need both slots cleared; clearing only the click listener would
    // leave dealWithTouches reachable from the view.
    headUpView.setOnClickListener(null);
    headUpView.setOnTouchListener(null);
    headUpView = null;
    headDownView.setOnClickListener(null);
    headDownView.setOnTouchListener(null);
    headDownView = null;
    footUpView.setOnClickListener(null);
    footUpView.setOnTouchListener(null);
    footUpView = null;
    footDownView.setOnClickListener(null);
    footDownView.setOnTouchListener(null);
    footDownView = null;
    rlDownPressureView.setOnClickListener(null);
    rlDownPressureView.setOnTouchListener(null);
    rlDownPressureView = null;
    // Same two-slot teardown for llFlat and every later view, matching the order in which the
    // constructor bound them.
    llFlatView.setOnClickListener(null);
    llFlatView.setOnTouchListener(null);
    llFlatView = null;
    llReadView.setOnClickListener(null);
    llReadView.setOnTouchListener(null);
    llReadView = null;
    llTvView.setOnClickListener(null);
    llTvView.setOnTouchListener(null);
    llTvView = null;
    llAsleepView.setOnClickListener(null);
    llAsleepView.setOnTouchListener(null);
    llAsleepView = null;
    rlUbbView.setOnClickListener(null);
    rlUbbView.setOnTouchListener(null);
    rlUbbView = null;
    llMassageFootView.setOnClickListener(null);
    llMassageFootView.setOnTouchListener(null);
    llMassageFootView = null;
    llMassageModeView.setOnClickListener(null);
    llMassageModeView.setOnTouchListener(null);
    llMassageModeView = null;
    llMemoryView.setOnClickListener(null);
    llMemoryView.setOnTouchListener(null);
    llMemoryView = null;
    // Final view; after this no listener or reference from this binding remains, and the instance
    // is inert.
    llStopMassageView.setOnClickListener(null);
    llStopMassageView.setOnTouchListener(null);
    llStopMassageView = null;
  }
}
