/*
 * Shows warnings for a week, month or year with Error3Adapter's row layout and holder, reading the
 * same three fields from ReportWarningInfoCycle. The thirdColumn flag decides whether the level
 * column appears.
 */
package com.zalvinix.slble.activity.one.report3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.model.report.ReportWarningInfoCycle;

/**
 * Warnings of a week, month or year; rows as in Error3Adapter. type is the screen's list kind,
 * which does not change the rows.
 */
public class ErrorCycle3Adapter extends ParentAdapter<ReportWarningInfoCycle> {
    private final Context context;
    private final boolean thirdColumn;

    public ErrorCycle3Adapter(Context context, int type) {
        // The default hides the level column, as in Error3Adapter.
        this(context, type, false);
    }

    public ErrorCycle3Adapter(Context context, int type, boolean thirdColumn) {
        // type is not stored or read anywhere.
        this.context = context;
        this.thirdColumn = thirdColumn;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reusing Error3Adapter.ErrorHolder keeps cycle rows identical to single-night rows.
        return new Error3Adapter.ErrorHolder(LayoutInflater.from(context).inflate(R.layout.item_report3_error, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder cast holds because onCreateViewHolder only ever creates
        // Error3Adapter.ErrorHolder.
        ReportWarningInfoCycle info = beanList.get(position);
        ((Error3Adapter.ErrorHolder) holder).bind(info.abnormal_time, info.content, info.warning_level, thirdColumn);
    }
}
