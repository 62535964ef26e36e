/*
 * Backs the blacklist grid, laying the blacklisted customers out in rows of four. Outside edit
 * mode it adds an add cell and a remove cell after the customers and fills the rest of the grid
 * with blank cells. Tapping remove turns on edit mode, where each customer cell shows a delete
 * mark; tapping that mark records the customer id in selectedIds and drops the customer from the
 * list. CommentBlackListActivity then reads the ids as one comma-joined string through
 * getSelectedIds and isSelectionEmpty. setEditMode casts the context to CommentBlackListActivity,
 * so the adapter must be created with that activity.
 */
package app.valrelin.view.comment;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.comment.BlackListCustomerBean;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.Validator;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.util.ViewHolder2;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论-黑名单
 */
public class BlackListAdapter extends BaseListAdapter<BlackListCustomerBean>{
    /** 是否处于编辑模式 */
    private boolean isEditMode = false;
    /** 已选中的删除项id列表 */
    private List<Integer> selectedIds = new ArrayList<>();

    public BlackListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // The cell count is the customers, plus two action cells outside edit mode, rounded up to
        // full rows of four, with at least two rows whenever there is any cell. Example: 3
        // customers, not editing: 3+2=5, padded to 8, which is two rows, so 8. With 0 customers,
        // not editing: 2, padded to 4, one row, so 8. With 0 customers in edit mode the count
        // stays 0.
        int size = super.getCount();
        if (!isEditMode) {  // 非编辑模式下多出添加和移除按钮
            size += 2;
        }
        // 如果不是4的倍数，则补充
        if (size % 4 != 0) {
            // Rounds up to the next multiple of four, e.g. 5 + (4 - 1) = 8.
            size = size + (4 -(size % 4));
        }
        // 只有一行时再加一行
        if (size/4 == 1) {
            // A single row is grown to two rows; a count of 0 is left alone because 0/4 is 0.
            size = size + 4;
        }
        return size;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_comment_blacklist, null);
        }
        final ImageView iv_delete = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_blacklist_item_delete);
        // Positions are stored as view tags so the shared click listeners can tell which cell was
        // tapped; they are set again on every bind because convert views are reused.
        iv_delete.setTag(R.id.tag_position, position);
        final ImageView iv_headview = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_blacklist_item_headview);
        // 添加 移除 图标
        final ImageView iv_operation = (ImageView) ViewHolder2.findViewCached(convertView, R.id.comment_black_operation_iv);
        iv_operation.setTag(R.id.tag_position, position);
        iv_operation.setOnClickListener(operationClickListener);
        // 黑名单 用户名
        final TextView tv_nickName = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_blacklist_item_usernick);

        // ━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━━
        // 填充数据
        if (!isEditMode && position == getOrCreateItems().size() + 1 && getOrCreateItems().size() != 0) { // 出现移除按钮
            // Position n+1 (n customers) is the remove cell, shown only outside edit mode and only
            // when there is at least one customer; with no customers, position 1 falls through to
            // a blank cell.
            tv_nickName.setVisibility(View.INVISIBLE);
            iv_headview.setVisibility(View.GONE);
            iv_operation.setVisibility(View.VISIBLE);
            iv_operation.setImageResource(R.drawable.ic_user_delete);
            iv_delete.setVisibility(View.GONE);
        }
        else if (!isEditMode && position == getOrCreateItems().size()) { // 出现添加按钮
            // Position n is the add cell, which appears even when the list is empty, at position
            // 0.
            iv_headview.setVisibility(View.GONE);
            iv_operation.setVisibility(View.VISIBLE);
            iv_operation.setImageResource(R.drawable.ic_use_add);
            tv_nickName.setVisibility(View.INVISIBLE);
            iv_delete.setVisibility(View.GONE);
        }
        else if (position < getOrCreateItems().size()) {
            // Positions below n are customer cells; the delete mark and its listener are shown
            // only in edit mode.
            final BlackListCustomerBean customerInfo = getOrCreateItems().get(position);
            // 填充数据
            if (isEditMode) {
                iv_delete.setVisibility(View.VISIBLE);
                iv_delete.setOnClickListener(deleteClickListener);
            }
            else {
                iv_delete.setVisibility(View.GONE);
            }
            iv_headview.setVisibility(View.VISIBLE);
            tv_nickName.setVisibility(View.VISIBLE);
            if (Validator.isPhoneNumber(customerInfo.getCustomerName())) {
                // Names that pass the phone-number check get a maximum width of 11 ems.
                tv_nickName.setMaxEms(11);
            }
            StringUtils.setText(tv_nickName, customerInfo.getCustomerName());
            iv_headview.setVisibility(View.VISIBLE);
            String imgUrl = customerInfo.getCustomerLogo();
            // Loads the avatar from the logo URL, with the default customer image as placeholder.
            ImageLoader.getInstance().displayImage(imgUrl, R.drawable.img_default_customer, iv_headview);
            iv_operation.setVisibility(View.GONE);
        }
        else {  // 出现空图
            // Any remaining position is padding: the views are made INVISIBLE or GONE, so the cell
            // keeps its place in the grid but shows no content.
            iv_headview.setVisibility(View.INVISIBLE);
            tv_nickName.setVisibility(View.INVISIBLE);
            iv_delete.setVisibility(View.GONE);
            iv_operation.setVisibility(View.GONE);
        }
        return convertView;
    }
    /** 设置编辑模式，编辑模式下出现删除按钮 */
    public void setEditMode(boolean isEdit) {
        // Redraws the grid, since getCount changes by the two action cells, and shows the
        // activity's right button only while editing.
        this.isEditMode = isEdit;
        notifyDataSetChanged();
        ((CommentBlackListActivity) getContext()).setRightBtnVisible(isEdit);
    }
    /**
     * 顾客添加 移除 监听
     */
    private View.OnClickListener operationClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Works out the cell type again from the tagged position, since the same listener sits
            // on every cell's operation icon.
            int position = (int) v.getTag(R.id.tag_position);
            // 点击移除按钮，进入编辑模式
            if (!isEditMode && position == getOrCreateItems().size() + 1 && getOrCreateItems().size() != 0) {

                // Remove cell: enters edit mode so the customer cells show delete marks.
                setEditMode(true);
            }
            // 点击加号
            else if (!isEditMode && position == getOrCreateItems().size()) {
                // Add cell: opens BlackListCustomerAddActivity through the host activity's
                // startPage.
                Intent nearCommentCustomerAddActivityIntent = new Intent(getContext(),
                        BlackListCustomerAddActivity.class);
                ((BaseActivity) getContext()).startPage(nearCommentCustomerAddActivityIntent, false);
            }
        }
    };
    /**
     * 顾客删除 监听
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Integer tag_position = (Integer) v.getTag(R.id.tag_position);
            // The bound check skips a tag that points past the end of the current list.
            if (tag_position <= getOrCreateItems().size() - 1) {
                BlackListCustomerBean customerInfo = getOrCreateItems().get(tag_position);
                // 记录选中删除的顾客id
                selectedIds.add(customerInfo.getCustomerId());
                // 从原list移除
                removeItem(customerInfo);
            }
        }

    };

    public String getSelectedIds() {
        // Joins the ids with commas and cuts the trailing one, e.g. [12, 7] builds "12,7," and
        // returns "12,7"; with no selection the result is the empty string.
        String ids = "";
        if (selectedIds.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (Integer id : selectedIds) {
                buffer.append(id + ",");
            }
            ids = buffer.substring(0, buffer.length() - 1);
        }
        return ids;
    }

    public boolean isSelectionEmpty() {
        // An empty joined string means nothing was picked for removal.
        return StringUtils.isEmpty(getSelectedIds());
    }
}
