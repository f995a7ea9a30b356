/*
 * Binds TTBean slots into Banner cards: each holder inflates item_tt_diary and keeps its three
 * text views, and onBindView fills them by looking up the label and unit for the slot's type in
 * TTBean's tables and showing the value text as it stands.
 */
package com.zalvinix.slble.activity.one.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.zalvinix.slble.R;

import java.util.ArrayList;

/**
 * The health-diary banner on Home: one card per diary type with its name, latest value and unit.
 */
public class TTAdapter extends BannerAdapter<TTBean, TTAdapter.Holder> {

    public TTAdapter(ArrayList<TTBean> datas) {
        super(datas);
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tt_diary, parent, false));
    }

    @Override
    public void onBindView(Holder holder, TTBean data, int position, int size) {
        // type is 1-based, so type 2 reads NAMES[1] and UNITS[1]; a type outside 1 to 5 throws
        // ArrayIndexOutOfBoundsException here. The shown label is the type name after a fixed
        // prefix.
        holder.name.setText("记录" + TTBean.NAMES[data.type - 1]);
        holder.value.setText(data.value);
        holder.unit.setText(TTBean.UNITS[data.type - 1]);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name, value, unit;

        Holder(@NonNull View view) {
            super(view);
            name = view.findViewById(R.id.tvDiaryName);
            value = view.findViewById(R.id.tvDiaryValue);
            unit = view.findViewById(R.id.tvDiaryUnit);
        }
    }
}
