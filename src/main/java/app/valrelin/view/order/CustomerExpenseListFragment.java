/*
 * Shows a paged, pull-to-refresh list of one customer's store purchases for one guider.
 * newInstance packs both ids into the fragment arguments, onCreate reads them back, and the base
 * class calls requestData for each page. Each request gets its own small callback that records
 * whether it was a refresh in the shared refreshing field and then hands the response to
 * loadCallback. loadCallback parses the storeOrderList array and passes the rows and server total
 * to onDataLoaded. provideView then binds each parsed record to a reused row view.
 */
package app.valrelin.view.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.model.javabean.order.CustomerStoreConsumeBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.RefreshListFragment;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 客户消费档案
 */
public class CustomerExpenseListFragment extends RefreshListFragment<PullToRefreshListView> {
    /**
     * Argument key for the guider id. The customer id is stored under the literal "customerId",
     * and newInstance and onCreate must use the same key for each id.
     */
    private final static String GUIDER_ID = "GuiderId";
    /**
     * Always two decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    private int guiderId;
    private int customerId;
    /**
     * Shared by all requests: written by a request's own callback and read by loadCallback in the
     * same onSuccess call.
     */
    private boolean refreshing;

    public static CustomerExpenseListFragment newInstance(int guiderId, int customerId) {
        CustomerExpenseListFragment fragment = new CustomerExpenseListFragment();
        Bundle args = new Bundle();
        args.putInt(GUIDER_ID, guiderId);
        args.putInt("customerId", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nothing happens here; pages are loaded through requestData.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Shared parsing handler. It is never handed to GuiderApi directly; it only runs through the
     * per-request callbacks built in requestData.
     */
    ApiRequest loadCallback = new ApiRequest(getActivity()) {
        @Override
        public void onSuccess(JsonResult data) throws Exception {
            List<CustomerStoreConsumeBean> list = new ArrayList<>();
            try {
                JsonHelper<CustomerStoreConsumeBean> jsonObject = new JsonHelper<>();
                // When the response carries no data the empty list still goes to onDataLoaded, so
                // the page completes with zero rows and the server total.
                if (!StringUtils.isEmpty(data.getData()))
                    list = jsonObject.fromJsonList(data.getStringData("storeOrderList"), CustomerStoreConsumeBean.class);

                // Uses the flag stored by the request this response answers.
                onDataLoaded(list, data.getTotal(), refreshing);

            } catch (Exception e) {
                e.printStackTrace();
                // A parse error is reported as STATE_FAILED through onFinished, which stops the
                // pull indicator.
                onFinished(STATE_FAILED);
            }
            // Ends the pull-to-refresh animation after a handled response.
            CustomerExpenseListFragment.this.pullView.onRefreshComplete();
        }

        @Override
        public void onFinished(int status) {
            CustomerExpenseListFragment.this.pullView.onRefreshComplete();
        }
    };

    /**
     * pageIndex and getPageSize come from the base class, so the page being asked for is whatever
     * the base class has set before this call.
     */
    @Override
    protected void requestData(final boolean refresh) {
        // Each request stores its own flag just before loadCallback reads it, so an older
        // response is not handled with a newer request's flag.
        GuiderApi.getInstance().getGuiderCustomerOutlineArchievementList(guiderId, customerId, pageIndex, getPageSize(), new ApiRequest(getActivity()) {
            @Override
            public void onSuccess(JsonResult data) throws Exception {
                // Captures this call's refresh argument, so the value loadCallback reads belongs
                // to the request this response answers.
                refreshing = refresh;
                loadCallback.onSuccess(data);
            }

            @Override
            public void onFinished(int status) {
                // Forwards completion so the pull indicator stops the same way as on a parsed
                // response.
                loadCallback.onFinished(status);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both ids stay 0 and requests go out with 0.
        if (getArguments() != null) {
            guiderId = getArguments().getInt(GUIDER_ID);
            customerId = getArguments().getInt("customerId");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the shared order list layout with the base class's own setup flags.
        return super.onCreateView(inflater, container, R.layout.fragment_orderlist, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        initEmptyView();
        // The empty view is set before the adapter is created, both after super.initView has built
        // the view tree.
        initAdapter();
    }

    /**
     * Replaces the image and text shown when the list has no rows.
     */
    private void initEmptyView() {
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable
                .empty_image_order);
        ((TextView) findViewById(R.id.textNoneData)).setText("暂无消费记录");
    }


    @Override
    public View provideView(int i, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_customer_expenditure_record_shop, null);
        }
        // findViewCached keeps the lookups per row view, so recycled rows skip repeated searches.
        TextView tv_shop_name = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_shop_name);
        TextView tv_sales = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_sales);
        TextView tv_coupon = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_coupon);
        TextView ticket_num = (TextView) ViewHolder2.findViewCached(convertView, R.id.ticket_num);
        TextView order_date_time = (TextView) ViewHolder2.findViewCached(convertView, R.id.order_date_time);


        // The adapter items are what onDataLoaded received, so each one is cast back to
        // CustomerStoreConsumeBean.
        CustomerStoreConsumeBean customerStoreConsumeBean = (CustomerStoreConsumeBean) getAdapterItems().get(i);

        String name = null;

        if (customerStoreConsumeBean != null) {
            name = customerStoreConsumeBean.getStoreName();

            if (!StringUtils.isEmpty(name)) {
                // Names longer than 10 characters keep the first 10 plus "...". E.g. a
                // 12-character name shows 10 characters followed by "...". An empty name clears
                // the text.
                if (name.length() > 10) {
                    name = name.substring(0, 10) + "...";
                }
                tv_shop_name.setText(name);
            } else {
                tv_shop_name.setText("");
            }

            //消费金额
            tv_sales.setText("¥" + priceFormat.format(customerStoreConsumeBean.getConsumpMoney()));
            //使用的券
            tv_coupon.setText(customerStoreConsumeBean.getUseCouponInfo());
            //小票存在则显示
            if (!StringUtils.isEmpty(customerStoreConsumeBean.getSmallTicket()))
                ticket_num.setText("小票号：" + customerStoreConsumeBean.getSmallTicket());
            else
                ticket_num.setText("");

            // The time string is shown as received, with no formatting.
            order_date_time.setText(customerStoreConsumeBean.getTime());
        }
        // The same view is returned whether it was recycled or newly inflated.
        return convertView;
    }
}
