/*
 * Drives a two-level ExpandableListView: groups are primary categories, and children are the
 * secondary categories under them. It also serves as the list's click listener. selectedGroupIndex
 * and selectedChildIndex are the shared state that both the views and the click handlers read; -1
 * for the child means no secondary category is chosen. A group click selects and expands the group
 * and then auto-selects its first child. A child click first moves the group selection and then
 * calls selectChild. selectChild resolves the child inside selectedGroupIndex, so the group index
 * must be set before it runs. Selections are reported through OnCategorySelectListener: a primary
 * selection for a childless group, or a secondary selection together with its third-level list.
 */
package app.valrelin.view.store.classify;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.StorePrimaryClassificationBean;
import app.valrelin.model.javabean.store.StoreSecondaryClassificationBean;
import app.valrelin.model.javabean.store.StoreThirdClassificationBean;
import app.valrelin.util.HashMapFactory;
import app.valrelin.util.ZhugeTracker;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 一级二级列表adapter
 *
 */
public class ClassifyExpandableAdapter extends BaseExpandableListAdapter
		implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {
	private Context context;
	private LayoutInflater inflater;
	private List<StorePrimaryClassificationBean> groups;
	/**
	 * Both indexes start at 0, so group 0 and child 0 render as selected before any click.
	 */
	private int selectedChildIndex = 0;// 选中的二级索引
	private int selectedGroupIndex = 0; // 选中的一级索引
	private boolean autoSelect = false;
	private OnCategorySelectListener listener;
	
	/**
	 * The list is kept by reference, not copied. It must be non-null and mutable because
	 * replaceGroups clears and refills it.
	 */
	public ClassifyExpandableAdapter(Context context, List<StorePrimaryClassificationBean> groups) {
		this.context = context;
		this.groups = groups;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	public int getSelectedChildIndex() {
		return selectedChildIndex;
	}
	
	public int getSelectedGroupIndex() {
		return selectedGroupIndex;
	}
	
	public void setListener(OnCategorySelectListener listener) {
		this.listener = listener;
	}
	
	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}
	
	/**
	 * A null childCategory list counts as zero children.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return groups == null ? 0 : groups.get(groupPosition).getChildCategory() == null ? 0 : groups.get(groupPosition).getChildCategory().size();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return groups == null ? null : groups.get(groupPosition);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups == null ? null : groups.get(groupPosition).getChildCategory() == null ? 0 : groups.get(groupPosition).getChildCategory().get(childPosition);
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, and hasStableIds reports them as stable.
		return groupPosition;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	/**
	 * Each inflated row is cached through setTag with its PrimaryHolder. The selected group uses
	 * selectLayout with its tag icon when it has children, or selectOnlyLayout when it has none.
	 * Every other group shows normalLayout with 15dp padding at top and bottom. All three layouts
	 * get an explicit visibility here because rows are recycled between states.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		PrimaryHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_platform_classify_activity_primary, parent, false);
			holder = new PrimaryHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (PrimaryHolder) convertView.getTag();
		}
		
		StorePrimaryClassificationBean group = (StorePrimaryClassificationBean) getGroup(groupPosition);
		
		// 10dp, used as vertical padding in the selected layouts below.
		int paddingLeft = DensityUtil.dp2px(10f);
		int largePaddingTop = DensityUtil.dp2px(15f);
		int paddingBottom = DensityUtil.dp2px(7.5f);
		
		if (groupPosition == selectedGroupIndex) {
			holder.normalLayout.setVisibility(View.GONE);
			if (getChildrenCount(groupPosition) > 0) {
				holder.selectOnlyLayout.setVisibility(View.GONE);
				holder.selectLayout.setVisibility(View.VISIBLE);
				
				holder.selectName.setText(group.getName());
				holder.selectName.setTextColor(context.getResources().getColor(R.color.color_c52922));
				
				holder.selectTag.setVisibility(View.VISIBLE);
				
				holder.selectLayout.setPadding(0, paddingLeft, 0, paddingBottom);
			} else {
				holder.selectOnlyLayout.setVisibility(View.VISIBLE);
				holder.selectLayout.setVisibility(View.GONE);
				holder.selectName.setTextColor(Color.parseColor("#666666"));

				holder.selectOnlyName.setText(group.getName());
				holder.selectOnlyLayout.setPadding(0, paddingLeft, 0, paddingLeft);
			}
		} else {
			holder.normalLayout.setVisibility(View.VISIBLE);
			holder.selectOnlyLayout.setVisibility(View.GONE);
			holder.selectLayout.setVisibility(View.GONE);

			holder.normalName.setText(group.getName());
			holder.normalLayout.setPadding(0, largePaddingTop, 0, largePaddingTop);
		}
		return convertView;
	}
	
	/**
	 * Reads the child directly from groups, so the group must be non-null and hold a child list.
	 * The divider is hidden in every case. When a group has exactly one child, both layouts are
	 * hidden too, so that row shows no content.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		SecondaryHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_platform_classify_activity_secondary, parent, false);
			holder = new SecondaryHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SecondaryHolder) convertView.getTag();
		}
		StoreSecondaryClassificationBean child = groups.get(groupPosition).getChildCategory().get(childPosition);
		
		int paddingLeft = DensityUtil.dp2px(10f);
		int paddingBottom = DensityUtil.dp2px(7.5f);
		int dividerPadding = DensityUtil.dp2px(15f);
		
		if (groups.get(groupPosition).getChildCategory().size()==1){
			holder.selectedLayout.setVisibility(View.GONE);
			holder.normalLayout.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
		}else {
			holder.divider.setVisibility(View.GONE);
			if (groupPosition == selectedGroupIndex && childPosition == selectedChildIndex) {
				holder.selectedLayout.setVisibility(View.VISIBLE);
				holder.normalLayout.setVisibility(View.GONE);
				
				holder.selectedName.setText(child.getName());
				
				// The last child gets 10dp bottom padding instead of 7.5dp, which leaves extra
				// space before the next group.
				if (childPosition == getChildrenCount(groupPosition) - 1) {
					holder.selectedLayout.setPadding(0, paddingBottom, 0, paddingLeft);
				} else {
					holder.selectedLayout.setPadding(0, paddingBottom, 0, paddingBottom);
				}
			} else {
				holder.selectedLayout.setVisibility(View.GONE);
				holder.normalLayout.setVisibility(View.VISIBLE);
				
				holder.normalName.setText(child.getName());
				
				if (childPosition == getChildrenCount(groupPosition) - 1) {
					holder.normalLayout.setPadding(0, paddingBottom, 0, paddingLeft);
				} else {
					holder.normalLayout.setPadding(0, paddingBottom, 0, paddingBottom);
				}
			}
		}
		
		return convertView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * If the adapter's own list is passed in, clear empties it before addAll, and the result is
	 * empty. The selected indexes are not reset, so they may point past the new data.
	 */
	public void replaceGroups(List<StorePrimaryClassificationBean> groups) {
		this.groups.clear();
		this.groups.addAll(groups);
		notifyDataSetChanged();
	}
	
	/**
	 * Throws IndexOutOfBoundsException while selectedChildIndex is -1, for example after
	 * selectGroup on a childless group or with notifyListener true.
	 */
	public List<StoreThirdClassificationBean> getSelectedThirdCategories() {
		return groups.get(selectedGroupIndex).getChildCategory().get(selectedChildIndex).getChildCategory();
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// selectChild resolves the child within selectedGroupIndex, so the clicked
		// groupPosition becomes the selected group first.
		if (groupPosition != selectedGroupIndex) {
			selectedGroupIndex = groupPosition;
			// Setting -1 guarantees that selectChild sees a different index and notifies the
			// listener, even when the clicked position equals the child index from the old group.
			selectedChildIndex = -1;
		}
		selectChild(childPosition, true);
		selectedChildIndex = childPosition;

		HashMap<String, Object> maps = HashMapFactory.newObjectMap();
		maps.put("分类对应ID", groups.get(groupPosition).getChildCategory().get(childPosition).getCategoryCode());
		maps.put("分类对应名称", groups.get(groupPosition).getChildCategory().get(childPosition).getName());
		
		// Returning false leaves the click unconsumed, so the list's default child-click handling
		// still runs.
		return false;
	}
	
	/**
	 * Only a collapsed group reacts: it expands without animation and is selected with
	 * notifyListener false, which auto-selects its first child. Clicking an already expanded group
	 * changes nothing. Returning true consumes the click, so the list does not toggle the group
	 * itself and a click never collapses it.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		boolean oldExpandState = parent.isGroupExpanded(groupPosition);
		if (!oldExpandState) {
			parent.expandGroup(groupPosition, false);
			selectGroup(groupPosition, oldExpandState);
		}


		HashMap<String, Object> maps = HashMapFactory.newObjectMap();
		maps.put("分类对应ID", groups.get(groupPosition).getCategoryCode());
		maps.put("分类对应名称", groups.get(groupPosition).getName());
		return true;
	}
	
	/**
	 * Always resets the child selection to -1 and tracks the primary name. A childless group goes
	 * straight to onPrimaryCategorySelected. A group with children auto-selects child 0 only when
	 * notifyListener is false and a listener is set; otherwise it stays at -1. Only the
	 * selectChild path calls notifyDataSetChanged.
	 */
	public void selectGroup(int groupIndex, boolean notifyListener) {
		selectedGroupIndex = groupIndex;
		int childrenCount = getChildrenCount(groupIndex);

		StorePrimaryClassificationBean primary = (StorePrimaryClassificationBean) getGroup(groupIndex);
		String categoryType = primary.getCategoryType();
		selectedChildIndex = -1;
		ZhugeTracker.getInstance().trackCategorySelect(context,primary.getName());

		if (childrenCount == 0) {
			if (listener != null) {
				listener.onPrimaryCategorySelected(primary, categoryType);
			}
		} else if (!notifyListener && listener != null) {
			// 自动选择二级
			StoreSecondaryClassificationBean secondary = primary.getChildCategory().get(0);
			// A null first child skips the auto-selection, and the child index stays at -1.
			if (secondary != null) {
				// selectChild reports the selection to the listener.
				selectChild(0,true);
			}
		}
	}
	
	/** 选中二级类目 */
	public void selectChild(int childIndex, boolean checkListView) {
		// Does nothing when childIndex equals the current selection, so re-clicking the selected
		// child fires no callbacks. The child is looked up under selectedGroupIndex. The checked
		// callback runs before the selected callback, and the list refreshes even when no listener
		// is set.
		if (selectedChildIndex != childIndex) {
			selectedChildIndex = childIndex;
			StorePrimaryClassificationBean primary = (StorePrimaryClassificationBean) getGroup(selectedGroupIndex);
			String categoryType = primary.getCategoryType();
			StoreSecondaryClassificationBean secondary = primary.getChildCategory().get(childIndex);
			if (listener != null && secondary != null) {
				String categoryCode = secondary.getCategoryCode();
				listener.onSecondaryCategoryChecked(categoryType, categoryCode, checkListView);
				listener.onSecondaryCategorySelected(categoryType, categoryCode, secondary.getChildCategory());
			}
			notifyDataSetChanged();
		}
	}
	
	/** 类目选择回调 */
	public interface OnCategorySelectListener {
		/**
		 * Called when a group with no secondary categories is selected.
		 */
		void onPrimaryCategorySelected(StorePrimaryClassificationBean primary, String categoryType);

		/**
		 * Receives the chosen secondary category's code and its third-level list, which may be
		 * null.
		 */
		void onSecondaryCategorySelected(String categoryType, String categoryCode, List<StoreThirdClassificationBean> thirdCategories);

		/**
		 * isContinueClick receives the checkListView argument passed to selectChild.
		 */
		void onSecondaryCategoryChecked(String categoryType, String categoryCode, boolean isContinueClick);
	}
	
	/** 一级类目Holder */
	class PrimaryHolder {
		private RelativeLayout normalLayout;
		private TextView normalName;
		private LinearLayout selectLayout;
		private TextView selectName;
		private ImageView selectTag;
		private RelativeLayout selectOnlyLayout;
		private TextView selectOnlyName;
		private TextView extraLabel;
		/**
		 * Lookups run once per inflated row; later binds reuse the cached views through getTag.
		 */
		public PrimaryHolder(View view) {
			normalLayout = (RelativeLayout) view.findViewById(R.id.rl_item_platform_classify_activity_primary_normal);
			normalName = (TextView) view.findViewById(R.id.tv_item_platform_classify_activity_primary_name_normal);
			selectLayout = (LinearLayout) view.findViewById(R.id.rl_item_platform_classify_activity_primary_select);
			selectName = (TextView) view.findViewById(R.id.tv_item_platform_classify_activity_primary_name_select);
			selectTag = (ImageView) view.findViewById(R.id.tv_item_platform_classify_activity_primary_tag_select);
			selectOnlyLayout = (RelativeLayout) view.findViewById(R.id.rl_item_platform_classify_activity_primary_select_only);
			selectOnlyName = (TextView) view.findViewById(R.id.tv_item_platform_classify_activity_primary_name_select_only);
		}
	}
	
	/** 二级类目Holder */
	class SecondaryHolder {
		private TextView selectedName;
		private ImageView selectedIcon;
		private TextView normalName;
		private LinearLayout selectedLayout;
		private LinearLayout normalLayout;
		private TextView divider;

		public SecondaryHolder(View view) {
			selectedName = (TextView) view.findViewById(R.id.tv_item_platform_classify_activity_secondary_tagName_select);
			selectedIcon = (ImageView) view.findViewById(R.id.tv_item_platform_classify_activity_secondary_tagIcon_select);
			normalName = (TextView) view.findViewById(R.id.tv_item_platform_classify_activity_secondary_tagName_normal);
			selectedLayout = (LinearLayout) view.findViewById(R.id.ll_item_platform_classify_activity_secondary_select);
			normalLayout = (LinearLayout) view.findViewById(R.id.ll_item_platform_classify_activity_secondary_normal);
			divider = (TextView) view.findViewById(R.id.tv_item_platform_classify_line);
		}
	}
}
