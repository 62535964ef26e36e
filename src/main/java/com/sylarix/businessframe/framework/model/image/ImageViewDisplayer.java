/*
 * Load callback that shows a bitmap in an ImageView with rounded corners. onLoaded rounds the
 * bitmap on a new background thread and posts the result through the activity's UI thread, since
 * views may only be changed there; onFailed shows the error drawable. Corner radius defaults to
 * 20, and the resource and drawable constructors use one image for both placeholder and error.
 */
package com.sylarix.businessframe.framework.model.image;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sylarix.androidframe.common.bitmap.util.BitmapTransformer;
import com.sylarix.androidframe.common.image.listener.BitmapLoadCallback;

public class ImageViewDisplayer implements BitmapLoadCallback {
    private final ImageView imageView;
    private final Activity activity;
    private Drawable placeholder;
    private Drawable errorDrawable;
    /**
     * Radius passed to BitmapTransformer.roundCorner for each loaded bitmap.
     */
    private int roundedCorner;

    public ImageViewDisplayer(Activity activity, ImageView imageView) {
        this(activity, imageView, 20);
    }

    public ImageViewDisplayer(Activity activity, ImageView imageView, int roundedCorner) {
        this.roundedCorner = 20;
        this.activity = activity;
        this.imageView = imageView;
        this.roundedCorner = roundedCorner;
    }

    public ImageViewDisplayer(Activity activity, ImageView imageView, int roundedCorner, int resId) {
        this(activity, imageView, roundedCorner);
        this.setPlaceholderRes(resId);
        this.setErrorRes(resId);
    }

    public ImageViewDisplayer(Activity activity, ImageView imageView, int roundedCorner, Drawable drawable) {
        this(activity, imageView, roundedCorner);
        this.setPlaceholder(drawable);
        this.setErrorDrawable(drawable);
    }

    public void setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
    }

    public void setErrorDrawable(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
    }

    /**
     * Resolves the drawable right away from the activity's resources, so an invalid resource id
     * fails here rather than at display time.
     */
    public void setPlaceholderRes(int resId) {
        Resources resources = this.activity.getResources();
        this.placeholder = resources.getDrawable(resId);
    }

    public void setErrorRes(int resId) {
        Resources resources = this.activity.getResources();
        this.errorDrawable = resources.getDrawable(resId);
    }

    @Override
    public void onLoaded(String message, final Bitmap bitmap) {
        (new Thread() {
            @Override
            public void run() {
                super.run();
                final Bitmap roundedBitmap = BitmapTransformer.roundCorner(bitmap, ImageViewDisplayer.this.roundedCorner);
                ImageViewDisplayer.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageViewDisplayer.this.imageView.setImageBitmap(roundedBitmap);
                    }
                });
            }
        }).start();
    }

    @Override
    public void onFailed(String message) {
        // With no error drawable set, a failure leaves the view as it was. The drawable is set as
        // the background, so any image already in the view stays drawn over it.
        if(this.errorDrawable != null) {
            this.imageView.setBackgroundDrawable(this.errorDrawable);
        }

    }
}
