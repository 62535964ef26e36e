/*
 * Drop-down of coupon goods categories, shown as a full-width PopupWindow around an
 * ExpandableListView backed by CouponUseConditionAdapter. setClassifications fills the adapter. A
 * tap on a first-level category with no children, or on any second-level category, marks it
 * selected in the adapter and passes its name and category code to the GoodsSelectionListener.
 * Groups that have children are left to the list view to expand or collapse instead of being
 * selected.
 */
package app.valrelin.new_view.send_coupons.designated_goods;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import app.valrelin.entity.NewStoreClassificationEntity;
import app.valrelin.listener.GoodsSelectionListener;

import java.util.List;

/**
 * 指定商品页的分类下拉框：一级分类可展开二级分类，选中后回调名称和分类编码
 */
public class DesignatedGoodsPopup extends PopupWindow {

    /**
     * Both click handlers index into its groups by the positions the list view reports.
     */
    private CouponUseConditionAdapter adapter;

    public DesignatedGoodsPopup(Activity activity, final GoodsSelectionListener listener) {
        super(activity);
        ExpandableListView listView = new ExpandableListView(activity);
        listView.setGroupIndicator(null);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new CouponUseConditionAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                NewStoreClassificationEntity group = adapter.getGroups().get(groupPosition);
                // 有二级分类时展开，没有时直接选中
                if (group.getChildCategory() != null && group.getChildCategory().size() > 0) {
                    // Returning false lets ExpandableListView handle the click itself and toggle
                    // the group open or closed.
                    return false;
                }
                adapter.selectGroup(groupPosition);
                listener.onClassificationSelected(group.getName(), group.getCategoryCode());
                // Returning true consumes the click, so a childless group is selected but not
                // toggled.
                return true;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                NewStoreClassificationEntity child = adapter.getGroups().get(groupPosition).getChildCategory().get(childPosition);
                adapter.selectGroupAndChild(groupPosition, childPosition);
                listener.onClassificationSelected(child.getName(), child.getCategoryCode());
                return true;
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with a non-null background, lets a tap outside the
        // popup or the back key dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setClassifications(List<NewStoreClassificationEntity> classifications) {
        adapter.setGroups(classifications);
    }
}
