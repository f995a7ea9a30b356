/* Stand-in for StarrySky's ImageLoaderCallBack (library not served): where the app's image loader
   hands back a track's cover for the notification. */
package com.lzx.starrysky.notification.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageLoaderCallBack {
    void onBitmapLoaded(Bitmap bitmap);
    void onBitmapFailed(Drawable errorDrawable);
}
