/*
 * A Glide transformation that draws the loaded bitmap into a same-size pooled ARGB_8888 bitmap
 * through a translucent black SRC_ATOP filter. Because it has no state, every instance compares
 * equal and shares one ID for its hash code and disk-cache key.
 */
package com.zalvinix.slble.activity.one.music.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Darkens a cover for the playing white-noise tile: the picture is drawn through a half-black
 * overlay (SRC_ATOP keeps its transparent parts transparent), so the white title stays readable.
 */
public class BlackColorTransformation extends BitmapTransformation {
    /**
     * Feeds both hashCode and the disk-cache key. Changing it makes previously cached darkened
     * images stop matching.
     */
    private static final String ID = "com.zalvinix.slble.activity.one.music.tool.BlackColorTransformation";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The size comes from the source bitmap, not from outWidth/outHeight, so the output keeps
        // the input dimensions.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 0x80000000 is black at alpha 0x80 (128 of 255, about 50%). SRC_ATOP applies it only
        // where the source already has alpha.
        paint.setColorFilter(new PorterDuffColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP));
        new Canvas(result).drawBitmap(toTransform, 0, 0, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Any instance equals any other, matching the constant hashCode, so Glide treats all of
        // them as the same transformation when it looks up cached results.
        return o instanceof BlackColorTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes());
    }
}
