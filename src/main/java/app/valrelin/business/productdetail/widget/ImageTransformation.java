/*
 * Picasso transformation that scales any bitmap wider than the screen down to screen width while
 * keeping its aspect ratio; narrower bitmaps pass through unchanged.
 */
package app.valrelin.business.productdetail.widget;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * 图片宽度超过屏幕时按屏幕宽度等比缩小
 */
public class ImageTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int targetWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        if (source.getWidth() <= targetWidth || source.getWidth() == 0) {
            return source;
        }
        // A 2160x1000 source on a 1080 px screen gives 1080x500; the height is floored at 1 below.
        int targetHeight = (int) (source.getHeight() * (targetWidth / (float) source.getWidth()));
        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, Math.max(targetHeight, 1), true);
        // Picasso expects a transformation to recycle the input it replaces, but not one it
        // returns.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "ImageTransformation";
    }
}
