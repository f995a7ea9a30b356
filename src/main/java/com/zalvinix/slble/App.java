/*
 * Sets up process-wide services when the application starts and serves base URLs to the network
 * code. onCreate first stores the instance and the build type, which getApp and the two URL
 * getters read. It then configures toasts, screen density, BLE, the crash screen, LoadSir state
 * pages and the StarrySky media player with its notification, cache and Glide-based cover loader.
 * The URL getters pick a base by build type and pass it through hostSetting, so a JVM property can
 * redirect the host. getResources pins the font scale to 1.
 */
package com.zalvinix.slble;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.clj.fastble.BleManager;
import com.hjq.toast.Toaster;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;
import com.lzx.starrysky.StarrySkyInstall;
import com.lzx.starrysky.notification.NotificationConfig;
import com.lzx.starrysky.notification.imageloader.ImageLoaderCallBack;
import com.lzx.starrysky.notification.imageloader.ImageLoaderStrategy;
import com.zalvinix.slble.activity.one.ErrorActivity;
import com.zalvinix.slble.activity.one.SplashActivity;
import com.zalvinix.slble.activity.one.connectwifi.callback.EmptyWifiCallback;
import com.zalvinix.slble.common.BuildType;
import com.zalvinix.slble.service.NotificationReceiver;

import java.io.File;

import me.jessyan.autosize.AutoSize;

public class App extends Application {
    /**是否WIFI登录状态*/
    public boolean isWifi = false;
    /**该用户的WIFIip地址*/
    public static int deviceIp;
    /**该用户的WIFI设备ID*/
    public static String deviceID;

    //当前环境
    private static BuildType mBuildType;
    /**
     * Set in onCreate, so getApp returns null until the application object has been created.
     */
    private static App instance;

    public static synchronized App getApp() {
        return App.instance;
    }

    //配置 BuildType 为 release
    public static BuildType getBuildType() {
        // Always RELEASE, so onCreate sets mBuildType to RELEASE and both URL getters take their
        // first branch.
        return BuildType.RELEASE;
    }

    /**
     * The result depends only on mBuildType: before onCreate it is null, no branch matches, and
     * the empty string reaches hostSetting, which returns it unchanged because its pattern needs a
     * scheme.
     */
    public static String getBaseUrl(int type) {
        String baseUrl = "";
        if (mBuildType == BuildType.RELEASE) {
            baseUrl = "https://www.api-one.example/ps/";
        } else if (mBuildType == BuildType.TEST){
            baseUrl = "https://www.api-two.example/ps/";
        }else if (mBuildType == BuildType.DEV){
            baseUrl = "http://192.168.28.14:8087/ps/";
        }
        return hostSetting(baseUrl);
    }

    //WIFI设备相关接口的主机地址
    public static String getBaseUrlWifi(int type) {
        String baseUrl = "";
        if (mBuildType == BuildType.RELEASE) {
            baseUrl = "https://www.api-one.example/dsuperieur-gb/";
        } else if (mBuildType == BuildType.TEST){
            // The TEST and DEV bases begin with a space; hostSetting's pattern skips leading
            // whitespace, so with api.host set the result starts directly with the property value,
            // and without it the space stays.
            baseUrl = " http://192.168.28.14:8085/dsuperieur-gb/";
        }else if (mBuildType == BuildType.DEV){
            baseUrl = " http://192.168.28.14:8085/dsuperieur-gb/";
        }
        return hostSetting(baseUrl);
    }

    /**
     * The JVM property api.host (scheme and host, such as http://127.0.0.1:8087) replaces the
     * scheme and host of a base URL; without it the URL stays as it is.
     */
    private static String hostSetting(String baseUrl) {
        String host = System.getProperty("api.host");
        // Example: with api.host set to a scheme and host, a base made of a scheme, a host and
        // /ps/ becomes that value followed by /ps/; only the leading scheme and host are replaced
        // and the path is kept.
        return host == null ? baseUrl : baseUrl.replaceFirst("^\\s*https?://[^/]+", host);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getApp and the StarrySky cache path below can use it while the rest of
        // onCreate runs.
        instance = this;
        mBuildType = getBuildType();
        //全局吐司初始化
        Toaster.init(this);
        // 屏幕适配初始化
        AutoSize.initCompatMultiProcess(this);
        //蓝牙管理工具
        BleManager.getInstance().init(this);
        //Crash MSG
        CaocConfig.Builder.create()
                .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                .enabled(true)
                .showErrorDetails(false)
                .showRestartButton(false)
                .logErrorOnRestart(false)
                .trackActivities(true)
                .minTimeBetweenCrashesMs(2000)
                .restartActivity(SplashActivity.class)
                .errorActivity(ErrorActivity.class)
                .apply();
        // Registers the empty-WiFi state page and makes the success state, the normal content, the
        // default for every LoadSir wrapper.
        LoadSir.beginBuilder()
                .addCallback(new EmptyWifiCallback())//添加各种状态页
                .setDefaultCallback(SuccessCallback.class)//设置默认状态页
                .commit();

        //媒体播发相关配置
        NotificationConfig.Builder builder = new NotificationConfig.Builder();

        //进入app目录额intent
        Bundle bundle = new Bundle();
        // Handed to the notification config through targetClassBundle below; the target activity
        // travels as a class-name string extra.
        bundle.putString("title", "");
        bundle.putString("targetClass", "com.zalvinix.slble.activity.one.MainActivity");
        //发送广播的请求码
        int requestCode = 100;
        int flag;
        // FLAG_IMMUTABLE exists from API 23, so older releases use FLAG_CANCEL_CURRENT alone;
        // either way an earlier broadcast PendingIntent with request code 100 and a matching
        // intent is cancelled and replaced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flag =  PendingIntent.FLAG_IMMUTABLE|PendingIntent.FLAG_CANCEL_CURRENT;
        } else {
            flag =  PendingIntent.FLAG_CANCEL_CURRENT;
        }
        //关闭intent
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                requestCode,
                new Intent("com.lzx.starrysky.mode")
                        .setClass(this, NotificationReceiver.class),
                flag);

        // Each lambda ignores its config argument and returns a fixed value: the receiver class
        // name, the bundle above, the broadcast PendingIntent, and 1 for both pending-intent
        // options.
        builder.targetClass(notificationConfig -> "com.zalvinix.slble.service.NotificationReceiver");
        builder.targetClassBundle(notificationConfig -> bundle);
        builder.modeIntent(notificationConfig -> pendingIntent);
        builder.pendingIntentMode(notificationConfig -> 1);
        builder.pendingIntentFavorite(notificationConfig -> 1);

        // Cache files go to a folder under the external cache directory and may total 1024 * 1024
        // * 1024 = 1,073,741,824 bytes.
        StarrySkyInstall.init(this)
                .startForegroundByWorkManager(true)
                .setOpenCache(true)
                .setAutoManagerFocus(true)
                .setCacheDestFileDir(instance.getExternalCacheDir().toString() + File.separator + "SmartBedDingleCache/")
                .setCacheMaxBytes(1024 * 1024 * 1024)
                .setImageLoader(new ImageLoaderStrategy() {
                    @Override
                    public void loadImage(Context context, String url, ImageLoaderCallBack callBack) {

                        try {
                            // Loads the URL as a Bitmap and forwards success or failure to
                            // StarrySky's callback, while a clear is ignored; an exception thrown
                            // while starting the load is printed and the callback is not called
                            // for that URL.
                            Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    callBack.onBitmapLoaded(resource);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    callBack.onBitmapFailed(errorDrawable);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNotificationSwitch(true)
                .setNotificationType(1)
                .setNotificationConfig(builder.build())
                .apply();
    }
    @Override
    public Resources getResources() {
        // Runs on every resource lookup: when the system font scale differs from 1 it is reset to
        // 1 and written back with updateConfiguration, so text ignores the user's font size; at 1
        // nothing is updated.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // 禁止app字体大小跟随系统字体大小调节
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
