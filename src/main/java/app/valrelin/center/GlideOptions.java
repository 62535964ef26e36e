/*
 * Builds Glide RequestOptions presets: one that turns transformations off, one that rounds corners
 * by a given radius, and one that applies whatever bitmap transformations are passed in.
 */
package app.valrelin.center;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide 图片加载配置
 */
public class GlideOptions {

    /**
     * 默认加载选项
     */
    public static RequestOptions defaultOptions() {
        return new RequestOptions().dontTransform();
    }

    /**
     * 圆角图片加载选项
     * @param radius 圆角半径
     */
    public static RequestOptions roundedOptions(int radius) {
        // The radius is in pixels, as RoundedCorners expects.
        return transformOptions(new RoundedCorners(radius));
    }

    /**
     * 自定义变换选项
     * @param transformations Transformation 数组
     */
    public static RequestOptions transformOptions(Transformation<Bitmap>... transformations) {
        // When several transformations are given, Glide applies them in the order passed.
        return new RequestOptions().transform(transformations);
    }
}
