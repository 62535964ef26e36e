/*
 * Base list adapter for a drop-down menu whose title is shown on a ToggleButton. It holds the item
 * list and two separate positions, a current one (set by setCurrentPosition or selectAt) and a
 * selected one (set by setSelectedPosition), and caches the item at each of them through getItem.
 * getCount reports zero while no list is set. Subclasses supply getView and updateSelection. The
 * expanded and active flags are only stored here for callers to read.
 */
package com.sylarix.module.expandtabview;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ToggleButton;

import java.util.List;

/**
 * 
 * 分类的下拉菜单适配器
 * 
 */
@SuppressWarnings("rawtypes")
public abstract class ExpandTabAdapter<T> extends BaseAdapter {
	public interface OnSelectListener {
		public void onSelected(final ExpandTabAdapter adapter);
	}

	/**
	 * 当前显示的标题
	 */
	private ToggleButton toggleButton;

	public ToggleButton getToggleButton() {
		return toggleButton;
	}

	public void setToggleButton(ToggleButton toggleButton) {
		this.toggleButton = toggleButton;
	}

	private int currentPosition = 0;

	public int getCurrentPosition() {
		return currentPosition;
	}

	private boolean expanded = false;

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setCurrentPosition(int currentPosition) {

		this.currentPosition = currentPosition;
		// The item is resolved after the field is set, so a subclass that calls super first can
		// read the new item through getCurrentItem.
		updateCurrentItem(currentPosition);
	}

	/**
	 * 菜单项
	 */
	protected ExpandTabListener listener;
	/**
	 * 菜单内容
	 */
	private List<T> items;
	private T currentItem;
	private T selectedItem;

	/**
	 * 上下文
	 */
	protected Context context;

	/**
	 * 是否已选择
	 */
	private boolean active = false;

	/**
	 * 选择位置
	 */
	private int selectedPosition = -1;

	public void selectAt(int position) {
		setCurrentPosition(position);
		// Redraws the list so rows that compare against getCurrentPosition pick up the new
		// highlight.
		notifyDataSetChanged();

	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public T getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		updateSelectedItem(selectedPosition);
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public ExpandTabListener getListener() {
		return listener;
	}

	public void setListener(ExpandTabListener listener) {
		this.listener = listener;
	}

	public T getCurrentItem() {
		return currentItem;
	}

	private void updateSelectedItem(int position) {
		// Only a position past the end clears the cached item. For example, with 3 items, position
		// 3 gives null and position 2 gives the third item.
		if (position > getCount() - 1) {
			this.selectedItem = null;
		} else {
			this.selectedItem = getItem(position);
		}
	}

	private void updateCurrentItem(int position) {

		if (position > getCount() - 1) {
			this.currentItem = null;
		} else {
			this.currentItem = getItem(position);
		}
	}

	public ExpandTabAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 更新选中项
	 * 
	 */
	public abstract void updateSelection();

	@Override
	public int getCount() {
		// A list that was never set counts as empty rather than failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public final T getItem(int position) {
		// A null element throws here instead of being returned, so the cached current and selected
		// items never hold a null taken from inside the list.
		T t = items.get(position);
		if (t == null) {
			throw new NullPointerException("列表的item不能为空，否则会导致其他地方的错误");
		}
		return t;
	}

	@Override
	public final long getItemId(int position) {
		// The row id is simply the position, so ids shift when the list changes.
		return position;
	}
}
