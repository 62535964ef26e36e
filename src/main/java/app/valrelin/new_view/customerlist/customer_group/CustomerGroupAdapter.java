/*
 * Binds each customer-group record to an item_customer_group row, showing its name and member
 * count. Type "0" rows hide the dialog icon; any other type shows it and wires it to open a
 * GroupCustomersDialog listing that record's non-empty type descriptions.
 */
package app.valrelin.new_view.customerlist.customer_group;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.CustomerGroupEntity;
import app.valrelin.view.customerGroup.GroupCustomersDialog;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组管理适配器
 */
public class CustomerGroupAdapter extends BaseMultiItemQuickAdapter<CustomerGroupEntity.RecordsBean, BaseViewHolder> {
    /**
     * Context handed to GroupCustomersDialog when a row's icon is tapped; set once by the
     * constructor.
     */
    private BaseActivity activity;

    public CustomerGroupAdapter(List<CustomerGroupEntity.RecordsBean> data, BaseActivity activity) {
        super(data);
        this.activity=activity;
        // Only item type 0 is registered, so this one layout serves every row this adapter
        // inflates.
        addItemType(0, R.layout.item_customer_group);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerGroupEntity.RecordsBean item) {

        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvCustomNum = helper.getView(R.id.tv_customer_num);
        TextView tvType = helper.getView(R.id.tv_type);
        ImageView ivDynamicDialog = helper.getView(R.id.iv_dynamic_dialog);



        tvName.setText(item.getGroupName());
        // Concatenation turns the count into a String, so it is shown as text and never taken as a
        // string-resource id.
        tvCustomNum.setText(item.getUserNum() + "");
        if (item.getGroupType().equals("0")){
            tvType.setText("");
            ivDynamicDialog.setVisibility(View.GONE);
        }else {
            tvType.setText("");
            ivDynamicDialog.setVisibility(View.VISIBLE);
            // Rebuilt on each bind from type2Desc to type5Desc in that order, skipping empty ones;
            // e.g. only type2 and type4 set gives [type2, type4]. The click listener captures this
            // list, and rebinding a recycled row replaces the listener.
            final List<String> names= new ArrayList<>();
            if(!StringUtils.isEmpty(item.getType2Desc())){names.add(item.getType2Desc());}
            if(!StringUtils.isEmpty(item.getType3Desc())){names.add(item.getType3Desc());}
            if(!StringUtils.isEmpty(item.getType4Desc())){names.add(item.getType4Desc());}
            if(!StringUtils.isEmpty(item.getType5Desc())){names.add(item.getType5Desc());}
            ivDynamicDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new GroupCustomersDialog(activity,names).show();

                }
            });
        }
    }
}
