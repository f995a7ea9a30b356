/*
 * Binds the ExplainViewHolder's title and content TextViews by their ids, and throws if either id
 * is absent or has the wrong type. unbind nulls both fields and refuses a second call.
 */
package com.zalvinix.slble.activity.one.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;

public class ExplainAdapter$ExplainViewHolder_ViewBinding implements Unbinder {
  private ExplainAdapter.ExplainViewHolder target;

  public ExplainAdapter$ExplainViewHolder_ViewBinding(ExplainAdapter.ExplainViewHolder target,
      View source) {
    this.target = target;

    target.mTitleV = Utils.findRequiredViewAsType(source, R.id.explain_title, "field 'mTitleV'", TextView.class);
    target.mContentV = Utils.findRequiredViewAsType(source, R.id.explain_content, "field 'mContentV'", TextView.class);
  }

  @Override
  public void unbind() {
    ExplainAdapter.ExplainViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleV = null;
    target.mContentV = null;
  }
}
