package com.zalvinix.slble.activity.one.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lzx.starrysky.SongInfo;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.util.CommonUtils;

import java.util.ArrayList;

/**
 * Track rows of an album or of the favourites. The checked (playing) row shows the playing mark
 * instead of its number and the progress text set through setTime; the others show their length.
 * The heart shows the song's favourite flag; a tap on the row or on the heart goes to the item
 * click listener with the tapped view. In the favourites list (setFavorite(true)) the heart is
 * hidden.
 */
public class AbsoluteMusicPlayAdapter extends ParentAdapter<SongInfo> {
    private final Context context;
    private String time = "";
    private boolean favorite;

    public AbsoluteMusicPlayAdapter(Context context, ArrayList<SongInfo> list) {
        this.context = context;
        setList(list);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.list_item_absolute_music_play, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        SongInfo bean = beanList.get(position);
        boolean checked = bean.getAdapterChecked();
        vh.tvPosition.setText(String.valueOf(position + 1));
        vh.tvPosition.setVisibility(checked ? View.INVISIBLE : View.VISIBLE);
        vh.ivMusicPlaying.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        vh.tvMusicName.setText(bean.getSongName());
        vh.tvMusicName.setTextColor(checked ? 0xFF2F6BFF : 0xD9000000);
        vh.tvMusicTime.setText(checked ? time : CommonUtils.getTime(bean.getDuration()));
        vh.ivShare.setVisibility(View.GONE);
        vh.ivFavority.setVisibility(favorite ? View.GONE : View.VISIBLE);
        vh.ivFavority.setImageResource(bean.isFavorite() == 1 ? R.mipmap.icon_favority_selected : R.mipmap.icon_favority_unselect);
        View.OnClickListener click = v -> {
            if (itemClickListener != null) itemClickListener.itemClick(v, bean, holder.getAdapterPosition());
        };
        vh.llMain.setOnClickListener(click);
        vh.ivFavority.setOnClickListener(click);
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView tvMusicTime, tvMusicName, tvPosition;
        ImageView ivShare, ivMusicPlaying, ivFavority;
        ConstraintLayout llMain;

        VH(View itemView) {
            super(itemView);
            tvMusicTime = itemView.findViewById(R.id.tvMusicTime);
            tvMusicName = itemView.findViewById(R.id.tvMusicName);
            tvPosition = itemView.findViewById(R.id.tvPosition);
            ivShare = itemView.findViewById(R.id.ivShare);
            ivMusicPlaying = itemView.findViewById(R.id.ivMusicPlaying);
            ivFavority = itemView.findViewById(R.id.ivFavority);
            llMain = itemView.findViewById(R.id.llMain);
        }
    }
}
