/*
 * Shows a group's members as rows with a portrait, a name, labels and a checkbox that is visible
 * only in edit mode. Selection is kept in each record's check flag. Tapping a portrait opens the
 * customer detail screen with a CustomerBean built from that record, and quick repeat taps are
 * ignored. setEditMode switches the mode and rebinds every row.
 */
package app.valrelin.new_view.customerlist.customer_group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.entity.AddCustomerListEntity;
import app.valrelin.model.javabean.customer.CustomerBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.FastClickChecker;

import java.util.List;

public class CustomerGroupCustomerAdapter extends BaseMultiItemQuickAdapter<AddCustomerListEntity.RecordsBean, BaseViewHolder> {
    /**
     * Starts false, so all checkboxes stay hidden until setEditMode(true) is called.
     */
    private boolean editMode = false;
    /**
     * Refers only to the checkbox of the most recently bound row, because every convert call
     * overwrites it.
     */
    private CheckBox checkBox;
    /**
     * One checker is shared by all rows, so a quick tap on any portrait is measured against the
     * last tap on any other.
     */
    public FastClickChecker clickHelper;

    public CustomerGroupCustomerAdapter(List<AddCustomerListEntity.RecordsBean> data) {
        super(data);
        addItemType(0, R.layout.item_choose_customer);
        clickHelper = new FastClickChecker();
    }


    @Override
    protected void convert(final BaseViewHolder helper, final AddCustomerListEntity.RecordsBean item) {
        ImageView iv_portrait = helper.getView(R.id.iv_portrait);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_label = helper.getView(R.id.tv_label);
        checkBox = helper.getView(R.id.my_select_cb_pro);
        checkBox.setClickable(true);
        // The old listener is removed before the box is reset, so restoring a recycled row cannot
        // fire a listener that still writes to the previous record.
        checkBox.setOnCheckedChangeListener(null);
        ImageLoader.getInstance().displayImage(item.getHeadImg(), R.drawable.img_default_customer, iv_portrait);
        tv_name.setText(item.getName());
        if (!StringUtils.isEmpty(item.getLabels())) {
            tv_label.setText(item.getLabels());
        } else {
            tv_label.setText("暂无标签");
        }
        // Edit mode decides only visibility; the checked state still comes from the record below.
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setChecked(false);
            checkBox.setVisibility(View.GONE);
        }
        checkBox.setChecked(item.isCheck());
        // This listener is attached only after the state has been restored, so only later changes
        // reach it.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed is true only for a user touch, so a change made by setChecked during
                // binding never alters the record.
                if (buttonView.isPressed()) {
                    if (isChecked) {
                        item.setCheck(true);
                    } else
                        item.setCheck(false);
                }
            }
        });
        iv_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickHelper.isFastClick()) {
                    return;
                }
                CustomerBean customerBean = new CustomerBean();
                customerBean.setChannelId(item.getChannelId());
                customerBean.setChannelNo(item.getChannelNo());
                // The id is converted to text because CustomerBean takes the customer id as a
                // string.
                customerBean.setCustomerId(item.getCusId() + "");
                Intent intent = new Intent(mContext, CustomerInfoNewActivity.class);
                Bundle bundle = new Bundle();
                // The bean travels under the key "extra_data", which the detail activity must read
                // with that same key.
                bundle.putParcelable("extra_data", customerBean);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // notifyDataSetChanged rebinds every visible row, so all checkboxes appear or disappear
        // together.
        notifyDataSetChanged();
    }
}
