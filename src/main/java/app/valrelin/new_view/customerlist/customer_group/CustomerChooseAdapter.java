/*
 * Binds each customer record to a row showing a portrait, a name, label text and a checkbox. It
 * keeps the record's check flag in step with the checkbox, so a selection survives row recycling.
 * On every bind the box is restored from the record, and each click writes the box's new state
 * back into that record.
 */
package app.valrelin.new_view.customerlist.customer_group;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.AddCustomerListEntity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.List;

public class CustomerChooseAdapter extends BaseMultiItemQuickAdapter<AddCustomerListEntity.RecordsBean, BaseViewHolder> {

    public CustomerChooseAdapter(List<AddCustomerListEntity.RecordsBean> data) {
        super(data);
        // Only item type 0 is mapped, so every record is shown with this one row layout.
        addItemType(0, R.layout.item_choose_customer);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final AddCustomerListEntity.RecordsBean item) {
        ImageView iv_portrait = helper.getView(R.id.iv_portrait);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_label = helper.getView(R.id.tv_label);
        final CheckBox checkBox = helper.getView(R.id.my_select_cb_pro);
        checkBox.setClickable(true);
        ImageLoader.getInstance().displayImage(item.getHeadImg(), R.drawable.img_default_customer, iv_portrait);
        tv_name.setText(item.getName());
        // Empty or missing labels fall back to a fixed placeholder, so a recycled row never keeps
        // the previous record's label text.
        if (!StringUtils.isEmpty(item.getLabels())) {
            tv_label.setText(item.getLabels());
        } else {
            tv_label.setText("暂无标签");
        }

        // The row view may be reused from another record, so the box is reset from this record's
        // flag on every bind.
        checkBox.setChecked(item.isCheck());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box has already toggled when onClick runs, so isChecked is the new state,
                // and the branch copies it into the record.
                if (checkBox.isChecked()) {
                    checkBox.setChecked(true);
                    item.setCheck(true);
                } else {
                    checkBox.setChecked(false);
                    item.setCheck(false);
                }
            }
        });
    }

}
