/*
 * Binds each row of a customer list, showing name, avatar, consumption count, total amount,
 * recent-login time and registration time, and makes the avatar open the customer detail screen.
 * The row list is handed to the base adapter at construction, and the base adapter then calls
 * convert for each row it displays, reusing view holders. A single FastClickChecker, created in
 * the constructor, is shared by every row's avatar listener, so a quick second tap on any avatar
 * is dropped.
 */
package app.valrelin.new_view.customerlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.entity.MyCustomerListEntity;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.presenter.GuiderNameHelper;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.FastClickChecker;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.List;

public class CustomerListAdapter extends BaseMultiItemQuickAdapter<MyCustomerListEntity.MsgsBean.ListBean,BaseViewHolder> {
    public CustomerListAdapter(List<MyCustomerListEntity.MsgsBean.ListBean> data) {
        super(data);
        // Only view type 0 is registered, so every item must report item type 0 for its layout to
        // be found.
        addItemType(0, R.layout.item_customer_new);
        // Created once rather than per row, so the fast-click window covers taps on all rows.
        clickFilter = new FastClickChecker();
    }

    private FastClickChecker clickFilter;
    @Override
    protected void convert(BaseViewHolder helper, MyCustomerListEntity.MsgsBean.ListBean item) {
        ImageView iv_portrait = helper.getView(R.id.iv_portrait);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_consumption_count = helper.getView(R.id.tv_consumption_count);
        TextView tv_lately_time = helper.getView(R.id.tv_lately_time);
        TextView tv_money_all = helper.getView(R.id.tv_money_all);
        TextView tv_rejister_timw = helper.getView(R.id.tv_rejister_timw);
        TextView tv_tip = helper.getView(R.id.tv_tip);
        tv_name.setText(GuiderNameHelper.firstNonEmpty(item.getCustomerName(),item.getCustomerName(),item.getPhone()));
        ImageLoader.getInstance().displayImage(item.getCustomerLogo(), R.drawable.img_default_customer, iv_portrait);
        tv_tip.setText("最近登录: ");
        // Numbers are joined to their unit suffix by string concatenation, so a count of 3 is
        // shown as "3次".
        tv_consumption_count.setText(item.getConsumeCount()+"次");
        tv_money_all.setText(item.getConsumeAmount()+"元");
        // Falls back to the creation time when the recent-login time is empty, so customers with
        // no recorded login still show a time under the label.
        tv_lately_time.setText(StringUtils.isEmpty(item.getRecentLoginTime())?item.getCreateTime():item.getRecentLoginTime());
        tv_rejister_timw.setText(item.getCreateTime());
        iv_portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFastClick rejects a tap that comes too soon after the previous one.
                if (clickFilter!=null && !clickFilter.isFastClick()){
                    ZhugeSDK.getInstance().track(mContext, "我的会员-会员头像_点击");
                    CustomerBean customerBean=new CustomerBean();
                    customerBean.setChannelNo(item.getChannelNo());
                    customerBean.setCustomerId(item.getCustomerId());
                    // The channel id is turned into text by concatenation before it is stored in
                    // the bean.
                    customerBean.setChannelId(item.getChannelId()+"");

                    Intent intent = new Intent( mContext ,CustomerInfoNewActivity.class);
                    Bundle bundle = new Bundle();
                    // The bean is passed as a Parcelable under "extra_data", and the receiving
                    // screen has to read that same key.
                    bundle.putParcelable("extra_data", customerBean);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
