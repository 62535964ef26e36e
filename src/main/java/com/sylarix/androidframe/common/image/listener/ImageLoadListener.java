/*
 * ImageLoader tells this listener whether a display request completed or failed, passing the
 * target view and URL; a cancellation reaches neither method.
 */
package com.sylarix.androidframe.common.image.listener;

import android.widget.ImageView;

/**
 * 图片显示结果回调
 */
public interface ImageLoadListener {

    void onLoadingFailed(ImageView imageView, String imageUrl);

    void onLoadingComplete(ImageView imageView, String imageUrl);
}
