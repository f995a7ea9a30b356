/*
 * Shows CareListInfo entries as names in a horizontal strip. Each row shows the note when it is
 * non-empty and the name otherwise, and a tap forwards the bean and position to the listener held
 * by ParentAdapter. As an AutoLocateHorizontalView.IAutoLocateHorizontalView, it exposes the last
 * inflated item view and recolors a row's text as it is selected or deselected. The data lives in
 * the parent's beanList.
 */
package com.zalvinix.slble.activity.one.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.model.care.CareListInfo;
import com.zalvinix.slble.util.ui.AutoLocateHorizontalView;

import java.util.List;

public class CareNameAdapter extends ParentAdapter<CareListInfo> implements AutoLocateHorizontalView.IAutoLocateHorizontalView {

    private Context context;
    /**
     * Holds only the most recently inflated item view, which getItemView returns.
     */
    private View view;

    public CareNameAdapter(Context context, List<CareListInfo> beanList) {
        this.context = context;
        super.setList(beanList);
    }

    public void setList2(List<CareListInfo> beanList) {
        super.setList(beanList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_care_name, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Skips positions beyond the current list, for example a stale bind after the data shrank.
        if (getItemCount() <= position)
            return;
        final CareListInfo bean = beanList.get(position);
        VH vh = (VH) holder;
        // An empty or null note falls back to the name.
        if (!TextUtils.isEmpty(bean.note)) {
            vh.tvNick.setText(bean.note);
        } else {
            vh.tvNick.setText(bean.name);
        }
        // A new listener is set on every bind and captures the bean and position current at bind
        // time.
        vh.tvNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.itemClick(v, bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items instead of throwing.
        return beanList == null ? 0 : beanList.size();
    }

    /**
     * 添加一项
     */
    public void addItem(CareListInfo bean) {
        // Requires beanList to be non-null, and refreshes the whole list rather than one item.
        beanList.add(bean);
        notifyDataSetChanged();
    }


    @Override
    public List<CareListInfo> getList() {
        return super.getList();
    }

    @Override
    public void addItemClickListener(onItemClickListener itemClickListener) {
        super.addItemClickListener(itemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    @Override
    public View getItemView() {
        return view;
    }

    @Override
    public void onViewSelected(boolean selected, int pos, RecyclerView.ViewHolder viewHolder, int h) {
        try {
            // 0xffffffff is opaque white. In 0x99ffffff the alpha is 0x99 = 153 of 255, about 60 %
            // opaque, so unselected names appear dimmed. Exceptions, such as a holder that is not
            // a VH, are printed.
            if (selected) {
                ((VH) viewHolder).tvNick.setTextColor(0xffffffff);
            } else {
                ((VH) viewHolder).tvNick.setTextColor(0x99ffffff);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView tvNick;

        public VH(View view) {
            super(view);
            tvNick = view.findViewById(R.id.tvNick);
        }
    }
}
