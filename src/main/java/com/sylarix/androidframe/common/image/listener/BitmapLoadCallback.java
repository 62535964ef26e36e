/*
 * Receives the outcome of one BitmapLoader.load call: the bitmap on success, or only the URL on
 * failure.
 */
package com.sylarix.androidframe.common.image.listener;

import android.graphics.Bitmap;

/**
 * 位图加载结果回调
 */
public interface BitmapLoadCallback {

    void onLoaded(String imageUrl, Bitmap bitmap);

    void onFailed(String imageUrl);
}
