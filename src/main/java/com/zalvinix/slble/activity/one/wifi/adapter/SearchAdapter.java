/*
 * Shows BedBindStatus entries from the ParentAdapter's beanList, one row per entry with its
 * device_id as text, and passes row taps to the listener registered through addItemClickListener.
 * Items come either through the base class or one at a time through addItem, and each addition
 * redraws the whole list.
 */
package com.zalvinix.slble.activity.one.wifi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.model.bed.BedBindStatus;

import java.util.List;

public class SearchAdapter extends ParentAdapter<BedBindStatus> {

    private Context context;

    public SearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_search, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // Returns without binding for a position at or past the item count, so beanList.get is
        // never asked for an out-of-range index.
        if (getItemCount() <= position) {
            return;
        }
        VH holder = (VH) holder1;
        BedBindStatus bean = beanList.get(position);
        holder.tvId.setText(bean.device_id);
        // The lambda captures the bean and position at bind time but reads itemClickListener on
        // each tap, so a listener added later is still used.
        holder.parent.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(v, bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null beanList counts as empty rather than failing.
        return beanList == null ? 0 : beanList.size();
    }

    public void addItem(BedBindStatus bedBindStatus) {
        beanList.add(bedBindStatus);
        notifyDataSetChanged();
    }

    @Override
    public List<BedBindStatus> getList() {
        return super.getList();
    }

    @Override
    public void addItemClickListener(onItemClickListener itemClickListener) {
        super.addItemClickListener(itemClickListener);
    }

    @Override
    public void clearData() {
        super.clearData();
    }


    public class VH extends RecyclerView.ViewHolder {
        TextView tvId;
        LinearLayout parent;


        public VH(View itemView) {
            super(itemView);
            tvId = itemView.findViewById(R.id.tvId);
            parent = itemView.findViewById(R.id.parent);
        }
    }
}
