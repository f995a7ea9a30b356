/*
 * Lists ExplainBean items, each shown as a title and content pair. The list starts empty, and
 * addAll swaps in a new list and redraws everything. Each holder gets its two TextViews through
 * ButterKnife.bind, and the binding is driven by the @BindView ids.
 */
package com.zalvinix.slble.activity.one.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvinix.slble.R;
import com.zalvinix.slble.out.bean.ExplainBean;

import java.util.ArrayList;
import java.util.List;

public class ExplainAdapter extends RecyclerView.Adapter<ExplainAdapter.ExplainViewHolder> {

  private Context context;
  private LayoutInflater inflater;
  private List<ExplainBean> explainBeans;

  public ExplainAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    explainBeans = new ArrayList<>();
  }

  @Override
  public ExplainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = inflater.inflate(R.layout.item_explain, parent, false);
    return new ExplainViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(ExplainViewHolder holder, int position) {
    // Reads title and content straight from the bean at this position, with no null handling.
    ExplainBean explainBean = explainBeans.get(position);
    holder.mTitleV.setText(explainBean.getTitle());
    holder.mContentV.setText(explainBean.getContent());
  }

  @Override
  public int getItemCount() {
    return explainBeans.size();
  }


  static class ExplainViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.explain_title)
    TextView mTitleV;
    @BindView(R.id.explain_content)
    TextView mContentV;

    public ExplainViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  public void addAll(List<ExplainBean> beans) {
    // Replaces the list rather than appending to it, and keeps the caller's list object itself.
    // Later changes to that list show after the next refresh.
    this.explainBeans = beans;
    notifyDataSetChanged();
  }
}
