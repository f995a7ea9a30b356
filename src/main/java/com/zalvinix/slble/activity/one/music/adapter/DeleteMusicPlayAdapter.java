/*
 * Shows SongInfo entries as numbered rows with name and formatted duration, plus a check icon
 * drawn from each song's adapter delete-check flag. Taps on the row or on the icon both go to
 * itemClickListener2 with the song, its position and the flag as it stands at tap time. The
 * adapter never changes that flag itself, so the listener must update the bean and then redraw,
 * for example through freshList. The select flag, fixed at construction, decides whether check
 * icons show at all.
 */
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
import java.util.List;

public class DeleteMusicPlayAdapter extends ParentAdapter<SongInfo> {

    private Context context;
    /**
     * Defaults to false, so the two-argument constructor builds a list with the check icons
     * hidden.
     */
    boolean select = false;

    public DeleteMusicPlayAdapter(Context context, ArrayList<SongInfo> list) {
        this.context = context;
        setList(list);
    }

    public DeleteMusicPlayAdapter(Context context, ArrayList<SongInfo> list, boolean select) {
        this.context = context;
        this.select = select;
        setList(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_absolute_music_play, parent, false);
        return new VH(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Skips binding when the position is past the current list size, for example after the
        // list has shrunk.
        if (getItemCount() <= position) {
            return;
        }
        VH viewHolder = (VH) holder;
        SongInfo bean = beanList.get(position);

        // INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout in both
        // modes.
        viewHolder.ivShare.setVisibility(select ? View.VISIBLE : View.INVISIBLE);
        viewHolder.ivShare.setImageResource(bean.getAdapterDeleteCheck() ? R.mipmap.icon_check_select : R.mipmap.icon_check_unselect);

        // Every view is set on each bind because holders are recycled; the playing and favourite
        // icons are always hidden in this list.
        viewHolder.ivMusicPlaying.setVisibility(View.INVISIBLE);
        viewHolder.tvPosition.setVisibility(View.VISIBLE);
        // ARGB colours: alpha 0xD9 is about 85% opaque black for the name, and 0x80 is about 50%
        // for the duration.
        viewHolder.tvMusicName.setTextColor(0xD9000000);
        viewHolder.tvMusicTime.setTextColor(0x80000000);
        viewHolder.tvMusicName.setText(bean.getSongName());
        viewHolder.ivFavority.setVisibility(View.INVISIBLE);
        // Converts the 0-based index to a 1-based label, so the first row shows "1".
        viewHolder.tvPosition.setText("" + (position + 1));
        viewHolder.tvMusicTime.setText(CommonUtils.getTime(bean.getDuration()));
        // The flag is read when the tap happens, so the listener gets the state before it makes
        // any change.
        viewHolder.llMain.setOnClickListener(v -> {
            if (itemClickListener2 != null) {
                itemClickListener2.itemClick(v, bean, position, bean.getAdapterDeleteCheck());
            }
        });

        viewHolder.ivShare.setOnClickListener(v -> {
            if (itemClickListener2 != null) {
                itemClickListener2.itemClick(v, bean, position, bean.getAdapterDeleteCheck());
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

    /**
     * Swaps in the new list reference but refreshes only the given row, so other rows keep their
     * old display until they are rebound.
     */
    public void freshList(List<SongInfo> list, int position) {
        this.beanList = list;
        notifyItemChanged(position);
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
        TextView tvMusicTime, tvMusicName, tvPosition;
        ImageView ivShare, ivMusicPlaying, ivFavority;
        ConstraintLayout llMain;

        public VH(View itemView) {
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

    /**
     * Raw-typed and null until addItemClickListener2 is called; taps are ignored while it is null.
     */
    protected onItemClickListener2 itemClickListener2;

    public interface onItemClickListener2<T> {
        void itemClick(View view, T t, int p, boolean isCheck);
    }

    public void addItemClickListener2(onItemClickListener2 listener) {
        this.itemClickListener2 = listener;
    }

}
