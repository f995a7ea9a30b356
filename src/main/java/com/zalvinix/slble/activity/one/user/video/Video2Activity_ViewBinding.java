/*
 * Binds Video2Activity's fake status bar, title, back icon, both players and both play overlays by
 * id, using either the window's decor view or a given root view. The back icon calls onViewClicked
 * through a DebouncingOnClickListener, which ignores rapid repeat taps. unbind clears all seven
 * fields and the listener, and throws IllegalStateException if it is called again.
 */
package com.zalvinix.slble.activity.one.user.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

import xyz.doikki.videoplayer.player.VideoView;

public class Video2Activity_ViewBinding implements Unbinder {
  private Video2Activity target;

  private View backClickView;

  public Video2Activity_ViewBinding(Video2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public Video2Activity_ViewBinding(final Video2Activity target, View source) {
    this.target = target;

    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    // The back icon is looked up once and cast. The raw view is kept in backClickView, because
    // target.ivBack is set to null in unbind before the listener is removed.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each findRequiredViewAsType call throws if the id is missing or the view has the wrong type.
    // The error names the field, so a layout without video2, ivPlay or ivPlay2 fails here at bind
    // time.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", VideoView.class);
    target.video2 = Utils.findRequiredViewAsType(source, R.id.video2, "field 'video2'", VideoView.class);
    target.ivPlay2 = Utils.findRequiredViewAsType(source, R.id.ivPlay2, "field 'ivPlay2'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    Video2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.video = null;
    target.video2 = null;
    target.ivPlay2 = null;
    target.ivPlay = null;

    // The listener is detached from the stored view so that the view no longer holds this activity
    // after unbinding.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
