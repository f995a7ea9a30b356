/* Stand-in for StarrySky's ImageLoaderStrategy (library not served): the app's way of loading a
   cover url for the player notification. */
package com.lzx.starrysky.notification.imageloader;

import android.content.Context;

public interface ImageLoaderStrategy {
    void loadImage(Context context, String url, ImageLoaderCallBack callBack);
}
