/*
 * Shows the albums from beanList. Each bind maps the album's type code to a cover, sets the name
 * and the check mark, and attaches a new click listener that calls both the inherited
 * itemClickListener and itemClickListener2. The tip flag and the list are read at bind time, so
 * changes to them appear only after the affected tiles are bound again.
 */
package com.zalvinix.slble.activity.one.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.activity.one.music.bean.AlbumBean;

import java.util.ArrayList;

/**
 * Album tiles (types 201–208 with their covers img_absolute_music_1..8, and the album name). With
 * setTip(true) each tile shows its check mark (isChecked) for choosing albums. A tap goes to both
 * listeners: itemClick (view, album, position) and itemClick2, which also gets the check state
 * before the tap.
 */
public class AbsoluteMusicAdapter extends ParentAdapter<AlbumBean> {
    /**
     * Indexed by music_type minus 201, so the order must follow types 201 to 208.
     */
    private static final int[] COVERS = {R.mipmap.img_absolute_music_1, R.mipmap.img_absolute_music_2,
            R.mipmap.img_absolute_music_3, R.mipmap.img_absolute_music_4, R.mipmap.img_absolute_music_5,
            R.mipmap.img_absolute_music_6, R.mipmap.img_absolute_music_7, R.mipmap.img_absolute_music_8};

    public interface onItemClickListener2 {
        void itemClick(View view, Object o, int position, boolean isCheck);
    }

    private final Context context;
    /**
     * Read during binding; setTip does not notify the adapter, so the caller must refresh the list
     * to apply it.
     */
    private boolean tip;
    private onItemClickListener2 itemClickListener2;

    public AbsoluteMusicAdapter(Context context, ArrayList<AlbumBean> list) {
        this.context = context;
        setList(list);
    }

    public void setTip(boolean tip) {
        this.tip = tip;
    }

    public void addItemClickListener2(onItemClickListener2 listener) {
        itemClickListener2 = listener;
    }

    /** Takes the list and redraws only the given tile. */
    public void freshList(ArrayList<AlbumBean> list, int position) {
        // Changes the new list makes to other tiles, or to its size, appear only once those tiles
        // are bound again.
        beanList = list;
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.list_item_absolute_music, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        AlbumBean bean = beanList.get(position);
        // music_type must be a decimal string, or parseInt throws NumberFormatException. For
        // example, "205" gives i = 4, the fifth cover, while "301" gives 100, which is out of
        // range, so the first cover is shown.
        int i = Integer.parseInt(bean.music_type) - 201;
        vh.ivAlbum.setImageResource(COVERS[i >= 0 && i < COVERS.length ? i : 0]);
        vh.tvAlbumName.setText(bean.music_type_name);
        vh.ivCheck.setVisibility(tip ? View.VISIBLE : View.GONE);
        vh.ivCheck.setImageResource(bean.isChecked ? R.mipmap.icon_check_select : R.mipmap.icon_check_unselect);
        vh.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, so it stays correct
            // after items move; it is -1 (NO_POSITION) if the tile was removed but not yet laid
            // out again.
            int p = holder.getAdapterPosition();
            if (itemClickListener != null) itemClickListener.itemClick(v, bean, p);
            // isChecked is read after itemClickListener returns, so if that listener toggles it,
            // itemClickListener2 receives the new state.
            if (itemClickListener2 != null) itemClickListener2.itemClick(v, bean, p, bean.isChecked);
        });
    }

    static class VH extends RecyclerView.ViewHolder {
        ImageView ivAlbum, ivCheck;
        TextView tvAlbumName;

        VH(View itemView) {
            super(itemView);
            ivAlbum = itemView.findViewById(R.id.ivAlbum);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            tvAlbumName = itemView.findViewById(R.id.tvAlbumName);
        }
    }
}
