/*
 * Fills item_phone_prefix rows from the beanList and itemClickListener that ParentAdapter
 * supplies. onCreateViewHolder inflates a row with the context given to the constructor.
 * onBindViewHolder copies the prefix and name into the row, sets the check mark's visibility from
 * the item's checked flag, and attaches a click listener bound to that item.
 */
package com.zalvinix.slble.util.xpopup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.util.xpopup.model.PhonePrefix;

/**
 * Rows of the dialing-prefix popup: prefix, region and a mark on the checked one. A tap on a row
 * (its root has the id parent) is reported through itemClickListener.
 */
public class PhonePrefixAdapter extends ParentAdapter<PhonePrefix> {
    /**
     * Used only to obtain a LayoutInflater for new rows.
     */
    private final Context context;

    public PhonePrefixAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's XML layout params apply. attachToRoot is false because
        // RecyclerView adds the row itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_phone_prefix, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        VH holder = (VH) holder1;
        PhonePrefix bean = beanList.get(position);
        holder.tvPrefix.setText(bean.prefix);
        holder.tvName.setText(bean.name);
        // INVISIBLE rather than GONE keeps the mark's space, so rows line up whether or not they
        // are checked.
        holder.tvCheck.setVisibility(bean.checked ? View.VISIBLE : View.INVISIBLE);
        // The listener is replaced on every bind so it captures the item now shown. The position
        // is read at tap time and can be RecyclerView.NO_POSITION (-1) while the row is being
        // removed.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(v, bean, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Looks up the three text views once per row, so binds do not repeat findViewById.
     */
    static class VH extends RecyclerView.ViewHolder {
        final TextView tvPrefix, tvName, tvCheck;

        VH(View view) {
            super(view);
            tvPrefix = view.findViewById(R.id.tvPrefix);
            tvName = view.findViewById(R.id.tvName);
            tvCheck = view.findViewById(R.id.tvCheck);
        }
    }
}
