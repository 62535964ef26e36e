/*
 * Holds the ordered items of one row's swipe menu, together with that row's adapter view type,
 * which the list sets before a SwipeMenuCreator fills it.
 */
package com.sylarix.module.swipemenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表一行左滑出的菜单
 */
public class SwipeMenu {

    private Context context;
    /**
     * Insertion order is the left-to-right button order and the index passed to click listeners.
     */
    private List<SwipeMenuItem> menuItems = new ArrayList<>();
    private int viewType;

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
