/*
 * Drives an expandable list of shop categories. Each group is an entry of groups, and its
 * subcategories come from categoryMap keyed by the group's type name. Every group has exactly one
 * child row: a grid holding all of that group's subcategories. Tapping a grid cell opens
 * SearchNewActivity with that bean, stores its type id as the selection, and redraws so the inner
 * grid adapter can highlight the matching cell.
 */
package app.valrelin.view.store;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.store.ShopCategoryBean;

import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.module.base.BaseActivity;

import java.util.List;
import java.util.Map;

public class StoreCategoryAdapter extends BaseExpandableListAdapter {
    private Context context;
	/**
	 * Group order for the list; each group's type name is the lookup key into categoryMap.
	 */
	private List<ShopCategoryBean> groups;
    private Map<String, List<ShopCategoryBean>> categoryMap;
    /**
     * Shared by every group's grid. The group is recovered from the grid's tag, which getChildView
     * sets.
     */
    private AdapterView.OnItemClickListener childItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Integer groupPosition = (Integer) parent.getTag();
            List<ShopCategoryBean> items = categoryMap.get(groups.get(groupPosition).getTypeName());
            // Guards against a missing map entry or a position beyond the list.
            if (items != null && position < items.size()) {
                ShopCategoryBean model = items.get(position);
                if (model != null) {
                    Intent intent = new Intent();
                    intent.setClass(context, SearchNewActivity.class);
                    intent.putExtra("shopCategoryModel", model);
                    ((BaseActivity) context).startPage(intent, false);
                    // Set before the redraw so the grid colors follow the new selection.
                    setSelectedTypeId(VersionParser.toInt(model.getTypeId()));
                    notifyDataSetChanged();
                }
            }
        }
    };
    /**
     * Starts at -1 and is compared with each cell's parsed type id to choose the highlight colors.
     */
    private int selectedTypeId = -1;

    public StoreCategoryAdapter(Context context, List<ShopCategoryBean> groups, Map<String, List<ShopCategoryBean>> categoryMap) {
        this.context = context;
        this.categoryMap = categoryMap;
        this.groups = groups;
    }

    /**
     * Returns the group's whole subcategory list whatever childPosition is, which fits the
     * one-child-per-group layout.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return categoryMap.get(groups.get(groupPosition).getTypeName());
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflates a new row on every call; convertView is not reused.
        View childView = LayoutInflater.from(context).inflate(R.layout.grid_shopcategory_child, null);
        ExactlyGridView gridViewToolBar = (ExactlyGridView)childView.findViewById(R.id.GridView_toolbar);
        List<ShopCategoryBean> items = categoryMap.get(groups.get(groupPosition).getTypeName());
        // A group with a missing or empty list gets a grid with no adapter, tag or click listener.
        if (items != null && items.size() > 0) {
            gridViewToolBar.setAdapter(new CategoryGridAdapter(context, items));
            gridViewToolBar.setTag(groupPosition);
            gridViewToolBar.setOnItemClickListener(childItemClickListener);
        }
        return childView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one: the grid row that holds all subcategories.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View groupView = LayoutInflater.from(context).inflate(R.layout.item_shopcategory_parent, null);
        TextView text = (TextView) groupView.findViewById(R.id.tv_parent);
        TextView unText =  (TextView) groupView.findViewById(R.id.tv_all);
        ImageView ivAll =  (ImageView) groupView.findViewById(R.id.iv_all);
        View lineView= groupView.findViewById(R.id.line1);
        text.setText(groups.get(groupPosition).getTypeName());
        // Groups with subcategories show the tv_all text; empty groups show the icon and divider
        // instead.
        if(countItemsInGroup(groupPosition)> 0){
            unText.setVisibility(View.VISIBLE);
            ivAll.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }else {
            unText.setVisibility(View.GONE);
            ivAll.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
        return groupView;
    }
    /**
     * Returns 0 for a null group or a type name with no map entry.
     */
    public int countItemsInGroup(int groupPosition) {
        int total = 0;
        ShopCategoryBean parent = groups.get(groupPosition);
        if (parent != null) {
            List<ShopCategoryBean> children = categoryMap.get(parent.getTypeName());
            if (children != null) {
                total = children.size();
            }
        }
        return total;
    }
    @Override
    public boolean hasStableIds() {
        return false;
    }
    
    /**
     * Inner class, so getView reads the outer adapter's selectedTypeId directly.
     */
    class CategoryGridAdapter extends BaseAdapter {

        private Context context;
        private List<ShopCategoryBean> items;

        CategoryGridAdapter(Context context, List<ShopCategoryBean> items) {
            this.context = context;
            this.items = items;
        }
        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the bean; the click listener reads beans from categoryMap
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_shopcategory_child, null);
            TextView typeName = (TextView) itemView.findViewById(R.id.tv_child);
            ShopCategoryBean model = items.get(position);
            if (model != null) {
                typeName.setText("" + model.getTypeName() + "");
                // The selected cell gets the select background and white text; the others get the
                // unselect colors.
                if (selectedTypeId == VersionParser.toInt(model.getTypeId())) {
                    typeName.setBackgroundColor(context.getResources().getColor(R.color.category_select_bg_color));
                    typeName.setTextColor(0xffffffff);
                } else {
                    typeName.setBackgroundColor(context.getResources().getColor(R.color.category_unselect_bg_color));
                    typeName.setTextColor(context.getResources().getColor(R.color.category_unselect_text_color));
                }
            }
            return itemView;
        }
    }

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

    /**
     * Only changes the stored id; callers must call notifyDataSetChanged to redraw.
     */
    public void setSelectedTypeId(int typeId) {
        this.selectedTypeId = typeId;
    }
}
