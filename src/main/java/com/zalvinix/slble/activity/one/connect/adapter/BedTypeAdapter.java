/*
 * Shows bed types as rows, each with a name, a checkbox icon and a background that marks the one
 * selected row. selectIndex decides which row looks selected. A tap calls the item listener, moves
 * selectIndex to the tapped row and redraws the whole list. The backing list and the listener are
 * held in ParentAdapter's beanList and itemClickListener.
 */
package com.zalvinix.slble.activity.one.connect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.model.bed.BedTypeInfo;

import java.util.List;

public class BedTypeAdapter extends ParentAdapter<BedTypeInfo> {

    private Context context;
    /**
     * selectIndex starts at 0, so the first row looks selected before any tap. A value outside the
     * list highlights no row.
     */
    private int selectIndex = 0;

    public BedTypeAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bed_type, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        /*控制position，避免越界*/
        if (getItemCount() <= position) {
            // A position at or past the item count gets no data, which keeps beanList.get from
            // going out of range.
            return;
        }
        VH vh = (VH) holder;
        /*绑定数据*/
        final BedTypeInfo info = beanList.get(position);
        // A null or empty bed_type is shown as "未命名".
        if(!TextUtils.isEmpty(info.bed_type)){
            vh.tvName.setText(info.bed_type);
        }
        else {
            vh.tvName.setText("未命名");
        }
        // For example, with selectIndex 1 in a three-row list, row 1 gets the selected icon and
        // background, while rows 0 and 2 get the unselected ones.
        vh.ivSelect.setImageResource(selectIndex == position ? R.mipmap.ic_checkbox_select : R.mipmap.ic_checkbox_unselect);
        vh.parent.setBackgroundResource(selectIndex == position ? R.drawable.bg_r_12_r_1_bedtype_selected : R.drawable.bg_r_12_r_1_bedtype_unselected);
        // The click handler keeps the position the row had when it was bound. With no listener
        // set, a tap does nothing and the selection stays where it was.
        vh.parent.setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(view, info, position);
                selectIndex = position;
                // A full refresh is needed so that the previously selected row is redrawn
                // unchecked.
                notifyDataSetChanged();
            }
        });
    }

    /*返回adapter中item的数量*/
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beanList == null ? 0 : beanList.size();
    }

    /*ViewHolder*/
    public class VH extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView ivSelect;
        LinearLayout parent;

        public VH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivSelect = itemView.findViewById(R.id.ivSelect);
            parent = itemView.findViewById(R.id.parent);
        }
    }

    /**
     * 添加一项
     *
     * @param bedTypeInfo
     */
    public void addItem(BedTypeInfo bedTypeInfo) {
        beanList.add(bedTypeInfo);
        notifyDataSetChanged();
    }

    @Override
    public List<BedTypeInfo> getList(){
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

    /**
     * This method does not refresh the list. The rows show the new selection only after
     * notifyDataSetChanged runs or the list is reloaded.
     */
    public void setSelectIndex(int position){
        selectIndex = position;
    }
}
