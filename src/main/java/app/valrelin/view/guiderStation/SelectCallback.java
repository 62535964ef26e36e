/*
 * Callback for a chosen entry, reported as a whole list with a position, as the item itself, or as
 * the position alone.
 */
package app.valrelin.view.guiderStation;

import java.util.List;

/**
 * 列表、条目和位置的选择回调
 */
public interface SelectCallback<T> {

    void onListSelected(List<T> list, int position);

    void onItemSelected(T item, int position);

    void onPositionSelected(int position);
}
