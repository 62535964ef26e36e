/*
 * Adapts a list of items for an Android list view: it holds the item list and hands row creation
 * to a pluggable ViewProvider. Each method that changes the data either edits the list in place or
 * replaces it, then calls notifyDataSetChanged so the view redraws. The list can become null after
 * setItems(null). getCount treats a null list as empty and getOrCreateItems puts an empty list
 * back, but the add, insert, remove and clear methods need a non-null list.
 */
package com.sylarix.module.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylarix.module.network.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T> extends BaseAdapter {
	private Context context;
	protected List<T> items = new ArrayList<T>();
	protected LayoutInflater inflater;
	private ViewProvider viewProvider;

	public interface ViewProvider {
		View provideView(int position, View convertView, ViewGroup parent);
	}

	/**
	 * Context and inflater stay null until setContext is called.
	 */
	public BaseListAdapter() {

	}

	public BaseListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public BaseListAdapter(Context context, List<T> items) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	@Deprecated
	public void setViewProvider(ViewProvider viewProvider) {
		this.viewProvider = viewProvider;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing. A negative position
		// still reaches get and throws.
		return items.size() > position ? items.get(position) : null;
	}

	@Deprecated
	public void replaceItems(List<T> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void setItems(List<T> items) {
		// The adapter keeps the caller's list reference, so later changes to that list appear
		// after the next notify.
		this.items = items;
		notifyDataSetChanged();
	}

	@Deprecated
	public List<T> getItems() {
		if (null == items) {
			items = new ArrayList<T>();
		}
		return items;
	}

	public List<T> getOrCreateItems() {
		if (null == items) {
			items = new ArrayList<T>();
		}
		return items;
	}

	/***
	 * 添加列表数据
	 * 
	 * @param items_
	 *            新添加的数据
	 */
	@Deprecated
	public void addItems(List<T> items_) {
		LogUtils.debug(BaseActivity.TAG, "add:" + (null == items_ ? 0 : items_.size()));
		items.addAll(items_);
		notifyDataSetChanged();
	}

	/***
	 * 添加列表数据
	 * 
	 * @param items_
	 *            新添加的数据
	 */
	public void appendItems(List<T> items_) {
		LogUtils.debug(BaseActivity.TAG, "add:" + (null == items_ ? 0 : items_.size()));
		// items_ must not be null: the log line above handles null, but addAll does not.
		items.addAll(items_);
		notifyDataSetChanged();
	}

	/**
	 * 添加item
	 * 
	 * @param item
	 */
	public void addItem(T item){
		items.add(item);
		notifyDataSetChanged();
	}

	public void insertItem(int index, T item) {
		// index must be between 0 and size inclusive, as List.add requires.
		items.add(index, item);
		notifyDataSetChanged();
	}

	/**
	 * 删除
	 * 
	 * @param item
	 */
	public void removeItem(T item) {
		items.remove(item);
		notifyDataSetChanged();
	}

	/**
	 * 删除所有
	 */
	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes whenever items are inserted or removed before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no provider set, no row view is produced.
		return viewProvider != null ? viewProvider.provideView(position, convertView, parent) : null;
	}

}
