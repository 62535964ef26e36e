package com.sylarix.module.util;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

/**
 *
 * ViewHolder2减轻物理内存压力
 *
 * 使用方法
 *
 * convertView = convertView != null ? convertView : ViewHolder2.<LinearLayout> inflateCached(holderInflater,
 * R.layout.item_comment_book1_photo);
 *
 * photoItemLL = ViewHolder2.<LinearLayout> findViewCached(convertView, R.id.item_comment_book_photo_ll);
 * photoPic1LL = ViewHolder2.<LinearLayout> findViewCached(convertView, R.id.item_comment_book_pic_ll);
 *
 */
public class ViewHolder2 {

	/**
	 * Shared by all callers; inflateCached does not use it and inflates a new View on every call.
	 */
	private static SparseArray<View> viewCache = new SparseArray<View>();

	public static <T extends View> T findViewCached(View parent, int id) {
		// The parent's tag is claimed as the per-view cache, so it must be unset or a cache put
		// there by this method.
		SparseArray<View> viewCache = (SparseArray<View>) parent.getTag();

		if (viewCache == null) {
			viewCache = new SparseArray<View>();
			parent.setTag(viewCache);
		}

		View view = viewCache.get(id);
		// A missing id is cached as null and looked up again on the next call.
		if (view == null) {
			view = parent.findViewById(id);
			viewCache.put(id, view);
		}

		return (T) view;
	}

	public static <T extends View> T inflateCached(LayoutInflater inflater, int layoutId) {
		// Each row needs its own View; a shared instance cannot sit in two parents.
		View view = inflater.inflate(layoutId, null);
		return (T) view;
	}
}
