/*
 * Image request settings layered on LoadOptions: target size, two radius values, placeholder,
 * error and fallback resource ids, and a cache key. Every int field starts at -1 and is stored
 * exactly as given. The class never interprets these values, so -1 is what any reader sees for a
 * setting that was never set.
 */
package com.sylarix.androidframe.loader.image;

import com.sylarix.androidframe.loader.LoadOptions;

public class ImageOptions extends LoadOptions {
    /**
     * -1 here and in the int fields below marks a value that was never set. 0 is an ordinary value
     * a caller can pass, and this class gives it no special treatment.
     */
    private int roundRadius = -1;
    private int cornerRadius = -1;
    private int height = -1;
    private int errorResId = -1;
    private int placeholderResId = -1;
    private int width = -1;
    private int fallbackResId = -1;
    /**
     * Has no default and stays null until setCacheKey is called.
     */
    private String cacheKey;

    public ImageOptions() {
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getPlaceholderResId() {
        return this.placeholderResId;
    }

    public void setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    public int getErrorResId() {
        return this.errorResId;
    }

    public void setErrorResId(int errorResId) {
        this.errorResId = errorResId;
    }

    public int getRoundRadius() {
        return this.roundRadius;
    }

    public int getFallbackResId() {
        return this.fallbackResId;
    }

    public void setFallbackResId(int fallbackResId) {
        this.fallbackResId = fallbackResId;
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
