/*
 * Callbacks an item adapter uses for row text and list height limits, and to report first-level
 * selection and selection text updates.
 */
package com.sylarix.module.expandtabview;

/**
 * ExpandTabItemAdapter的回调：提供每行文字，并接收选中和列表高度的变化
 */
public interface ExpandTabItemListener extends ExpandTabListener {

    /**
     * 最多显示的行数，-1表示最多占屏幕高度的0.6
     */
    int getMaxShowItemCount();

    void setListHeight(int height);

    void onFirstLevelSelected(Object item);

    String getItemText(int position);

    String getSecondLevelText(int position);

    void updateSelection(int type, String defaultText);
}
