/*
 * Binds the login activity's views and clicks. The constructor looks up each view by id in the
 * source view, stores twelve of them in the activity's fields, and gives nine of them a click
 * listener that forwards to onViewClicked. The views with listeners are also kept in fields here,
 * so unbind can detach their listeners and drop every reference. Binding has to run before the
 * activity uses any bound field, and unbind may run only once.
 */
package com.zalvinix.slble.activity.one.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class LoginPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that is also how a second unbind is
   * detected.
   */
  private LoginPasswordActivity target;

  /**
   * Views with click listeners, kept so unbind can remove those listeners; the two protocol links
   * have no activity field and are reachable only through these.
   */
  private View ivBackView;
  private View ivSeeView;
  private View tvConfirmView;
  private View ivClearView;
  private View ivClear1View;
  private View ivLocalView;
  private View tvNumView;
  private View tvProtocol0View;
  private View tvProtocol1View;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's layout can be
   * found.
   */
  public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source, and the description string
    // names the field or method that needed it, so a layout change fails at bind time rather than
    // as a later null.
    target.mFakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'mFakeStatusBar'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame, and this block is
    // shared by every such listener, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivSee, "field 'ivSee' and method 'onViewClicked'");
    target.ivSee = Utils.castView(view, R.id.ivSee, "field 'ivSee'", ImageView.class);
    ivSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.ivClear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClear1, "field 'ivClear1' and method 'onViewClicked'");
    target.ivClear1 = Utils.castView(view, R.id.ivClear1, "field 'ivClear1'", ImageView.class);
    ivClear1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLocal, "field 'ivLocal' and method 'onViewClicked'");
    target.ivLocal = Utils.castView(view, R.id.ivLocal, "field 'ivLocal'", ImageView.class);
    ivLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNum, "field 'tvNum' and method 'onViewClicked'");
    target.tvNum = Utils.castView(view, R.id.tvNum, "field 'tvNum'", TextView.class);
    tvNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", CheckBox.class);
    // The protocol links only need a click listener, so they are looked up without a cast or a
    // target field.
    view = Utils.findRequiredView(source, R.id.tvProtocol0, "method 'onViewClicked'");
    tvProtocol0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProtocol1, "method 'onViewClicked'");
    tvProtocol1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginPasswordActivity target = this.target;
    // Clearing target first makes any later unbind throw instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFakeStatusBar = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.etName = null;
    target.etPassword = null;
    target.ivSee = null;
    target.tvConfirm = null;
    target.ivClear = null;
    target.ivClear1 = null;
    target.ivLocal = null;
    target.tvNum = null;
    target.cb = null;

    // Listeners are removed because the anonymous listeners capture target; without this the views
    // would still hold a reference back to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSeeView.setOnClickListener(null);
    ivSeeView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    ivClear1View.setOnClickListener(null);
    ivClear1View = null;
    ivLocalView.setOnClickListener(null);
    ivLocalView = null;
    tvNumView.setOnClickListener(null);
    tvNumView = null;
    tvProtocol0View.setOnClickListener(null);
    tvProtocol0View = null;
    tvProtocol1View.setOnClickListener(null);
    tvProtocol1View = null;
  }
}
