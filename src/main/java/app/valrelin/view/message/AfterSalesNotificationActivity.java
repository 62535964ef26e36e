/*
 * Shows a pull-to-refresh list screen for after-sales notifications, built on the base list class
 * and its hooks. onCreate passes the list layout and the default title layout to setupContent.
 * initView binds the views through ButterKnife before it sets the title, and initData starts a
 * refresh with refreshData(true). getItemView builds each row, reuses convertView when it is given
 * one, and looks up each child through ViewHolder2's cache.
 */
package app.valrelin.view.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;

public class AfterSalesNotificationActivity extends BaseListActivity<PullToRefreshListView> {

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_simple_listview,
                R.layout.title_default);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings after the base teardown so tvTitle no longer holds its
        // view.
        ButterKnife.unbind(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Binding has to come before initTitle, because initTitle reads tvTitle.
        ButterKnife.bind(this);
        initTitle();
    }

    private void initTitle() {
        tvTitle.setText("");
    }

    @Override
    public void initData() {
        super.initData();
        refreshData(true);
    }

    @Override
    protected void loadData(boolean isRefresh) {
    }

    @OnClick({R.id.ibt_back, R.id.tv_rightBtn})
    public void onClick(View v) {
        // Only the back button has a case; any other id passes through the switch and nothing
        // happens.
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
        }
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a null convertView inflates a new item layout.
        if (null == convertView) {
            convertView = LayoutInflater.from(this).inflate(R.layout.item_after_sales, null);
        }
        ImageView ivCustomHeader = (ImageView) ViewHolder2.findViewCached(convertView, R.id.customer_header_iv);
        TextView tvCustomName = (TextView) ViewHolder2.findViewCached(convertView, R.id.customer_name_tv);
        TextView tvChat = (TextView) ViewHolder2.findViewCached(convertView, R.id.to_chat_tv);
        // The chat text and the order button share emptyClickListener, so taps on them do nothing.
        tvChat.setOnClickListener(emptyClickListener);

        TextView tvAfterInfo = (TextView) ViewHolder2.findViewCached(convertView, R.id.custom_notification_type_tv);
        ImageView ivGoods = (ImageView) ViewHolder2.findViewCached(convertView, R.id.after_sales_product_iv);
        TextView tvGoodsTitle = (TextView) ViewHolder2.findViewCached(convertView, R.id.product_title_tv);
        Button btnToOrder = (Button) ViewHolder2.findViewCached(convertView, R.id.relation_order_btn);
        btnToOrder.setOnClickListener(emptyClickListener);

        return convertView;
    }

    /**
     * One no-op listener shared by every row, so getItemView creates no new listener object per
     * call.
     */
    View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
}
