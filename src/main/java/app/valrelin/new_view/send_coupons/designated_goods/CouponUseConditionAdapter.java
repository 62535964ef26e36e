/*
 * Feeds a two-level expandable list of store categories. Each group is a
 * NewStoreClassificationEntity, and its children come from getChildCategory. One selected group
 * and one selected child are tracked by position. The selection setters redraw the list through
 * notifyDataSetChanged, and the row builders compare each position to the selection to choose its
 * styling. Row view holders are cached in each view's tag so recycled rows skip the view lookups.
 */
package app.valrelin.new_view.send_coupons.designated_goods;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.NewStoreClassificationEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class CouponUseConditionAdapter extends BaseExpandableListAdapter {
    /**
     * setGroups stores the caller's list itself, not a copy.
     */
    private List<NewStoreClassificationEntity> groups = new ArrayList<>();
    /**
     * -1 matches no position, so every row draws unselected until a selection is made.
     */
    private int selectedGroup = -1;
    private int selectedChild = -1;
    private Context context;

    public CouponUseConditionAdapter(Context context) {
        this.context = context;
    }

    public void setGroups(List<NewStoreClassificationEntity> groups) {
        this.groups = groups;
        notifyDataSetChanged();

    }

    public List<NewStoreClassificationEntity> getGroups() {
        return groups;
    }

    /**
     * Selecting a group also highlights its first child. For example, selectGroup(2) highlights
     * group 2 and child 0 of group 2.
     */
    public void selectGroup(int groupPosition) {
        selectedGroup = groupPosition;
        selectedChild = 0;
        notifyDataSetChanged();
    }

    public void selectGroupAndChild(int groupPosition, int childPosition) {
        selectedGroup = groupPosition;
        selectedChild = childPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children.
        return groups.get(groupPosition).getChildCategory() != null ? groups.get(groupPosition).getChildCategory().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when the group has no child list.
        return groups.get(groupPosition).getChildCategory() != null ? groups.get(groupPosition).getChildCategory().get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change whenever the data changes; hasStableIds returns
        // false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupViewHolder holder;
        // The holder is created once per inflated row and stored in its tag, so recycled rows
        // reuse it.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_use_group, viewGroup, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.content.setText(groups.get(groupPosition).getName());
        // Both branches set the background, colour and bold state, because a recycled row keeps
        // the previous row's styling.
        if (groupPosition == selectedGroup) {
            holder.item.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.content.setTextColor(context.getResources().getColor(R.color.black_333333));
            holder.content.getPaint().setFakeBoldText(true);
        } else {
            holder.item.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
            holder.content.setTextColor(context.getResources().getColor(R.color.tv_color_666));
            holder.content.getPaint().setFakeBoldText(false);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_coupon_use_child, viewGroup, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // No null check is needed here, because the list asks only for children below
        // getChildrenCount, which is zero when the child list is null.
        holder.content.setText(groups.get(groupPosition).getChildCategory().get(childPosition).getName());
        // A child is highlighted only when both positions match. With selectedGroup 1 and
        // selectedChild 0, child 0 of group 1 is marked and child 0 of group 0 is not.
        if (groupPosition == selectedGroup && childPosition == selectedChild) {
            holder.preIcon.setVisibility(View.VISIBLE);
            holder.content.setTextColor(context.getResources().getColor(R.color.color_ff5400));
        } else {
            holder.preIcon.setVisibility(View.GONE);
            holder.content.setTextColor(context.getResources().getColor(R.color.tv_color_666));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row accepts clicks.
        return true;
    }

    /**
     * Fields are filled by the generated GroupViewHolder binder when the constructor calls
     * ButterKnife.bind.
     */
    class GroupViewHolder {

        @Bind(R.id.item)
        ConstraintLayout item;

        @Bind(R.id.content)
        TextView content;

        GroupViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Filled by the generated ChildViewHolder binder, so the field ids must stay in
     * item_coupon_use_child.
     */
    class ChildViewHolder {

        @Bind(R.id.item)
        ConstraintLayout item;

        @Bind(R.id.preIcon)
        ImageView preIcon;

        @Bind(R.id.content)
        TextView content;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
