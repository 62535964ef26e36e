/*
 * Shows the stores where a coupon applies. onPreInit reads couponId and customerId from the
 * starting intent, binds the title, adds a header row and sets up the list. loadData then sends
 * those ids, the current guider's id and the lng and lat fields to the server. loadListener parses
 * the reply into SubbranchInfoBean items for onDataLoaded, and getItemView draws each store,
 * hiding the distance while both coordinates are zero. Tapping a store opens BasicMapActivity with
 * that store passed as SUBBRANCH_INFO.
 */
package app.valrelin.view.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.coupon.SubbranchInfoBean;
import app.valrelin.view.BasicMapActivity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.businessframe.common.location.DistanceUtil;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ApplyStoreActivity extends BaseListActivity<PullToRefreshListView> {
    @Bind(R.id.tv_title)
    TextView mToolbarTitle;
    /**
     * Both stay null when the starting intent is absent or lacks these extras; loadData passes
     * them to the server unchanged.
     */
    private String couponId;
    private String customerId;
    /**
     * Both start at 0.0 until loadLocation copies the app's coordinates in; loadData sends them,
     * and getItemView treats the pair 0,0 as no location.
     */
    private double lng, lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_apply_store, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding comes first because initTitle writes into mToolbarTitle right after.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            couponId = intent.getStringExtra("couponId");
            customerId = intent.getStringExtra("customerId");
        }

        initTitle();
        // The header row added here shifts list positions, and onItemClick allows for this by
        // subtracting 2.
        addHeaderView();
        initListView();
        pullToRefreshView.getRefreshableView().setOnItemClickListener(this);

        initBackClick();

    }

    private void initBackClick() {
        // throttleFirst lets the first click through and drops any more within one second, so a
        // quick double tap calls exitActivity once.
        RxView.clicks(findViewById(R.id.ibt_back)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                exitActivity();
            }
        });
    }

    /**
     * Passed as the third argument of onDataLoaded on every load; nothing in this class sets it to
     * false.
     */
    private boolean firstPage = true;

    @Override
    protected void loadData(boolean isPullDown) {
        // Each coordinate is sent as text, e.g. 0.0 becomes "0.0".
        GuiderApi.getInstance().getGuiderStoreListByCouponId(couponId, customerId, "" + AppSettings.currentGuider.getGuiderId(), "" + lng, "" + lat, loadListener);
    }

    private ApiRequest loadListener = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            JsonHelper<SubbranchInfoBean> helper = new JsonHelper<>();
            List<SubbranchInfoBean> list = helper.fromJsonList(result.getStringData("storeList"), SubbranchInfoBean.class);
            onDataLoaded(list, result.getTotal(), firstPage);
        }

        @Override
        public void onFinished(int actionId) {
            finishLoading();
        }
    };


    private void initTitle() {
        mToolbarTitle.setText("适用门店");

    }

    private void addHeaderView() {
        View guide = LayoutInflater.from(this).inflate(R.layout.item_apply_store_head, null);
        ListView lv = pullToRefreshView.getRefreshableView();
        lv.addHeaderView(guide);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Here position counts data items only, with no header offset, unlike onItemClick.
        final SubbranchInfoBean info = (SubbranchInfoBean) adapter.getItem(position);

        final View product = convertView == null ? LayoutInflater.from(this).inflate(R.layout.item_voucher_apply_store, null) : convertView;
        final TextView tv_storeName = (TextView) ViewHolder2.findViewCached(product, R.id.tv_storeName);
        final TextView tv_distance = (TextView) ViewHolder2.findViewCached(product, R.id.tv_distance);
        final TextView tv_address = (TextView) ViewHolder2.findViewCached(product, R.id.tv_address);

        //经纬度没筛选条件时不显示距离
        if (lng == 0 && lat == 0) {
            tv_distance.setVisibility(View.GONE);
        } else {
            // With lng 120.1 and lat 30.2, for example, the store's distance is formatted and
            // shown; a reused row is made visible again in case it was hidden earlier.
            tv_distance.setText(DistanceUtil.formatDistance(info.getDistance()));
            tv_distance.setVisibility(View.VISIBLE);
        }
        StringUtils.setText(tv_storeName, info.getStoreName());
        StringUtils.setText(tv_address, info.getAddress());

        return product;
    }

    /**
     * Copies the app-wide coordinates into lng and lat, which loadData sends and getItemView
     * tests.
     */
    private void loadLocation() {
        //初始化经度
        lng = App.getInstance().longitude;
        //初始化纬度
        lat = App.getInstance().latitude;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // List positions 0 and 1 come before the first store, so position 2 maps to item 0 and
        // position 5 to item 3; taps on the header rows or past the last item do nothing.
        if ((position - 2 >= 0) && position - 2 < adapter.getOrCreateItems().size()) {
            final SubbranchInfoBean info = (SubbranchInfoBean) adapter.getOrCreateItems().get(position - 2);
            Intent intent = new Intent();
            intent.putExtra("SUBBRANCH_INFO", info);
            intent.setClass(ApplyStoreActivity.this, BasicMapActivity.class);
            startPage(intent, false);
        }
    }

}
