package com.zalvinix.slble.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide helpers for image views.
 */
public class ImageLoadUtils {

    /**
     * 加载圆角图片
     */
    public static void loadRoundImage(Context context, Bitmap bitmap, ImageView iv_image, int mipmap) {
        // The image is center-cropped before GlideRoundTransform is applied. mipmap is shown if
        // loading fails, there is a 300 ms cross-fade, and the disk cache is set to ALL.
        Glide.with(context)
                .load(bitmap)
                .apply(new RequestOptions()
                        .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new GlideRoundTransform()))
                        .error(mipmap)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .transition(new DrawableTransitionOptions().crossFade(300))
                .into(iv_image);
    }
}
