/*
 * Drives a two-list category picker: the first ListView shows first-level categories with
 * checkboxes, the second shows second-level items, and an outside checkbox shows whether every
 * first-level category is checked. setData loads the categories and checks everything, building a
 * flat list of all second-level items that the second list shows while no category is selected.
 * Clicks from both adapters go through one shared listener, which toggles beans, refreshes the
 * adapters and recomputes the check-all box. A registered CheckAllListener hears about check-all
 * changes that come from those clicks.
 */
package app.valrelin.view.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.message.CustomGoodsBean;
import app.valrelin.model.javabean.message.CustomGoodsFirstBean;
import app.valrelin.model.javabean.message.CustomGoodsSecondBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.util.ViewHolder2;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类选择；一级分类列表
 * 
 */
public class CustomGoodsFirstView {
	private static final String TAG = "CustomGoodsFirstView";
	private Context context;
	private List<CustomGoodsFirstBean> firstItems;
	private List<CustomGoodsSecondBean> allSecondItems;
	private CustomGoodsFirstAdapter firstAdapter;
	private CustomGoodsSecondAdapter secondAdapter;
	private ListView secondListView;
	/**
	 * -1 means no first-level row is highlighted; in that state the second list holds every
	 * second-level item rather than one category's.
	 */
	private int selectedPosition = -1;// 默认全选
	private CheckBox checkAllBox;
	private CheckAllListener checkAllListener;

	public CustomGoodsFirstView(Context context, ListView firstListView, ListView secondListView, CheckBox checkAllBox) {
		this.context = context;
		this.secondListView = secondListView;
		this.checkAllBox = checkAllBox;
		allSecondItems = new ArrayList<CustomGoodsSecondBean>();
		// The field has no initializer and the constructor runs first, so this branch always runs
		// and the adapter is created and attached once.
		if (firstAdapter == null) {
			firstAdapter = new CustomGoodsFirstAdapter();
			firstListView.setAdapter(firstAdapter);
		}
	}

	public void setData(CustomGoodsBean data) {
		if (data != null) {
			firstItems = data.getOneTypes();
			// Loading data checks every category and item, which also rebuilds both adapters.
			setAllChecked(true);
		}


	}

	/**
	 * 全选/全不选
	 * 
	 * @param flag
	 */
	public void setAllChecked(boolean flag) {
		// Nothing happens until setData has supplied categories.
		if (firstItems != null) {
            // Rebuilt from scratch on each call so the flat list never keeps items from an earlier
            // pass.
            allSecondItems.clear();
            for (int i = 0; i < firstItems.size(); i++) {
                CustomGoodsFirstBean firstTypeItem = firstItems.get(i);
                // A null category or a null second-level item ends the rebuild at once, and
                // neither adapter is refreshed on that call.
                if (firstTypeItem == null) {
                    return;
                }
                firstTypeItem.setCheck(flag);
                for (CustomGoodsSecondBean secondItem : firstTypeItem.getTwoTypes()) {
                    if (secondItem == null) {
                        return;
                    }
                    // Each item records its parent's id and row index, which updateFirstCheck uses
                    // to find the parent row; items under the third category get firstPosition 2.
                    secondItem.setFirstId(firstTypeItem.getId());
                    secondItem.setFirstPosition(i);
                    secondItem.setCheck(flag);
                    allSecondItems.add(secondItem);
                }
            }
            firstAdapter.clear();
            firstAdapter.addItems(firstItems);
            // Clearing the selection matches the second list being filled with all items just
            // below.
            setSelectedPosition(-1);
            // The second adapter is created on the first rebuild that reaches this point; the
            // click handler and setCheckAllBox use it without a null check.
            if (secondAdapter == null) {
                secondAdapter = new CustomGoodsSecondAdapter();
                secondListView.setAdapter(secondAdapter);
            }
            secondAdapter.clear();
            secondAdapter.addItems(allSecondItems);
		}
	}

	/**
	 * The clicked view's id picks the branch, and the tag under tag_position differs by branch: a
	 * row index for a category row, but the bean itself for the category checkbox and for
	 * second-level text.
	 */
	View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.item_custom_first_rl:
				int position = (Integer) v.getTag(R.id.tag_position);
				CustomGoodsFirstBean item = (CustomGoodsFirstBean) firstAdapter.getItem(position);
				// Selecting a category narrows the second list to that category's items only.
				setSelectedPosition(position);
				firstAdapter.notifyDataSetChanged();
				secondAdapter.clear();
				secondAdapter.addItems(item.getTwoTypes());
				break;
			case R.id.item_custom_select_cb:
				CustomGoodsFirstBean tag = (CustomGoodsFirstBean) v.getTag(R.id.tag_position);
				// Toggling a category checkbox changes only that bean, not its second-level items.
				tag.toggle();
				firstAdapter.notifyDataSetChanged();
				updateCheckAll();
				break;
			case R.id.item_custom_second_tv:
				CustomGoodsSecondBean bean = (CustomGoodsSecondBean) v.getTag(R.id.tag_position);
				bean.toggle();
				secondAdapter.notifyDataSetChanged();
				updateFirstCheck(bean);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 更新一级分类checkbox状态
	 * 
	 * @param bean
	 */
	private void updateFirstCheck(CustomGoodsSecondBean bean) {
		// Relies on firstPosition from setAllChecked matching the row index in firstAdapter. The
		// parent takes the state of the item just clicked, so unchecking one item unchecks its
		// category and checking one checks it, whatever its siblings hold.
		CustomGoodsFirstBean firstBean = (CustomGoodsFirstBean) firstAdapter.getItem(bean.getFirstPosition());
		firstBean.setCheck(bean.isCheck());
		firstAdapter.notifyDataSetChanged();
		updateCheckAll();
	}

	/**
	 * 更新全选checkbox状态
	 */
	private void updateCheckAll() {
		// Starts true and drops to false at the first unchecked category; with no categories the
		// box ends up checked. A null category returns without touching the box.
		boolean isChecked = true;
		for (int i = 0; i < firstAdapter.getCount(); i++) {
			CustomGoodsFirstBean firstBean = (CustomGoodsFirstBean) firstAdapter.getItem(i);
			if (firstBean == null) {
				return;
			}
			if (!firstBean.isCheck()) {
				isChecked = false;
				break;
			}
		}
		setCheckAllBox(isChecked);
	}

	private void setSelectedPosition(int position) {
		selectedPosition = position;
		firstAdapter.notifyDataSetChanged();
	}

	class CustomGoodsFirstAdapter extends BaseListAdapter {
		private final LayoutInflater inflater = LayoutInflater
				.from(context);

		public CustomGoodsFirstAdapter() {
			super(context);
		}

		@Override
		public View getView(int position, View view, ViewGroup arg2) {
			CustomGoodsFirstBean firstCategoryBean = (CustomGoodsFirstBean) getItem(position);
			if (view == null) {
				view = inflater.inflate( R.layout.item_custom_first, null);
			}
			View contentView = ViewHolder2.findViewCached(view, R.id.item_custom_first_rl);
			CheckBox selectItem = ViewHolder2.findViewCached(view,R.id.item_custom_select_cb);
			StringUtils.setText((TextView) ViewHolder2.findViewCached(view, R.id.item_custom_name_tv),firstCategoryBean.getName());
			TextView tvNumber = ViewHolder2.findViewCached(view,R.id.item_custom_num_tv);
			selectItem.setChecked(firstCategoryBean.isCheck());
			// Only the selected row gets the highlight colour; with selectedPosition -1 every row
			// is white.
			if (selectedPosition == position){
				view.setBackgroundResource(R.color.background_color);
			} else {
				view.setBackgroundResource(R.color.white);
			}
			// The row index lets the click handler fetch the bean from firstAdapter, while the
			// checkbox carries the bean directly.
			contentView.setTag(R.id.tag_position, position);
			contentView.setOnClickListener(itemClickListener);
			selectItem.setTag(R.id.tag_position, firstCategoryBean);
			selectItem.setOnClickListener(itemClickListener);
			return view;
		}
	}

	class CustomGoodsSecondAdapter extends BaseListAdapter {
		private LayoutInflater listContainer;

		public CustomGoodsSecondAdapter() {
			super(context);
			this.listContainer = LayoutInflater.from(context);
		}

		@Override
		public View getView(int position, View view,
                            ViewGroup arg2) {

			CustomGoodsSecondBean item = (CustomGoodsSecondBean) getItem(position);
			if (view == null) {
				view = listContainer.inflate(
						R.layout.item_custom_second, null);
			}
			TextView nameTv = ViewHolder2.findViewCached(view,
					R.id.item_custom_second_tv);
			StringUtils.setText(nameTv, item.getName());
			// Checked items use the main colour, unchecked ones the dark text colour.
			if (item.isCheck()){
				nameTv.setTextColor(context.getResources().getColor(R.color.main_color));
			}else {
				nameTv.setTextColor(context.getResources().getColor(R.color.dark_text_color));
			}
			nameTv.setTag(R.id.tag_position, item);
			nameTv.setOnClickListener(itemClickListener);
			return view;
		}
	}

	private void setCheckAllBox(boolean isChecked) {
		// State is compared before setting so the listener fires only when the check-all box
		// really changes.
		boolean changed = checkAllBox.isChecked() != isChecked;
		checkAllBox.setChecked(isChecked);
		if (changed && checkAllListener != null) {
			checkAllListener.onCheckChanged(isChecked);
		}
		// When everything becomes checked while a category is selected, the selection is dropped
		// and the second list returns to all items; unchecking leaves the current selection as it
		// is.
		if (isChecked) {
			if (selectedPosition != -1) {
				setSelectedPosition(-1);
				secondAdapter.clear();
				secondAdapter.addItems(allSecondItems);
			}
		}
	}

	/**
	 * Called only from setCheckAllBox, so setAllChecked never reaches it.
	 */
	public interface CheckAllListener {
		public void onCheckChanged(boolean isChecked);
	}

	public void setCheckAllListener(CheckAllListener checkAllListener) {
		this.checkAllListener = checkAllListener;
	}
}
