/*
 * Builds Universal Image Loader display options that share one base. The given resource is shown
 * while loading, for an empty URI and on failure, images are cached in memory and on disk, and
 * EXIF orientation is honoured. The four factories differ only in scale type, bitmap config and
 * displayer.
 */
package com.sylarix.businessframe.framework.model.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class DisplayOptions {
    public DisplayOptions() {
    }

    /**
     * Decodes to the exact target size.
     */
    public static DisplayImageOptions createOptions(int defaultResId) {
        return (new DisplayImageOptions.Builder()).showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).considerExifParams(true).build();
    }
    
    public static DisplayImageOptions createScaledOptions(int defaultResId, ImageScaleType type) {
        return (new DisplayImageOptions.Builder()).showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).cacheInMemory(true).imageScaleType(type).cacheOnDisk(true).considerExifParams(true).build();
    }
    
    /**
     * Same as the scaled form plus a caller-chosen bitmap config, e.g. RGB_565 uses 2 bytes per
     * pixel against 4 for ARGB_8888.
     */
    public static DisplayImageOptions createConfiguredOptions(int defaultResId, ImageScaleType type, Bitmap.Config config) {
        return (new DisplayImageOptions.Builder()).showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).cacheInMemory(true).imageScaleType(type).bitmapConfig(config).cacheOnDisk(true).considerExifParams(true).build();
    }

    /**
     * Rounds corners at display time with a radius in pixels, not dp, so the same value looks
     * smaller on denser screens.
     */
    public static DisplayImageOptions createRoundedOptions(int defaultResId, int cornerRadiusPixels) {
        return (new DisplayImageOptions.Builder()).showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY).cacheOnDisk(true).considerExifParams(true).displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(cornerRadiusPixels)).build();
    }
}
