/*
 * Drives one of three menu kinds, order, first level or second level, chosen by type. It inflates
 * and binds a row layout for each kind, and it takes row text from the ExpandTabItemListener held
 * in listener, so that field must be of that type. setItems also sets the ToggleButton title. For
 * the first level it also highlights the first row, which notifies the listener through
 * setCurrentPosition. getCount tells the listener to cap the list height as a side effect.
 */
package com.sylarix.module.expandtabview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.module.R;
import com.sylarix.module.util.CollectionUtils;
import com.sylarix.module.util.DisplayUtil;
import com.sylarix.module.util.ViewHolder2;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 菜单带排行榜的下拉菜单适配器
 * 
 */
public class ExpandTabItemAdapter<T> extends ExpandTabAdapter<T> {

	public final static int TYPE_ORDER = 1;
	public final static int TYPE_FIRST_LEVEL = 2;
	public final static int TYPE_SECOND_LEVEL = 3;
	/**
	 * Set this before setItems and getView, because both branch on it.
	 */
	private int type;// TYPE_ORDER / TYPE_FIRST_LEVEL / TYPE_SECOND_LEVEL
	/**
	 * Used as the first-level title when the first item reads "全部". It is also passed on by
	 * updateSelection.
	 */
	private String defaultText = "";

	/**
	 * Only compared with null; when it is set, rows use the item_text_bg colours instead of the
	 * default ones.
	 */
	private String categoryName = null;

	public ExpandTabItemAdapter(ExpandTabItemListener listener, Context context) {
		super(context);
		this.listener = listener;
	}

	/**
	 * Passing a null categoryName is the same as using the two-argument constructor.
	 */
	public ExpandTabItemAdapter(ExpandTabItemListener listener, Context context, String categoryName) {
		super(context);
		this.listener = listener;
		if (categoryName != null) {
			this.categoryName = categoryName;
		}
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getDefaultText() {
		return defaultText;
	}

	public void setDefaultText(String defaultText) {
		this.defaultText = defaultText;
	}

	@Override
	public int getCount() {
		int count = super.getCount();

		// Example: with a 1920px screen and 44dp equal to 132px, the cap for -1 is 1152px, so 10
		// items (1320px) set the height to 1152. With a maximum of 5 and 8 items, the height is
		// set to 660. When the items fit, setListHeight is not called and any earlier height
		// stays.
		int screenHeight = DisplayUtil.getScreenHeight(context);
		int unitHeight = DisplayUtil.dpToPx(context, 44.0F);
		int maxShowItemCount = ((ExpandTabItemListener) getListener()).getMaxShowItemCount();

		if (maxShowItemCount == -1) {
			// 最多展示屏幕高度0.6 的空间
			if (count * unitHeight > (0.6 * screenHeight)) {
				((ExpandTabItemListener) getListener()).setListHeight((int) (0.6 * screenHeight));
			}
		} else {
			if (count > maxShowItemCount) {
				((ExpandTabItemListener) getListener()).setListHeight(maxShowItemCount * unitHeight);
			}
		}

		// The count itself is unchanged; the height work above is only a side effect.
		return super.getCount();
	}

	@Override
	public void setCurrentPosition(int currentPosition) {
		// Calling super first makes getCurrentItem already hold the new item, or null past the
		// end, before the listener receives it.
		super.setCurrentPosition(currentPosition);

		if (type == TYPE_FIRST_LEVEL) {
			T t = getCurrentItem();
			((ExpandTabItemListener) listener).onFirstLevelSelected(t);
		}
	}

	@Override
	public void setItems(List<T> items) {
		super.setItems(items);

		if (type == TYPE_ORDER) {
			// The title comes from item 0 even if the list is empty, and a ToggleButton must
			// already be set.
			getToggleButton().setText(((ExpandTabItemListener) listener).getItemText(0));
		}
		else if (type == TYPE_FIRST_LEVEL) {
			// An empty or null list leaves both the title and the current position unchanged.
			if (!CollectionUtils.isEmpty(getItems())) {
				String name = ((ExpandTabItemListener) listener).getItemText(0);
				// TODO "全部"写死了
				if ("全部".equals(name)) {
					// 有默认标题时显示默认标题
					if (!StringUtils.isEmpty(defaultText)) {
						getToggleButton().setText(defaultText);
					} else {
						getToggleButton().setText("全部分类");
					}

				} else {
					getToggleButton().setText(name);
				}
				// Highlights the first row and, through the overridden setCurrentPosition, reports
				// the first item as selected.
				selectAt(0);
			}
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TextView description = null;

		// A recycled row is reused as is; a new layout is inflated only when none is passed in.
		if (convertView == null) {
			if (type == TYPE_ORDER) {
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.item_order_type, null);
			} else if (type == TYPE_FIRST_LEVEL) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_expand_categary_first, null);
			} else if (type == TYPE_SECOND_LEVEL) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_expand_categary_second, null);
			}
		}

		LinearLayout view = null;
		// ViewHolder2 caches child lookups in the row's tag, so rebinding a recycled row skips
		// findViewById.
		if (type == TYPE_ORDER) {
			view = ViewHolder2.<LinearLayout> findViewCached(convertView,
					R.id.item_order_type_ll);
			description = ViewHolder2.<TextView> findViewCached(convertView,
					R.id.item_order_type_tv);
		} else if (type == TYPE_FIRST_LEVEL) {
			view = ViewHolder2.<LinearLayout> findViewCached(convertView,
					R.id.item_expand_categary_frist_rl);
			description = ViewHolder2.<TextView> findViewCached(convertView,
					R.id.item_expand_categary_frist_tv);
		} else if (type == TYPE_SECOND_LEVEL) {
			// With categoryName set, every second-level row gets the selected background whatever
			// its position.
			if (categoryName != null) {
				LinearLayout linbg = (LinearLayout) ViewHolder2
						.findViewCached(convertView,
								R.id.item_expand_categary_second_ll);
				linbg.setBackgroundResource(R.color.item_text_bg_select);
				description = ViewHolder2.<TextView> findViewCached(
						convertView, R.id.item_expand_categary_second_tv);
			} else {
				description = ViewHolder2.<TextView> findViewCached(
						convertView, R.id.item_expand_categary_second_tv);
			}

		}

		// 设置选中状态和非选中状态
		if (type == TYPE_ORDER || type == TYPE_FIRST_LEVEL) {
			// The row matching the current position gets the highlight colour, and all others get
			// the plain colour of the same palette.
			if (position == getCurrentPosition()) {
				if (categoryName != null) {
					description
							.setBackgroundResource(R.color.item_text_bg_select);
					view.setBackgroundColor(context.getResources().getColor(

					R.color.item_text_bg_select));

				} else {
					view.setBackgroundColor(context.getResources().getColor(

					R.color.expandtab_text_background_color));
				}

			} else {
				if (categoryName != null) {
					description
							.setBackgroundResource(R.color.item_text_bg_no_select);
					view.setBackgroundColor(context.getResources().getColor(

					R.color.item_text_bg_no_select));

				} else {
					view.setBackgroundColor(context.getResources().getColor(
							R.color.white));
				}

			}
		}

		// Text comes from the listener by position; the adapter's own items are not read here.
		if (type == TYPE_ORDER || type == TYPE_FIRST_LEVEL) {
			description.setText(((ExpandTabItemListener) listener).getItemText(position));
		} else if (type == TYPE_SECOND_LEVEL) {
			description.setText(((ExpandTabItemListener) listener).getSecondLevelText(position));
		}

		return convertView;
	}

	@Override
	public void updateSelection() {
		((ExpandTabItemListener) listener).updateSelection(type, defaultText);
	}

}
