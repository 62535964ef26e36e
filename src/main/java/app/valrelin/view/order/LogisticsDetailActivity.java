/*
 * Shows the tracking history of one order's shipment, taking the order id from the "order_id"
 * intent extra. Once the base activity clears its first-time flag, the current guider's express
 * list for that order is requested. The response callback fills the courier company and waybill
 * number labels. It then hands the parsed entries to the list adapter, which draws each entry as a
 * timeline row.
 */
package app.valrelin.view.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.ExpressInfoBean;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.base.BaseModuleActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.util.ViewHolder2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 物流详情的界面
 */

public class LogisticsDetailActivity extends BaseModuleActivity implements View.OnClickListener {

    private ListView listView;

    private TextView numView;
    private TextView sourceView;
    private ExpressInfoAdapter adapter;

    /**
     * Null when the intent has no "order_id" extra; in that case no request is made.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_logistics, R.layout.title_default);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        initTitle();

        numView = (TextView) findViewById(R.id.activity_logistics_num_tv);
        sourceView = (TextView) findViewById(R.id.activity_logistics_source_tv);

        listView = (ListView) findViewById(R.id.activity_logistics_lv);
        adapter = new ExpressInfoAdapter(LogisticsDetailActivity.this);
        listView.setAdapter(adapter);

        Intent itt = getIntent();
        orderId = itt.getStringExtra("order_id");

        // expressCallback is built as a field initializer, so it already exists here and can be
        // configured before any request uses it.
        expressCallback.setShowServerMessage(true);
    }

    private void initTitle() {
        TextView titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("物流详情");
        titleTV.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();

        int guiderId = AppSettings.currentGuider.getGuiderId();
        // Skips the request when the order id is empty or missing, which leaves the list empty.
        if (!StringUtils.isEmpty(orderId))
            GuiderApi.getInstance().getGuiderExpressInfoList(guiderId, orderId, expressCallback);
    }

    /**
     * Response handler for the express request; onFinished does nothing, so only onSuccess updates
     * the screen.
     */
    private ApiRequest expressCallback = new ApiRequest(this) {
        @Override
        public void onFinished(int resultCode) {
        }

        @Override
        public void onSuccess(JsonResult jsonResult) {
            try {
                JsonHelper<ExpressInfoBean> jsonHelper = new JsonHelper<ExpressInfoBean>();
                // An empty data payload leaves all views unchanged.
                if (!StringUtils.isEmpty(jsonResult.getData())) {
                    List<ExpressInfoBean> beans = new ArrayList<>();
                    String source;
                    String num;
                    beans = jsonHelper.fromJsonList(jsonResult.getStringData("expressList"), ExpressInfoBean.class);
                    source = jsonResult.getStringData("expressCompany");
                    // Each label is overwritten only when its value is non-empty, so a missing
                    // company or number keeps whatever the view already shows.
                    if (!StringUtils.isEmpty(source)) {
                        sourceView.setText("信息来源：" + source);
                    }
                    num = jsonResult.getStringData("expressNo");
                    if (!StringUtils.isEmpty(num)) {
                        numView.setText("运单编号：" + num);
                    }
                    // Items are set after the labels. A JSONException thrown anywhere in this
                    // block skips the remaining steps and only prints a stack trace, so the list
                    // keeps its previous items.
                    adapter.setItems(beans);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                this.exitActivity();
                break;

            default:
                break;
        }
    }

    private class ExpressInfoAdapter extends BaseListAdapter<ExpressInfoBean> {

        /**
         * Pixel values converted once in the constructor from 15dp and 20dp.
         */
        private int rightPadding, bottomPadding;

        public ExpressInfoAdapter(Context context) {
            super(context);
            rightPadding = ScreenUtils.dpToPx(context, 15);
            bottomPadding = ScreenUtils.dpToPx(context, 20);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            ExpressInfoBean bean = this.getOrCreateItems().get(position);
            if (view == null) {
                view = this.inflater.inflate(R.layout.layout_logistics_item, null);
            }

            // A null entry returns the view untouched, and that view may still hold a recycled
            // row's content.
            if (bean != null) {
                // Padding is set on every call because rows are recycled. Only the last row gets
                // the bottom gap: with three entries, position 2 gets it and positions 0 and 1 get
                // none.
                if (position >= 0 && position == this.getCount() - 1) {
                    view.setPadding(0, 0, rightPadding, bottomPadding);
                } else {
                    view.setPadding(0, 0, rightPadding, 0);
                }
                ImageView icoImg = ViewHolder2.findViewCached(view, R.id.layout_logistics_item_iv);
                TextView desTv = ViewHolder2.findViewCached(view, R.id.layout_logistics_item_des_tv);
                TextView dateTv = ViewHolder2.findViewCached(view, R.id.layout_logistics_item_time_tv);
                ImageView arrowIv = ViewHolder2.findViewCached(view, R.id.layout_logistics_item_arrow_iv);

                // The first entry gets the time-axis icon and every other entry the state icon,
                // reset on each call for the same recycling reason. With one entry, position 0
                // gets both the time-axis icon and the bottom padding.
                if (position == 0) {
                    icoImg.setImageResource(R.drawable.ic_time_axis);
                } else {
                    icoImg.setImageResource(R.drawable.img_state1);
                }

                arrowIv.setVisibility(View.GONE);
                StringUtils.setText(desTv, bean.getExpressInfo());
                StringUtils.setText(dateTv, bean.getExpressTime());
            }
            return view;
        }
    }
}
