/* Stand-in for StarrySky's StarrySkyInstall (library not served): the setup chain App.onCreate calls.
   apply() hands the context, the image loader and the notification settings to StarrySky. The
   cache, audio-focus and WorkManager settings are kept but not acted on: the stand-in plays
   through android.media.MediaPlayer without a cache. */
package com.lzx.starrysky;

import android.app.Application;

import com.lzx.starrysky.notification.NotificationConfig;
import com.lzx.starrysky.notification.imageloader.ImageLoaderStrategy;

public class StarrySkyInstall {
    private final Application application;
    private boolean foregroundByWorkManager, openCache, autoManagerFocus;
    private String cacheDestFileDir;
    private long cacheMaxBytes;
    private ImageLoaderStrategy imageLoader;
    private boolean notificationSwitch;
    private int notificationType;
    private NotificationConfig notificationConfig;

    private StarrySkyInstall(Application application) { this.application = application; }

    public static StarrySkyInstall init(Application application) { return new StarrySkyInstall(application); }

    public StarrySkyInstall startForegroundByWorkManager(boolean b) { foregroundByWorkManager = b; return this; }
    public StarrySkyInstall setOpenCache(boolean b) { openCache = b; return this; }
    public StarrySkyInstall setAutoManagerFocus(boolean b) { autoManagerFocus = b; return this; }
    public StarrySkyInstall setCacheDestFileDir(String dir) { cacheDestFileDir = dir; return this; }
    public StarrySkyInstall setCacheMaxBytes(long bytes) { cacheMaxBytes = bytes; return this; }
    public StarrySkyInstall setImageLoader(ImageLoaderStrategy loader) { imageLoader = loader; return this; }
    public StarrySkyInstall setNotificationSwitch(boolean b) { notificationSwitch = b; return this; }
    public StarrySkyInstall setNotificationType(int type) { notificationType = type; return this; }
    public StarrySkyInstall setNotificationConfig(NotificationConfig config) { notificationConfig = config; return this; }

    public void apply() {
        StarrySky.context = application.getApplicationContext();
        StarrySky.imageLoader = imageLoader;
        StarrySky.notificationSwitch = notificationSwitch;
        StarrySky.notificationConfig = notificationConfig;
    }
}
