/*
 * Binds rows of a customer list built from tag filters, showing avatar, name and label text, and
 * makes the avatar open the customer detail screen. The base adapter calls convert for each row it
 * displays, and one FastClickChecker is shared by all rows. Each row's checkbox is reset to
 * unchecked and hidden on every bind, so no per-row selection is shown.
 */
package app.valrelin.new_view.customerlist.customer_characteristics_analysis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.entity.CustomerListEntity;
import app.valrelin.model.javabean.customer.CustomerBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.FastClickChecker;

import java.util.List;

public class CustomerChooseAdapter extends BaseMultiItemQuickAdapter<CustomerListEntity.DtosBean.RecordsBean, BaseViewHolder> {

    private boolean selectMode = false;
    /**
     * Holds the checkbox of the row bound most recently, and is overwritten on every convert call.
     */
    private CheckBox checkBox;

    public CustomerChooseAdapter(List<CustomerListEntity.DtosBean.RecordsBean> records) {
        super(records);
        // Every record must report item type 0, because that is the only layout registered.
        addItemType(0, R.layout.item_choose_customer);
        clickFilter = new FastClickChecker();
    }

    /**
     * This field is public and the avatar listener does not check it for null, so it must stay
     * non-null while rows are shown.
     */
    public FastClickChecker clickFilter;

    @Override
    protected void convert(BaseViewHolder holder, final CustomerListEntity.DtosBean.RecordsBean items) {
        ImageView ivPortrait = holder.getView(R.id.iv_portrait);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvLabel = holder.getView(R.id.tv_label);
        checkBox = holder.getView(R.id.my_select_cb_pro);
        checkBox.setClickable(true);
        ImageLoader.getInstance().displayImage(items.getHeadImg(), R.drawable.img_default_customer, ivPortrait);
        tvName.setText(items.getName());
        // Empty labels show a fallback text instead of a blank line.
        if (!StringUtils.isEmpty(items.getLabels()))
            tvLabel.setText(items.getLabels());
        else
            tvLabel.setText("暂无标签");
        // The checkbox is reset on each bind because holders are reused, and without this a
        // recycled row could keep the checked state of an earlier row.
        checkBox.setChecked(false);
        checkBox.setVisibility(View.GONE);
        ivPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!clickFilter.isFastClick()) {
                    CustomerBean customerBean = new CustomerBean();
                    customerBean.setChannelId(items.getChannelId());
                    customerBean.setChannelNo(items.getChannelNo());
                    // The customer id becomes text by concatenation, while the channel id and
                    // channel number are copied as they are.
                    customerBean.setCustomerId(items.getCusId() + "");
                    Intent intent = new Intent(mContext, CustomerInfoNewActivity.class);
                    Bundle bundle = new Bundle();
                    // Uses the same "extra_data" key as the member list adapter, so the detail
                    // screen reads both the same way.
                    bundle.putParcelable("extra_data", customerBean);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
