/*
 * Shows SongInfo entries as cover-and-name tiles, drawing the entry whose adapter-checked flag is
 * set with a highlighted background, a darkened cover from BlackColorTransformation and white
 * text. Unchecked entries get the normal background, the plain cover and translucent dark text.
 * Taps pass the song and its position to the inherited itemClickListener, and the adapter does not
 * change the checked flag itself, so the listener must update it and redraw.
 */
package com.zalvinix.slble.activity.one.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lzx.starrysky.SongInfo;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.activity.one.music.tool.BlackColorTransformation;

import java.util.ArrayList;
import java.util.List;

public class WhiteNoiseAdapter extends ParentAdapter<SongInfo> {

    private Context context;

    public WhiteNoiseAdapter(Context context, ArrayList<SongInfo> list) {
        this.context = context;
        setList(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_white_noise, parent, false);
        return new VH(v);
    }

    int type = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the position is past the current list size.
        if (getItemCount() <= position) {
            return;
        }
        VH viewHolder = (VH) holder;
        SongInfo bean = beanList.get(position);
        // Both branches set a background because a recycled holder may still carry the previous
        // entry's look.
        if (bean.getAdapterChecked()) {
            viewHolder.llMain.setBackgroundResource(R.drawable.bg_music_all);
        } else {
            viewHolder.llMain.setBackgroundResource(R.drawable.bg_music_normal_all);
        }

        //选中的深色显示
        if (bean.getAdapterChecked()) {
            // Glide loads the cover through the adapter's context and runs
            // BlackColorTransformation on it before it is shown.
            Glide.with(context)
                    .load(bean.getSongCover())
                    .transform(new BlackColorTransformation())
                    .into(viewHolder.ivMusic);
            // White text stays readable against the darkened cover.
            viewHolder.tvName.setTextColor(0xFFFFFFFF);

        } else {
            Glide.with(context)
                    .load(bean.getSongCover())
                    .into(viewHolder.ivMusic);
            // Alpha 0x99 gives black at about 60% opacity.
            viewHolder.tvName.setTextColor(0x99000000);//不选中的浅色显示
        }

        viewHolder.tvName.setText(bean.getSongName());
        // The tap is dropped while no listener is set.
        viewHolder.llMain.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.itemClick(v, bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return (beanList == null) ? 0 : beanList.size();
    }

    public void addItem(SongInfo item) {
        // Needs a non-null list, and redraws every row after the append.
        beanList.add(item);
        notifyDataSetChanged();
    }

    @Override
    public List<SongInfo> getList() {
        return super.getList();
    }

    @Override
    public void addItemClickListener(onItemClickListener listener) {
        super.addItemClickListener(listener);
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivMusic;
        LinearLayout llMain;

        public VH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivMusic = itemView.findViewById(R.id.ivMusic);
            llMain = itemView.findViewById(R.id.llMain);
        }
    }

    /**
     * Only stores the value; no redraw is requested.
     */
    public void setType(int type) {
        this.type = type;

    }
}
