/*
 * Lists one night's warnings, binding time, content and level into three TextViews per row. The
 * level view is shown or removed according to a flag fixed at construction. Its holder class is
 * package-visible so the cycle adapter can reuse the same layout and binding.
 */
package com.zalvinix.slble.activity.one.report3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.model.report.ReportWarningInfo;

/**
 * Warnings of one night: time and text per row; with the third column (the variant-2 screen)
 * the warning's level is shown too.
 */
public class Error3Adapter extends ParentAdapter<ReportWarningInfo> {
    private final Context context;
    /**
     * Fixed for the adapter's lifetime, so every row shows or hides the level column the same way.
     */
    private final boolean thirdColumn;

    public Error3Adapter(Context context) {
        // The one-argument form hides the level column.
        this(context, false);
    }

    public Error3Adapter(Context context, boolean thirdColumn) {
        this.context = context;
        this.thirdColumn = thirdColumn;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ErrorHolder(LayoutInflater.from(context).inflate(R.layout.item_report3_error, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // beanList is the list inherited from ParentAdapter, and position must be within its size.
        ReportWarningInfo info = beanList.get(position);
        ((ErrorHolder) holder).bind(info.abnormal_time, info.content, info.warning_level, thirdColumn);
    }

    /**
     * Also used by ErrorCycle3Adapter. Any change to these ids or to bind affects both lists.
     */
    static class ErrorHolder extends RecyclerView.ViewHolder {
        final TextView tvTime, tvContent, tvValue;

        ErrorHolder(View v) {
            super(v);
            tvTime = v.findViewById(R.id.tvTime);
            tvContent = v.findViewById(R.id.tvContent);
            tvValue = v.findViewById(R.id.tvValue);
        }

        void bind(String time, String content, String value, boolean thirdColumn) {
            tvTime.setText(time);
            tvContent.setText(content);
            // The level text is set even when the view is hidden, so the holder carries the
            // current row's value either way.
            tvValue.setText(value);
            // GONE, not INVISIBLE, so a hidden level takes no space and the other two columns can
            // use the width.
            tvValue.setVisibility(thirdColumn ? View.VISIBLE : View.GONE);
        }
    }
}
