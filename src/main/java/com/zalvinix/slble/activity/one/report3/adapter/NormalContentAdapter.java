/*
 * Binds ReportContentItem rows into a four-TextView layout. The status text is coloured by the
 * item's status code. Each row gets a click listener that forwards the item and its current
 * adapter position to the listener inherited from ParentAdapter.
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
import com.zalvinix.slble.activity.one.report3.model.ReportContentItem;

/**
 * Detail rows of a report page: title and reference range, value, and a status word that is blue
 * when normal (0), grey without data (-100) and orange otherwise. A tap hands the row to the
 * item listener.
 */
public class NormalContentAdapter extends ParentAdapter<ReportContentItem> {
    private final Context context;

    public NormalContentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_report3_content, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        ReportContentItem item = beanList.get(position);
        h.tvTitle.setText(item.title);
        h.tvTip.setText(item.tip);
        h.tvNum.setText(item.num);
        h.tvStatus.setText(item.statusTxt);
        // status 0 gives opaque 0xFF63A7D9; -100 gives 0x66000000, which is black at alpha 0x66
        // (102 of 255, about 40%). Any other value, for example 2, gives 0xFFED6400.
        h.tvStatus.setTextColor(item.status == 0 ? 0xFF63A7D9 : item.status == -100 ? 0x66000000 : 0xFFED6400);
        // Set again on every bind, so a recycled view reports the item it currently shows, not the
        // one it showed first.
        h.itemView.setOnClickListener(v -> {
            // The null check lets the adapter work when no item listener was added.
            if (itemClickListener != null) {
                // The position is read at click time. It can be RecyclerView.NO_POSITION (-1) if
                // the row is removed before the click is handled.
                itemClickListener.itemClick(v, item, h.getAdapterPosition());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvTip, tvNum, tvStatus;

        Holder(View v) {
            super(v);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvTip = v.findViewById(R.id.tvTip);
            tvNum = v.findViewById(R.id.tvNum);
            tvStatus = v.findViewById(R.id.tvStatus);
        }
    }
}
