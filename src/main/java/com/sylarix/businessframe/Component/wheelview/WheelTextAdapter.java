/*
 * Base adapter that makes or reuses an item view and writes getItemText into its TextView.
 * Subclasses supply the count and the texts. Optional resource ids choose an inflated layout
 * instead of a default centered 16sp TextView.
 */
package com.sylarix.businessframe.Component.wheelview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的文字适配器：子类给出项数和每项文字；可指定每项的布局和其中显示文字的TextView
 */
public abstract class WheelTextAdapter {

    protected Context context;
    private int itemResource;
    private int itemTextResource;

    protected WheelTextAdapter(Context context) {
        this(context, 0, 0);
    }

    /**
     * @param itemResource     每项的布局，0时每项为一个TextView
     * @param itemTextResource 布局中显示文字的TextView的id，0时布局本身是TextView
     */
    protected WheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View cachedView, ViewGroup parent) {
        View view = cachedView;
        // A cached view is reused as it is; only a new view is inflated or created.
        if (view == null) {
            if (itemResource != 0) {
                view = LayoutInflater.from(context).inflate(itemResource, parent, false);
            } else {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(16);
                textView.setTextColor(Color.parseColor("#333333"));
                view = textView;
            }
        }
        // With itemTextResource 0 the view itself must be a TextView. If the id is not found, or
        // the view is not a TextView, no text is set and the view is returned unchanged.
        TextView textView = itemTextResource != 0 ? (TextView) view.findViewById(itemTextResource)
                : (view instanceof TextView ? (TextView) view : null);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // Null text becomes empty, so a reused view does not keep its previous label.
            textView.setText(text == null ? "" : text);
        }
        return view;
    }
}
