/*
 * Glide transformation that centre-crops to the requested size, then paints the crop through a
 * shader inside a path with its own radius at each corner, leaving the outside transparent.
 * equals, hashCode and updateDiskCacheKey are all derived from the four radii, so transformations
 * with equal radii share cache entries and different radii are keyed apart.
 */
package app.valrelin.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide变换：居中裁剪后四个角分别按给定半径（像素）切圆角
 */
public class RoundCornerTransform extends BitmapTransformation {

    private static final String ID = "app.valrelin.widget.RoundCornerTransform";

    private final float leftTop;
    private final float rightTop;
    private final float leftBottom;
    private final float rightBottom;

    public RoundCornerTransform(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // An ARGB_8888 bitmap with alpha enabled is used so the pixels outside the rounded path
        // can stay transparent.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        // The radii array takes an x,y pair per corner, clockwise from top-left: top-left,
        // top-right, bottom-right, bottom-left. That is why rightBottom comes before leftBottom
        // here, although the constructor takes leftBottom first.
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom},
                Path.Direction.CW);
        canvas.drawPath(path, paint);
        // Detaches the canvas from the result before the bitmap is returned.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundCornerTransform)) {
            return false;
        }
        RoundCornerTransform other = (RoundCornerTransform) o;
        return leftTop == other.leftTop && rightTop == other.rightTop
                && leftBottom == other.leftBottom && rightBottom == other.rightBottom;
    }

    @Override
    public int hashCode() {
        // Different multipliers per corner make swapped radii, such as (8,0,0,0) and (0,8,0,0),
        // hash differently.
        return ID.hashCode() + Float.floatToIntBits(leftTop) * 31 + Float.floatToIntBits(rightTop) * 17
                + Float.floatToIntBits(leftBottom) * 7 + Float.floatToIntBits(rightBottom);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is the class id followed by the four radii as 16 bytes (four 4-byte floats) in
        // leftTop, rightTop, leftBottom, rightBottom order.
        messageDigest.update(ID.getBytes(CHARSET));
        messageDigest.update(ByteBuffer.allocate(16).putFloat(leftTop).putFloat(rightTop)
                .putFloat(leftBottom).putFloat(rightBottom).array());
    }
}
