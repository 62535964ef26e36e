/*
 * One swipe menu button: its title text, title size and color, an optional background, and a width
 * in pixels.
 */
package com.sylarix.module.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 菜单中的一项
 */
public class SwipeMenuItem {

    private Context context;
    private String title;
    /**
     * Passed to TextView.setTextSize, so it is in scaled pixels.
     */
    private int titleSize = 15;
    /**
     * Opaque white in ARGB.
     */
    private int titleColor = 0xFFFFFFFF;
    private Drawable background;
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
        // The default of 90 dp is converted by truncation, e.g. 270 px at density 3 or 135 px at
        // density 1.5. setWidth takes pixels.
        this.width = (int) (90 * context.getResources().getDisplayMetrics().density);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public Drawable getBackground() {
        return background;
    }

    /**
     * Null keeps the TextView's default background.
     */
    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
