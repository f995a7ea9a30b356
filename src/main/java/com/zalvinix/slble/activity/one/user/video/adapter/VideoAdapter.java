/*
 * Adapts a list of VideoInfo to rows holding a title and an inline player, and tracks one row
 * index that should be playing. Each bind creates a fresh controller and sets the URL. It then
 * starts or pauses the row's player by comparing its position with playPosition. setPlayPosition
 * changes that index and rebinds the old and new rows so the change takes effect. User actions and
 * playback start go to the listener registered through ParentAdapter, and the view passed tells
 * which event it was.
 */
package com.zalvinix.slble.activity.one.user.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.ParentAdapter;
import com.zalvinix.slble.activity.one.user.video.bean.VideoInfo;
import com.zalvinix.slble.out.video.CustomVideoController;
import com.zalvinix.slble.out.video.NoVodControlView;
import com.zalvinix.slble.util.LogUtil;

import java.util.List;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoAdapter extends ParentAdapter<VideoInfo> {

    /**
     * -2 means no row chosen yet; any negative value leaves every bound row paused.
     */
    public int playPosition = -2;
    private View view;
    private Context context;

    public VideoAdapter(Context context, List<VideoInfo> data) {
        this.context = context;
        super.setList(data);
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * Example: moving from 2 to 5 rebinds row 2, which pauses, and row 5, which starts; a repeated
     * value returns early, and a negative old or new value names no row, so it is not notified.
     */
    public void setPlayPosition(int playPosition) {
        if (this.playPosition == playPosition)
            return;
        int oldPosition = this.playPosition;
        this.playPosition = playPosition;
        if (oldPosition >= 0) {
            notifyItemChanged(oldPosition);
        }
        if (playPosition >= 0) {
            notifyItemChanged(playPosition);
        }
    }

    public void setList2(List<VideoInfo> videoList) {
        super.setList(videoList);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // Skips a bind for a position past the current list end.
        if (getItemCount() <= position)
            return;
        VideoInfo bean = beanList.get(position);
        VH holder = (VH) holder1;
        holder.tvVideo.setText(bean.title);
        holder.video.setUrl(bean.url);
        // A new controller replaces the previous one on every bind, so the listeners attached
        // below capture this bind's position and item.
        CustomVideoController controller = new CustomVideoController(context);
        controller.addDefaultControlComponent("", false);
        controller.setPlayListener(new NoVodControlView.OnPlayRequestListener() {
            @Override
            public void onPlayRequested() {
                LogUtil.e("========================================onPlayRequested:" + position + "," + holder.video.isPlaying());
                // Marks this row as the playing one, scheduling rebinds that pause the previously
                // chosen row and start this one.
                setPlayPosition(position);

                if (itemClickListener != null) {
                    itemClickListener.itemClick(holder.video, bean, position);
                }
            }

            @Override
            public void onFullScreen() {
                LogUtil.e("========================================onPlayRequested:" + position + "," + holder.video.isPlaying());
                if (itemClickListener != null) {
                    // Passing the title view, not the player, is what sets this event apart for
                    // the listener.
                    itemClickListener.itemClick(holder.tvVideo, bean, position);
                }
            }
        });
        holder.video.setOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // Only the change into the playing state is reported, with the same player-view
                // source as a play request, so the listener cannot tell these two apart.
                if (playState == VideoView.STATE_PLAYING) {
                    LogUtil.e("========================================setOnStateChangeListener:" + position + "," + holder.video.isPlaying());
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(holder.video, bean, position);
                    }
                }
            }
        });

        ImageView ivPlay = controller.findViewById(R.id.start_play);
        // Clearing the backgrounds leaves only the images; the play button gets its own icon,
        // while the replay button keeps the image it already had.
        ivPlay.setBackgroundResource(0);
        ivPlay.setImageResource(R.mipmap.icon_video_play);
        ImageView ivRePlay = controller.findViewById(R.id.iv_replay);
        ivRePlay.setBackgroundResource(0);
        holder.video.setVideoController(controller);
        // Starts only if not already playing, so a rebind does not restart the current row; the -1
        // branch and the final branch both pause.
        if (playPosition == position) {
            if (!holder.video.isPlaying())
                holder.video.start();
        } else if (playPosition == -1) {
            holder.video.pause();
        } else {
            holder.video.pause();
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public void addItemClickListener(onItemClickListener clickListener) {
        super.addItemClickListener(clickListener);
    }

    @Override
    public void clearData() {
        super.clearData();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof VH) {
            VH vh = (VH) holder;
            vh.video.pause();
        }
        super.onViewRecycled(holder);
    }

    /**
     * Holds the title and player views of one row; Video3Activity casts its children's holders to
     * this type to pause and release players.
     */
    public class VH extends RecyclerView.ViewHolder {
        public TextView tvVideo;
        public VideoView video;

        public VH(View view) {
            super(view);
            tvVideo = view.findViewById(R.id.tvVideo);
            video = view.findViewById(R.id.video);
        }
    }
}
