/*
 * Binds the splash view by hand. The constructors look up fakeStatusBar in the decor view or in a
 * given root and assign it to mFakeStatusBar. unbind clears the field and throws if called a
 * second time.
 */
package com.zalvinix.slble.activity.one;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, so the layout must contain fakeStatusBar.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
  }
}
