package com.sylarix.module.swipemenu;

/**
 * 为列表的一行创建菜单
 */
public interface SwipeMenuCreator {

    /**
     * @param menu     要填充的菜单，getViewType为该行的view类型
     * @param position 行在adapter中的位置
     */
    void create(SwipeMenu menu, int position);
}
