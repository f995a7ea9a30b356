/*
 * Reads its rows from beanList, which the constructor fills through the inherited setList. A new
 * click listener is built on every bind, so it always points at the row that is currently bound.
 */
package com.zalvinix.slble.activity.one.care.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.model.care.CareListInfo;

import java.util.List;

/**
 * Rows of the people the user cares for: avatar, note (or name), phone, and the note and delete
 * buttons, whose clicks go to the item listener with the row's person.
 */
public class CareAdapter extends ParentAdapter<CareListInfo> {

    public CareAdapter(List<CareListInfo> list) {
        super.setList(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_care, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CareListInfo bean = beanList.get(position);
        VH vh = (VH) holder;
        // The note wins over the name when it is set; a row with an empty note shows the name.
        vh.tvName.setText(TextUtils.isEmpty(bean.note) ? bean.name : bean.note);
        vh.tvPhone.setText(bean.phone);
        // Gender 1 and 2 pick the male and female default heads, and any other value picks the
        // neutral one. That image is used when there is no image URL, and as Glide's error image
        // when the load fails.
        int sex = bean.gender == 1 ? R.mipmap.ic_head_man : bean.gender == 2 ? R.mipmap.ic_head_woman : R.mipmap.ic_head_rect;
        if (TextUtils.isEmpty(bean.img)) {
            vh.ivHead.setImageResource(sex);
        } else {
            Glide.with(vh.ivHead).load(bean.img).error(sex).into(vh.ivHead);
        }
        // The item listener is looked up at click time, so one set after binding still gets the
        // click. getAdapterPosition() gives the row's current place, which is NO_POSITION (-1)
        // while the row is being removed.
        View.OnClickListener click = v -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(v, bean, holder.getAdapterPosition());
            }
        };
        // Both buttons share one listener; CareActivity tells them apart by the view's id.
        vh.tvNote.setOnClickListener(click);
        vh.tvDelete.setOnClickListener(click);
    }

    static class VH extends RecyclerView.ViewHolder {
        final ImageView ivHead;
        final TextView tvName, tvPhone, tvNote, tvDelete;

        VH(View view) {
            super(view);
            ivHead = view.findViewById(R.id.ivHead);
            tvName = view.findViewById(R.id.tvName);
            tvPhone = view.findViewById(R.id.tvPhone);
            tvNote = view.findViewById(R.id.tvNote);
            tvDelete = view.findViewById(R.id.tvDelete);
        }
    }
}
