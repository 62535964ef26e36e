/*
 * Lazily created singleton that fetches a bitmap through Universal Image Loader without showing
 * it, and reports through BitmapLoadCallback. UIL's complete, failed and cancelled events are
 * reduced to loaded or failed.
 */
package com.sylarix.androidframe.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sylarix.androidframe.common.image.listener.BitmapLoadCallback;

/**
 * 通过 UIL 取得网络图片的位图，不显示到控件上
 */
public class BitmapLoader {
    /**
     * volatile, so a thread that skips the lock still sees a fully built instance.
     */
    private static volatile BitmapLoader instance;

    public static BitmapLoader getInstance() {
        // Double-checked locking: the outer check avoids locking after the first creation, and the
        // inner one stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (BitmapLoader.class) {
                if (instance == null) {
                    instance = new BitmapLoader();
                }
            }
        }
        return instance;
    }

    private BitmapLoader() {
    }

    /**
     * 回调在主线程
     */
    public void load(Context context, String url, final BitmapLoadCallback callback) {
        // Uses UIL's global instance, which must already be initialised with a configuration.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (callback != null) {
                    // A completed load with a null bitmap is reported as a failure, so onLoaded
                    // never receives null.
                    if (loadedImage != null) {
                        callback.onLoaded(imageUri, loadedImage);
                    } else {
                        callback.onFailed(imageUri);
                    }
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (callback != null) {
                    callback.onFailed(imageUri);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // A cancelled load is reported as a failure as well, so the caller also hears back
                // when the load is cancelled.
                if (callback != null) {
                    callback.onFailed(imageUri);
                }
            }
        });
    }
}
