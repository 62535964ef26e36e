/*
 * Shows a paged, pull-to-refresh list of the current guider's customers, filtered by the tag ids
 * passed in the launching intent. initView wires the title bar, row clicks and buttons, then calls
 * refreshData(true). loadData records whether a request is a refresh and asks GuiderApi for one
 * page. requestListener parses the reply, hands the rows and total to onDataLoaded, and updates
 * the count label and the send-all button. The two action buttons pass every customer loaded into
 * the adapter to the bulk-message or group screen.
 */
package app.valrelin.view.customerGroup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.customer.CustomerTagBean;
import app.valrelin.sdk.imry.ImSendHelper;
import app.valrelin.view.send.SendAllMessageActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CustomerNameListActivity extends BaseListActivity<PullToRefreshListView> implements View.OnClickListener {
    private static final String TAG = CustomerNameListActivity.class.getSimpleName();
    private int pageIndex = 1;
    private boolean hasMore = true;
    /**
     * Reassigned on each successful reply, so it holds only the most recently parsed page, not
     * everything shown.
     */
    private List<CustomerBean> customerList = new ArrayList<>();
    private String tagIds;
    private DisplayImageOptions imageOptions = DisplayOptions.createOptions(R.drawable.img_default_customer);
    private View emptyView;
    /**
     * Shared between loadData, which sets it, and the asynchronous onSuccess, which reads it back.
     */
    private boolean isRefreshing;
    private TextView tvCustomerCount, sendAllButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_customer_marketing, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        // May be null if the extra is absent; it is passed unchanged to the API and to
        // SendAllMessageActivity.
        tagIds = getIntent().getStringExtra("tagIds");
        ((TextView) findViewById(R.id.tv_title)).setText("顾客名单");
        emptyView = LayoutInflater.from(this).inflate(R.layout.list_nodata, null);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        ImageView image_nogoods = (ImageView) findViewById(R.id.image_nogoods);
        TextView textNoneData = (TextView) findViewById(R.id.textNoneData);
        textNoneData.setText("暂无符合条件的顾客");
        tvCustomerCount = (TextView) findViewById(R.id.tv_info);
        pullToRefreshView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The click position is shifted down by one, so list position 1 maps to adapter
                // item 0; this assumes a single row ahead of the data.
                CustomerBean customerBean = (CustomerBean) adapter.getItem(i - 1);
                if (customerBean != null) {
                    ImSendHelper.rememberCustomer(customerBean, CustomerNameListActivity.this);
                }
            }
        });
        TextView tvRightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        tvRightBtn.setText("加入分组");
        tvRightBtn.setVisibility(View.VISIBLE);
        tvRightBtn.setOnClickListener(this);
        sendAllButton = (TextView) findViewById(R.id.iv_send_all);
        sendAllButton.setOnClickListener(this);
        refreshData(true);
        setBackgroundColorRes(R.color.background_color);
    }

    @Override
    public void initData() {
        super.initData();
    }

    private ApiRequest requestListener = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            JsonHelper<CustomerBean> jsonHelper = new JsonHelper<>();
            // Parses the "guiderCustomerList" string from the reply into beans.
            customerList = jsonHelper.fromJsonList(result.getStringData("guiderCustomerList"), CustomerBean.class);
            // Passes the flag saved by loadData, so onDataLoaded knows whether this page answers a
            // refresh or a next-page load.
            onDataLoaded(customerList, result.getTotal(), isRefreshing);
            tvCustomerCount.setText("当前顾客数:" + result.getTotal());
            pullToRefreshView.onRefreshComplete();
            // Tests the adapter's accumulated items rather than this page, so the button is hidden
            // only when nothing at all has been loaded.
            if (adapter.getOrCreateItems().isEmpty()) {
                sendAllButton.setVisibility(View.GONE);
            } else {
                sendAllButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFinished(int businessCode) {
            // Also stops the pull indicator here, whatever business code arrives, not only on the
            // success path.
            pullToRefreshView.onRefreshComplete();
        }
    };

    @Override
    protected void loadData(boolean isRefresh) {
        isRefreshing = isRefresh;
        // AppSettings.currentGuider must already be set or this call fails. The page index and
        // size come from the base list class.
        GuiderApi.getInstance().getCustomerListWithTagIds(AppSettings.currentGuider.getGuiderId(), tagIds, getPageIndex(), getPageSize(), requestListener);
    }

    @Override
    public View getItemView(int position, View cacheView, ViewGroup parent) {
        if (cacheView == null) {
            cacheView = LayoutInflater.from(this).inflate(R.layout.item_my_customer, null);
        }
        ImageView ivPortrait = (ImageView) ViewHolder2.findViewCached(cacheView, R.id.iv_portrait);
        TextView labelName = (TextView) ViewHolder2.findViewCached(cacheView, R.id.tv_label);
        TextView tvName = (TextView) ViewHolder2.findViewCached(cacheView, R.id.tv_name);
        // Same view id as labelName above, so both variables refer to one TextView.
        TextView tvLabel = (TextView) ViewHolder2.findViewCached(cacheView, R.id.tv_label);
        ImageView ivNoLabel = (ImageView) ViewHolder2.findViewCached(cacheView, R.id.iv_no_label);
        ImageView ivLabel = (ImageView) ViewHolder2.findViewCached(cacheView, R.id.iv_label);
        TextView tvNoLabel = (TextView) ViewHolder2.findViewCached(cacheView, R.id.tv_no_label);
        // Indexed directly by position, without the one-row shift used in the click handler.
        CustomerBean bean = (CustomerBean) adapter.getOrCreateItems().get(position);
        if (bean != null) {
            ImageLoader.getInstance().displayImage(bean.getPicUrl(), ivPortrait);
            // A non-empty remark is shown in preference to the nickname.
            if (!StringUtils.isEmpty(bean.getRemark())) {
                tvName.setText(bean.getRemark());
            } else {
                tvName.setText(bean.getNickName());
            }
            // getTagList() must not be null. Both branches set all four label views because a
            // recycled row keeps the previous row's visibility and text.
            if (bean.getTagList().size() != 0) {
                labelName.setText(joinTagNames(bean.getTagList()).toString());
                labelName.setTextColor(Color.parseColor("#f25d56"));
                ivNoLabel.setVisibility(View.GONE);
                tvNoLabel.setVisibility(View.GONE);
                ivLabel.setVisibility(View.VISIBLE);
                tvLabel.setVisibility(View.VISIBLE);
            } else {
                ivNoLabel.setVisibility(View.VISIBLE);
                tvNoLabel.setVisibility(View.VISIBLE);
                tvNoLabel.setText("暂无标签");
                tvNoLabel.setTextColor(Color.parseColor("#707070"));
                ivLabel.setVisibility(View.GONE);
                tvLabel.setVisibility(View.GONE);
            }
        }
        return cacheView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.iv_send_all:
                // Nothing happens when no customers have been loaded.
                if (adapter.getOrCreateItems().isEmpty()) {
                    break;
                }
                // In union-service-only mode a dialog is shown instead of the bulk-message screen.
                if (ImSendHelper.isUnionServiceOnly()) {
                    ImSendHelper.showUnionServiceDialog(this);
                    break;
                }
                Intent intent = new Intent(this, SendAllMessageActivity.class);
                // All rows loaded into the adapter are sent; their elements must be Parcelable to
                // fit the extra.
                List<CustomerBean> allCustomers = new ArrayList<CustomerBean>(adapter.getOrCreateItems());
                // The cast holds because allCustomers was built as a new ArrayList.
                intent.putParcelableArrayListExtra("customerBeanList", (ArrayList<? extends Parcelable>) allCustomers);
                intent.putExtra("tagIds", tagIds);
                // The count comes from all rows loaded into the adapter, matching the list above.
                intent.putExtra("customerNum", adapter.getOrCreateItems().size());
                startActivity(intent);
                break;
            case R.id.tv_rightBtn:
                // The analytics event is logged before the empty check, so it also fires when the
                // list is empty.
                MobclickAgent.onEvent(this, "MyCustomersSeeCustomerListJoinGroupEvent");
                if (adapter.getOrCreateItems().isEmpty()) {
                    ToastUtils.show(this, "当前没有顾客");
                    break;
                }
                Intent customerIntent = new Intent(this, CustomerGroupActivity.class);
                // Sends the ids of every loaded row as one comma-separated string.
                customerIntent.putExtra("customerIds", joinCustomerIds(adapter.getOrCreateItems()));
                customerIntent.putExtra("fromMark",  CustomerGroupActivity.FROM_FEATURE_ANALYSIS);
                startActivity(customerIntent);
                break;
            default:
                break;
        }
    }
    /**
     * Joins tag names with "、" and cuts the trailing separator. For tags "A" and "B" the buffer is
     * "A、B、" (length 4). trim leaves it at 4 because "、" is not whitespace, so subSequence(0, 3)
     * gives "A、B". A null or empty list returns "".
     */
    private String joinTagNames(List<CustomerTagBean> tagList) {
        String tagNames = "";
        StringBuffer buffer = new StringBuffer();
        if (tagList != null && tagList.size() != 0) {
            for (CustomerTagBean bean : tagList) {
                buffer.append(bean.getTagName());
                buffer.append("、");
            }
            tagNames = buffer.subSequence(0, buffer.toString().trim().length() - 1).toString();
        }
        return tagNames;
    }
    /**
     * Builds a comma-separated id string with no trailing comma. The last element is the only one
     * appended without a comma, so ids 7, 12 and 30 give "7,12,30", and an empty list gives "".
     */
    private String joinCustomerIds(List<CustomerBean> customers) {
        StringBuffer customerIds = new StringBuffer();
        for (int i = 0; i < customers.size(); i++) {
            if (i + 1 == customers.size()) {
                customerIds.append("" + customers.get(i).getCustomerId());
            } else {
                customerIds.append(customers.get(i).getCustomerId() + ",");
            }
        }
        return customerIds.toString();
    }

}
