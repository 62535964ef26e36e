/*
 * Glide bitmap transformation that crops the centre square of an image, paints it as a circle and
 * strokes a border ring on top. The border width and color set in the constructor drive the stroke
 * paint. The same two values also form the cache identity, used alike by equals, hashCode and
 * updateDiskCacheKey, so different borders are cached apart.
 */
package app.valrelin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleBorderTransformation extends BitmapTransformation {

    /**
     * Taken from the runtime class, so a subclass gets its own name in the cache key.
     */
    private final String cacheKeyId = getClass().getName();
    private float borderWidth;
    private int borderColor;
    private Paint borderPaint;

    public CircleBorderTransformation(float borderWidth, int borderColor) {
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;

        borderPaint = new Paint();
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setDither(true);
    }

    /**
     * outWidth and outHeight are not used; the output side is always the source's shorter side.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return cropCircle(pool, toTransform);
    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        // Example: a 300x200 source gives size 200, x = 50 and y = 0, so the middle 200x200 block
        // is kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
        // A pooled bitmap of the same size is reused when the pool has one; otherwise a new one is
        // allocated.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2.0f;
        canvas.drawCircle(r, r, r, paint);
        // The stroke is centred on the path, so pulling the radius in by half the width keeps the
        // ring inside the bitmap: size 200 and width 4 give r = 100 and a ring from radius 96 to
        // 100.
        canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((cacheKeyId + borderWidth + borderColor).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Instances are equal and share one cache key when their border width and color match.
        if (!(o instanceof CircleBorderTransformation)) {
            return false;
        }
        CircleBorderTransformation other = (CircleBorderTransformation) o;
        return Float.compare(other.borderWidth, borderWidth) == 0 && other.borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return (cacheKeyId + borderWidth + borderColor).hashCode();
    }
}
