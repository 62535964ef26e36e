/*
 * Singleton facade that shows network images in ImageViews. Most overloads build UIL options
 * through createBuilder and then call display, which hands them to UIL's global loader, with or
 * without a listener adapter. displayImageWithSize calls UIL directly with a fixed target size.
 * The CornerType overload uses Glide with RoundedCornersTransformation instead.
 */
package com.sylarix.androidframe.common.image;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sylarix.androidframe.common.image.gilde.RoundedCornersTransformation;
import com.sylarix.androidframe.common.image.listener.ImageLoadListener;

/**
 * 网络图片显示。defaultResId 同时用作加载中、地址为空和加载失败时的图片，-1 表示不设置
 */
public class ImageLoader {
    /**
     * volatile, so a thread that skips the lock still sees a fully built instance.
     */
    private static volatile ImageLoader instance;

    public static ImageLoader getInstance() {
        // Double-checked locking: the inner check stops two threads that both saw null from
        // creating two instances.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    private ImageLoader() {
    }

    public void displayImage(String url, ImageView imageView) {
        // -1 fails the defaultResId > 0 test, so no loading, empty-URL or failure image is
        // configured.
        display(url, imageView, createOptions(-1, null), null);
    }

    public void displayImage(String url, int defaultResId, ImageView imageView) {
        display(url, imageView, createOptions(defaultResId, null), null);
    }

    /**
     * cornerRadius 为像素
     */
    public void displayImage(String url, int defaultResId, ImageView imageView, int cornerRadius) {
        // RoundedBitmapDisplayer rounds all four corners of the decoded bitmap when it is shown.
        display(url, imageView, createOptions(defaultResId, new RoundedBitmapDisplayer(cornerRadius)), null);
    }

    /**
     * This is the only overload that passes a listener to display, so only it reports completion
     * or failure back to the caller.
     */
    public void displayImage(String url, int defaultResId, ImageView imageView, final ImageLoadListener listener) {
        display(url, imageView, createOptions(defaultResId, null), listener);
    }

    /**
     * 加载中以 loadingColorRes 颜色占位
     */
    public void displayImage(String url, ImageView imageView, int loadingColorRes) {
        // With -1 nothing is shown for an empty URL or a failure; only the color fills the view
        // while loading.
        displayWithDefault(url, -1, loadingColorRes, imageView);
    }

    /**
     * 加载中以颜色占位，地址为空或加载失败时显示 defaultResId
     */
    public void displayWithDefault(String url, int defaultResId, int loadingColorRes, ImageView imageView) {
        DisplayImageOptions.Builder builder = createBuilder(defaultResId, null);
        // loadingColorRes is a color resource id, not a color value; the view's resources resolve
        // it.
        builder.showImageOnLoading(new ColorDrawable(imageView.getResources().getColor(loadingColorRes)));
        display(url, imageView, builder.build(), null);
    }

    public void displayCircleImage(String url, ImageView imageView) {
        // -1 means no placeholder images.
        displayCircleImage(url, -1, imageView);
    }

    public void displayCircleImage(String url, int defaultResId, ImageView imageView) {
        // CircleBitmapDisplayer crops the decoded bitmap to a circle when it is shown.
        display(url, imageView, createOptions(defaultResId, new CircleBitmapDisplayer()), null);
    }

    /**
     * cornerRadius 为像素
     */
    public void displayRoundImage(String url, ImageView imageView, int cornerRadius) {
        display(url, imageView, createOptions(-1, new RoundedBitmapDisplayer(cornerRadius)), null);
    }

    /**
     * 按 size × size 像素解码，适合小头像
     */
    public void displayImageWithSize(String url, ImageView imageView, int size) {
        // Skips display and passes an ImageViewAware with an ImageSize, so decoding targets size ×
        // size rather than the view's bounds; size 96, for example, aims at 96×96 px.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView),
                createOptions(-1, null), new ImageSize(size, size), null, null);
    }

    /**
     * 只圆指定边的角，圆角半径取 4dp
     */
    public void displayImage(String url, RoundedCornersTransformation.CornerType cornerType, ImageView imageView) {
        // Converts 4 dp to px, rounded: density 2.0 gives 8 px and 3.0 gives 12 px.
        int radius = (int) (4 * imageView.getResources().getDisplayMetrics().density + 0.5F);
        // Glide.with(view) ties the request to the lifecycle of the view's host; no placeholder or
        // error image is set on this path.
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius, cornerType)))
                .into(imageView);
    }

    private void display(String url, ImageView imageView, DisplayImageOptions options, final ImageLoadListener listener) {
        // A null view is ignored before UIL is reached.
        if (imageView == null) {
            return;
        }
        if (listener == null) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options);
            return;
        }
        // Only the complete and failed events are forwarded; a cancelled load reaches neither
        // listener method.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.onLoadingComplete((ImageView) view, imageUri);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.onLoadingFailed((ImageView) view, imageUri);
            }
        });
    }

    private DisplayImageOptions createOptions(int defaultResId, BitmapDisplayer displayer) {
        return createBuilder(defaultResId, displayer).build();
    }

    private DisplayImageOptions.Builder createBuilder(int defaultResId, BitmapDisplayer displayer) {
        // considerExifParams rotates photos by their EXIF orientation; EXACTLY scales the decoded
        // image down to the target size.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY);
        // Any id of 0 or below, -1 included, leaves all three placeholders unset.
        if (defaultResId > 0) {
            builder.showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId);
        }
        if (displayer != null) {
            builder.displayer(displayer);
        }
        return builder;
    }
}
