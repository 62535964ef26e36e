/*
 * Fills each customer search-result row from its SearchCustomerEntity.ListBean. The row shows
 * name, consumption count with the 次 suffix, recent login time, total amount with the 元 suffix,
 * creation time and the portrait image. Tapping the portrait opens CustomerInfoNewActivity with a
 * CustomerBean built from the row's channel and customer ids. That happens only for rows whose
 * cusType is 0, and only when the FastClickChecker lets the click through.
 */
package app.valrelin.new_view.customerlist.search_customer_list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.entity.SearchCustomerEntity;
import app.valrelin.model.javabean.customer.CustomerBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.FastClickChecker;

import java.util.List;

public class SearchCustomerAdapter extends BaseMultiItemQuickAdapter<SearchCustomerEntity.ListBean, BaseViewHolder> {


    private Context context;
    /**
     * One checker instance is created per adapter and consulted by every row's portrait listener.
     */
    public FastClickChecker guard;

    public SearchCustomerAdapter(Context context, List<SearchCustomerEntity.ListBean> data) {
        super(data);
        this.context = context;
        // Only item type 0 is mapped to a layout, so every row is bound with item_customer_new.
        addItemType(0, R.layout.item_customer_new);
        guard = new FastClickChecker();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SearchCustomerEntity.ListBean item) {
        ImageView iv_head = (ImageView) helper.getView(R.id.iv_portrait);
        TextView find_customer_name_txt = (TextView) helper.getView(R.id.tv_name);
        TextView tv_consumption_count_txt = (TextView) helper.getView(R.id.tv_consumption_count);
        TextView tv_lately_time_txt = (TextView) helper.getView(R.id.tv_lately_time);
        TextView tv_money_all_txt = (TextView) helper.getView(R.id.tv_money_all);

        TextView tv_register_time_txt = (TextView) helper.getView(R.id.tv_rejister_timw);
        TextView tv_tip_txt = (TextView) helper.getView(R.id.tv_tip);

        // The label reads "Recent login:" and sits beside tv_lately_time, which gets
        // getRecentLoginTime below.
        tv_tip_txt.setText("最近登录: ");
        find_customer_name_txt.setText(item.getCustomerName());
        tv_consumption_count_txt.setText(item.getConsumeCount() + "次");
        tv_lately_time_txt.setText(item.getRecentLoginTime());
        tv_money_all_txt.setText(item.getConsumeAmount() + "元");
        tv_register_time_txt.setText(item.getCreateTime());
        ImageLoader.getInstance().displayImage(item.getCustomerLogo(), R.drawable.img_default_customer, iv_head);

        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with any other cusType ignore the tap. The fast-click check sits inside
                // this branch, so it is consulted only for type-0 rows.
                if (item.getCusType() == 0) {
                    if (guard.isFastClick()) return;
                    CustomerBean customerBean = new CustomerBean();
                    customerBean.setChannelId(item.getChannelId());
                    customerBean.setChannelNo(item.getChannelNo());
                    // setCustomerId takes a String, so the id is turned into text by concatenating
                    // it with an empty string.
                    customerBean.setCustomerId(item.getCustomerId() + "");
                    Intent intent = new Intent(mContext, CustomerInfoNewActivity.class);
                    Bundle bundle = new Bundle();
                    // The bean travels as a Parcelable under the key extra_data, and the bundle is
                    // attached to the intent before the activity starts.
                    bundle.putParcelable("extra_data", customerBean);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }


}
