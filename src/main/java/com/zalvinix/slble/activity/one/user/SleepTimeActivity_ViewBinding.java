/*
 * Binds SleepTimeActivity's annotated fields to views and resources, wires its three click
 * handlers, and undoes all of it in unbind. The constructor looks up each view by id under the
 * source view and fails with a message naming the field if the view is absent. It also reads the
 * string arrays and title from the source context's resources. Clicks on the back icon, the switch
 * and the save view go through debouncing listeners that call onBack, setSleppStatus and onSave.
 */
package com.zalvinix.slble.activity.one.user;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.keeson.keeson_tool.NumberPickerView;
import com.kyleduo.switchbutton.SwitchButton;
import com.zalvinix.slble.R;

public class SleepTimeActivity_ViewBinding implements Unbinder {
  private SleepTimeActivity target;

  private View ivBackView;

  private View sb0View;

  private View tvMoreView;

  public SleepTimeActivity_ViewBinding(SleepTimeActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SleepTimeActivity_ViewBinding(final SleepTimeActivity target, View source) {
    this.target = target;

    View view;
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onBack'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // Kept so that unbind can remove the listener after the target's field is cleared.
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.startHour = Utils.findRequiredViewAsType(source, R.id.startH, "field 'startHour'", NumberPickerView.class);
    target.startMin = Utils.findRequiredViewAsType(source, R.id.startM, "field 'startMin'", NumberPickerView.class);
    target.endHour = Utils.findRequiredViewAsType(source, R.id.endH, "field 'endHour'", NumberPickerView.class);
    target.endMin = Utils.findRequiredViewAsType(source, R.id.endM, "field 'endMin'", NumberPickerView.class);
    view = Utils.findRequiredView(source, R.id.sb0, "field 'sb0' and method 'setSleppStatus'");
    target.sb0 = Utils.castView(view, R.id.sb0, "field 'sb0'", SwitchButton.class);
    sb0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSleppStatus();
      }
    });
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tvEnd, "field 'tvEnd'", TextView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    // The save view has only a click handler and no field in the activity.
    view = Utils.findRequiredView(source, R.id.tvMore, "method 'onSave'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.hourStart = res.getStringArray(R.array.hour_start);
    target.hourEnd = res.getStringArray(R.array.hour_end);
    target.title = res.getString(R.string.title_sleep_time);
  }

  @Override
  public void unbind() {
    SleepTimeActivity target = this.target;
    // unbind may run only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.startHour = null;
    target.startMin = null;
    target.endHour = null;
    target.endMin = null;
    target.sb0 = null;
    target.tvEnd = null;
    target.tvStart = null;
    target.tvDuration = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    sb0View.setOnClickListener(null);
    sb0View = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
