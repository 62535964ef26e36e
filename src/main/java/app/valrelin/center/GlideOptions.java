package app.valrelin.center;

import android.graphics.Bitmap;

import com.bumptech.glide.load.i;
import com.bumptech.glide.load.resource.bitmap.w;
import com.bumptech.glide.request.h;

/**
 * Glide 图片加载配置
 */
public class GlideOptions {

    /**
     * 默认加载选项
     */
    public static h defaultOptions() {
        return new h().q();
    }

    /**
     * 圆角图片加载选项
     * @param radius 圆角半径
     */
    public static h roundedOptions(int radius) {
        // A single transformation built from the radius is passed on.
        return transformOptions(new w(radius));
    }

    /**
     * 自定义变换选项
     * @param transformations Transformation 数组
     */
    public static h transformOptions(i<Bitmap>... transformations) {
        // Every transformation given is applied to the same options, in the order passed.
        return new h().a(transformations);
    }
}
