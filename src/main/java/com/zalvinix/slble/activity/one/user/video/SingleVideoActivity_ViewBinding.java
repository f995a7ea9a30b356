/*
 * Binds SingleVideoActivity's fake status bar, title, back icon and player fields by id, using
 * either the window's decor view or a given root view. The back icon calls onViewClicked through a
 * DebouncingOnClickListener, which ignores rapid repeat taps. unbind clears all four fields and
 * the listener, and throws IllegalStateException if it is called again.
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

public class SingleVideoActivity_ViewBinding implements Unbinder {
  private SingleVideoActivity target;

  private View backClickView;

  public SingleVideoActivity_ViewBinding(SingleVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SingleVideoActivity_ViewBinding(final SingleVideoActivity target, View source) {
    this.target = target;

    // mFakeStatusBar is looked up as a plain View with no type cast. It only has to exist in the
    // layout, and findRequiredView throws if it is missing.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    View view;
    // The back icon is looked up once and then cast. The raw view is kept in backClickView so that
    // unbind can detach its listener after target.ivBack has been set to null.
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
  }

  @Override
  public void unbind() {
    SingleVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.video = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
