package com.sylarix.businessframe.framework.model.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * All of the factories pass defaultResId to three builder calls and use the same chain otherwise.
 * They differ only in scale type, bitmap config, or the added corner-radius displayer.
 */
public class DisplayOptions {
    public DisplayOptions() {
    }

    public static DisplayImageOptions createOptions(int defaultResId) {
        return (new DisplayImageOptions.Builder()).b(defaultResId).c(defaultResId).d(defaultResId).b(true).imageScaleType(ImageScaleType.EXACTLY).d(true).e(true).d();
    }
    
    public static DisplayImageOptions createScaledOptions(int defaultResId, ImageScaleType type) {
        return (new DisplayImageOptions.Builder()).b(defaultResId).c(defaultResId).d(defaultResId).b(true).imageScaleType(type).d(true).e(true).d();
    }
    
    public static DisplayImageOptions createConfiguredOptions(int defaultResId, ImageScaleType type, Bitmap.Config config) {
        return (new DisplayImageOptions.Builder()).b(defaultResId).c(defaultResId).d(defaultResId).b(true).imageScaleType(type).bitmapConfig(config).d(true).e(true).d();
    }

    public static DisplayImageOptions createRoundedOptions(int defaultResId, int cornerRadiusPixels) {
        return (new DisplayImageOptions.Builder()).b(defaultResId).c(defaultResId).d(defaultResId).b(true).imageScaleType(ImageScaleType.EXACTLY).d(true).e(true).a(new com.nostra13.universalimageloader.core.b.d(cornerRadiusPixels)).d();
    }
}
