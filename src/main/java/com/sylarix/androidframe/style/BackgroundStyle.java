/*
 * Builds a GradientDrawable from corner radius, stroke and fill settings and sets it as a view's
 * background. Colors can be given directly or as resource ids. apply writes resolved ids back into
 * the color fields, so after one apply, changing a resource id has no effect unless the direct
 * color is reset to -1.
 */
package com.sylarix.androidframe.style;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class BackgroundStyle {
    private int cornerRadius = 0;
    private int fillColorRes = -1;
    private int strokeWidth = 0;
    private int strokeColorRes = -1;
    /**
     * -1 marks an unset color. Opaque white 0xFFFFFFFF is also -1 as an int, so a direct white is
     * treated as unset.
     */
    private int strokeColor = -1;
    private int fillColor = -1;

    public BackgroundStyle() {
    }

    public int getStrokeColor() {
        return this.strokeColor;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
    }

    public int getFillColor() {
        return this.fillColor;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
    }

    public int getFillColorRes() {
        return this.fillColorRes;
    }

    public void setStrokeColorRes(int color) {
        this.strokeColorRes = color;
    }

    public int getStrokeColorRes() {
        return this.strokeColorRes;
    }

    public void setFillColorRes(int color) {
        this.fillColorRes = color;
    }

    public int getStrokeWidth() {
        return this.strokeWidth;
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    public void apply(View view) {
        GradientDrawable drawable = new GradientDrawable();
        // A radius of 0 or less leaves the drawable with square corners.
        if (this.cornerRadius > 0) {
            drawable.setCornerRadius((float)this.cornerRadius);
        }

        // Colors not set directly are resolved from their resource ids and kept
        if (this.strokeColor == -1 && this.strokeColorRes != -1) {
            this.strokeColor = view.getContext().getResources().getColor(this.strokeColorRes);
        }

        // With neither fillColor nor fillColorRes set, the fill falls back to the platform white
        // color.
        if (this.fillColor == -1) {
            if (this.fillColorRes != -1) {
                this.fillColor = view.getContext().getResources().getColor(this.fillColorRes);
            } else {
                this.fillColor = view.getContext().getResources().getColor(android.R.color.white);
            }
        }

        // A border is drawn only when both a positive width and a known stroke color are present.
        // A width with no stroke color gives fill only.
        if (this.strokeWidth > 0 && this.strokeColor != -1) {
            drawable.setColor(this.fillColor);
            drawable.setStroke(this.strokeWidth, this.strokeColor);
        } else {
            drawable.setColor(this.fillColor);
        }

        // Each apply builds a fresh drawable and replaces whatever background the view had.
        view.setBackgroundDrawable(drawable);
    }
}
