/*
 * Glide transformation that centre-crops to the requested size and then redraws the bitmap as a
 * rectangle with rounded corners. The radius is fixed at construction from density-independent
 * units.
 */
package app.valrelin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends BitmapTransformation {
    private float radius = 0f; // 圆角半径像素

    public RoundedCornersTransformation(Context context, int dpRadius) {
        // Uses the system display density, and the Context is not read. Example: 5 dp at density
        // 3.0 gives a 15-pixel radius.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        this.radius = scale * dpRadius;
    }

    public RoundedCornersTransformation(Context context){
        this(context, 4);
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The crop comes first, so the rounded rectangle matches outWidth by outHeight.
        Bitmap borderedBitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCorners(pool, borderedBitmap);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null) {
        	return null;
        }

        // A pooled bitmap of the cropped size is reused when available; otherwise a new one is
        // allocated.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    public String getCacheKey() {
        // The radius is rounded to whole pixels, so a 15.0 radius gives the class name followed by
        // 15.
        return getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
