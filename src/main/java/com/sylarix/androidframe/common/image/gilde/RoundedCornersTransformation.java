/*
 * Glide BitmapTransformation that paints the source through a clamped shader into a same-size ARGB
 * bitmap taken from the pool, rounding all four corners or only the top two. equals, hashCode and
 * the disk cache key are all built from radius and corner type, so Glide treats two instances with
 * the same values as the same transformation.
 */
package com.sylarix.androidframe.common.image.gilde;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换，可只圆某一边的两个角
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * ALL rounds every corner; TOP rounds the top two and squares the bottom ones.
     */
    public enum CornerType {
        ALL, TOP
    }

    /**
     * The class-name prefix keeps this key apart from other transformations' keys.
     */
    private static final String ID = RoundedCornersTransformation.class.getName();
    private final int radius;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The pool reuses bitmap memory; setHasAlpha keeps the area outside the rounded rect
        // transparent.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // With radius 8 on a 100 px tall bitmap the square rect spans y 8..100; Math.min keeps its
        // top inside the bitmap when the radius exceeds the height.
        if (cornerType == CornerType.TOP) {
            // The lower half is drawn square again, so only the top two corners stay round.
            canvas.drawRect(new RectF(0, Math.min(radius, height), width, height), paint);
        }
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key must change whenever the output would, so it includes radius and cornerType,
        // e.g. ID followed by 12TOP for radius 12 with top corners.
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Equal radius and type produce equal output, and Glide compares transformations with
        // equals and hashCode when it looks up cached results.
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the disk key, so it agrees with equals.
        return (ID + radius + cornerType).hashCode();
    }
}
