/*
 * Binds FullScreenVideoActivity's annotated view fields by id, using either the window's decor
 * view or a given root view. It also wires the back icon to onViewClicked through a
 * DebouncingOnClickListener, which ignores rapid repeat taps. unbind clears every bound field and
 * detaches the click listener, so the views stop referencing the activity. A second call to unbind
 * throws IllegalStateException.
 */
package com.zalvinix.slble.activity.one.user.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

import xyz.doikki.videoplayer.player.VideoView;

public class FullScreenVideoActivity_ViewBinding implements Unbinder {
  private FullScreenVideoActivity target;

  private View backClickView;

  public FullScreenVideoActivity_ViewBinding(FullScreenVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FullScreenVideoActivity_ViewBinding(final FullScreenVideoActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    // findRequiredView throws if the id is missing, and its message names both the field and the
    // method. The same view is kept in backClickView so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", VideoView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FullScreenVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivBack = null;
    target.video = null;
    target.rootLayout = null;

    // The listener is removed from the stored view, not from target.ivBack, because that field was
    // already set to null above.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
