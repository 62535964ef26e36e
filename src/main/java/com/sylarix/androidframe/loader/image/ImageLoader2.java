/*
 * Abstract image loader in which load and showBitmap forward to their WithListener variants with a
 * null listener. Implementations of loadWithListener and showBitmapWithListener must therefore
 * handle a missing listener. display puts an image straight into an ImageView, and cancel takes
 * only a Context, not a particular request.
 */
package com.sylarix.androidframe.loader.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

public abstract class ImageLoader2 {
    public ImageLoader2() {
    }

    public void load(@NonNull Context context, @NonNull ImageOptions options) {
        this.loadWithListener(context, options, (ImageLoadListener)null);
    }

    public abstract void loadWithListener(@NonNull Context context, @NonNull ImageOptions options, ImageLoadListener listener);

    public abstract void display(@NonNull ImageView imageView, @NonNull ImageOptions options);

    public void showBitmap(Context context, Bitmap bitmap, ImageOptions options) {
        this.showBitmapWithListener(context, bitmap, options, (ImageLoadListener)null);
    }

    public abstract void showBitmapWithListener(@NonNull Context context, @NonNull Bitmap bitmap, @NonNull ImageOptions options, ImageLoadListener listener);

    public abstract void cancel(Context context);
}
