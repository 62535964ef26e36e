/*
 * Same empty-default callback shape as LoadListener, except that the success event delivers a
 * Bitmap rather than a File.
 */
package com.sylarix.androidframe.loader.image;

import android.graphics.Bitmap;

public abstract class ImageLoadListener {
    public ImageLoadListener() {
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onBitmapLoaded(Bitmap bitmap) {
    }

    public void onCancel() {
    }

    public void onError(String message) {
    }
}
