/*
 * Connects AbsoluteMusicActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's field, attaches Butter Knife debouncing listeners that call the
 * activity's handlers, and loads the title string. Building the object does the binding; unbind
 * may run once, and it leaves the activity's view fields null and the listeners detached.
 */
package com.zalvinix.slble.activity.one.music;

import android.content.Context;
import android.content.res.Resources;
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

/**
 * Butter Knife binding for AbsoluteMusicActivity, written by hand in the style of the others:
 * fills the annotated fields, wires ivBack to onViewClicked, tvTime to clicked and the six
 * player/album buttons to onViewClicked2. unbind() reverses both.
 */
public class AbsoluteMusicActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call to unbind is detected.
   */
  private AbsoluteMusicActivity target;

  private View ivBackView;

  private View tvTimeView;

  /**
   * Holds the views in the order of ids so that unbind can remove the shared listener from each
   * one.
   */
  private View[] clickViews;

  @UiThread
  public AbsoluteMusicActivity_ViewBinding(AbsoluteMusicActivity target) {
    // Uses the window's decor view as the root, so every id is searched for in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsoluteMusicActivity_ViewBinding(final AbsoluteMusicActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when an id is absent, so a
    // layout that lacks any of these views fails at bind time.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that come before it re-enables itself on the main
    // thread, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'clicked'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clicked takes no view argument, unlike the other two handlers.
        target.clicked();
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // These four views get their fields here and are looked up again in the loop below to get
    // their listener.
    target.btnPlayState = Utils.findRequiredViewAsType(source, R.id.btnPlayState, "field 'btnPlayState' and method 'onViewClicked2'", ImageView.class);
    target.btnPlayMode = Utils.findRequiredViewAsType(source, R.id.btnPlayMode, "field 'btnPlayMode' and method 'onViewClicked2'", ImageView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rv'", RecyclerView.class);
    target.tvAlbumFavorite = Utils.findRequiredViewAsType(source, R.id.tvAlbumFavorite, "field 'tvAlbumFavorite' and method 'onViewClicked2'", TextView.class);
    target.tvPlayAll = Utils.findRequiredViewAsType(source, R.id.tvPlayAll, "field 'tvPlayAll' and method 'onViewClicked2'", TextView.class);
    // The six views of @OnClick(onViewClicked2) share one debouncing listener.
    int[] ids = {R.id.btnPlayState, R.id.btnPlayMode, R.id.iv_next, R.id.iv_last, R.id.tvAlbumFavorite, R.id.tvPlayAll};
    // iv_next and iv_last have no field; they are found only so they can get the listener.
    clickViews = new View[ids.length];
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2(p0);
      }
    };
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked2'");
      clickViews[i].setOnClickListener(listener);
    }
    // The title is read from the source view's resources, so it follows that view's configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.title = res.getString(R.string.title_main);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsoluteMusicActivity target = this.target;
    // target is cleared before anything else, so any later call throws instead of touching views
    // that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.ivBack = null;
    target.tvTime = null;
    target.ivHead = null;
    target.ivBg = null;
    target.tvTitle = null;
    target.btnPlayState = null;
    target.btnPlayMode = null;
    target.tvTop = null;
    target.rv = null;
    target.tvAlbumFavorite = null;
    target.tvPlayAll = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    for (View v : clickViews) v.setOnClickListener(null);
    clickViews = null;
  }
}
