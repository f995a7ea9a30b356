/* Stand-in for StarrySky's StarrySky (library not served): the one player (with()), the commands the
   app sends (onCommand) and the player notification: title, cover from the app's image loader,
   a mode button with the app's PendingIntent, tap opens the configured target. */
package com.lzx.starrysky;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import com.lzx.starrysky.notification.NotificationConfig;
import com.lzx.starrysky.notification.imageloader.ImageLoaderCallBack;
import com.lzx.starrysky.notification.imageloader.ImageLoaderStrategy;

public class StarrySky {
    static Context context;
    static ImageLoaderStrategy imageLoader;
    static boolean notificationSwitch;
    static NotificationConfig notificationConfig;

    private static final int NOTIFICATION_ID = 0x5171;
    private static final String CHANNEL = "starrysky_player";
    private static PlayerControl player;
    private static String coverUrl;
    private static Bitmap cover;

    public static PlayerControl with() {
        if (player == null) player = new PlayerControl();
        return player;
    }

    /** "ACTION_UPDATE_FAVORITE" {boolean isFavorite, String songID} marks that song in the queue;
     *  "ACTION_UPDATE_MODE" refreshes the notification. */
    public static void onCommand(String command, Bundle extras) {
        if ("ACTION_UPDATE_FAVORITE".equals(command) && extras != null) {
            String id = extras.getString("songID");
            for (SongInfo s : with().getPlayList()) {
                if (s.getSongId() != null && s.getSongId().equals(id)) s.setFavorite(extras.getBoolean("isFavorite") ? 1 : 0);
            }
        }
        updateNotification();
    }

    static void updateNotification() {
        if (context == null || !notificationSwitch) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        SongInfo song = with().getNowPlayingSongInfo();
        boolean playing = with().isPlaying();
        if (song == null || !(playing || with().isPaused())) {
            nm.cancel(NOTIFICATION_ID);
            return;
        }
        if (song.getSongCover() != null && !song.getSongCover().equals(coverUrl) && imageLoader != null) {
            coverUrl = song.getSongCover();
            cover = null;
            final String url = coverUrl;
            imageLoader.loadImage(context, url, new ImageLoaderCallBack() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (url.equals(coverUrl)) { cover = bitmap; updateNotification(); }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) { }
            });
        }
        // The only action this notification can have is the mode button. StarrySky's player
        // notification also offers play/pause and skip buttons, and this stub builds none of them.
        Notification.Builder b;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Music", NotificationManager.IMPORTANCE_LOW));
            b = new Notification.Builder(context, CHANNEL);
        } else {
            b = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        b.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_media_play)
                .setContentTitle(song.getSongName())
                .setContentText(playing ? "正在播放" : "已暂停")
                .setOngoing(playing)
                .setLargeIcon(cover);
        NotificationConfig cfg = notificationConfig;
        if (cfg != null) {
            if (cfg.getTargetClass() != null) {
                Intent i = new Intent().setComponent(new ComponentName(context, cfg.getTargetClass()));
                if (cfg.getTargetClassBundle() != null) i.putExtras(cfg.getTargetClassBundle());
                int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
                b.setContentIntent(cfg.getPendingIntentMode() == 1
                        ? PendingIntent.getBroadcast(context, NOTIFICATION_ID, i, flags)
                        : PendingIntent.getActivity(context, NOTIFICATION_ID, i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags));
            }
            if (cfg.getModeIntent() != null) {
                int mode = with().getRepeatMode().getRepeatMode();
                b.addAction(android.R.drawable.ic_menu_rotate, mode == 200 ? "单曲循环" : mode == 300 ? "随机播放" : "列表循环", cfg.getModeIntent());
            }
        }
        nm.notify(NOTIFICATION_ID, b.build());
    }
}
