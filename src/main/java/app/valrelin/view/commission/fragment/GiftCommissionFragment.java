/*
 * Lists one month of gift-commission orders in sections inside a pull-to-refresh pinned-header
 * list. initView reads the filter extras from the hosting activity's intent, sets month and year
 * to today and installs an OrderSectionAdapter with category 3. The base class then calls
 * requestData, which sends the guider id, period, paging and filters with category "3". The shared
 * requestCallback updates the empty-state text, parses the orderList array into the adapter and
 * base class, and dismisses the loading dialog that the host supplies through setLoadingDialog.
 */
package app.valrelin.view.commission.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.view.commission.OrderSectionAdapter;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.RefreshListFragment;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshPinnedHeaderListView;
import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 礼包佣金
 */
public class GiftCommissionFragment extends RefreshListFragment<PullToRefreshPinnedHeaderListView> {

    /**
     * Holds 1 to 12 once initView has run; it is public and read on each request, so a host can
     * change it and then call refresh().
     */
    public int month = 0;

    /**
     * Kept as a decimal string, both for the request and for comparison with currentYear.
     */
    public String year = 0 + "";

    private TextView emptyView;

    private int type;

    private int commissionType;

    private PinnedHeaderListView listView;

    public double customerLng = 0;

    public double customerLat = 0;

    /**
     * Not created here; both callbacks call dismiss on it with no null check, so setLoadingDialog
     * has to run before any response arrives.
     */
    private app.valrelin.dialog.LoadingDialog loadingDialog;// 加载弹出框

    // 当前年
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    /**
     * Computed once when the fragment is constructed; onSuccess compares it with year to decide
     * whether the year is shown in the empty text.
     */
    private String currentYear = yearFormat.format(new Date());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_promote, true, true);
    }

    public void setLoadingDialog(app.valrelin.dialog.LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void initView() {
        setFirstLoading(false);
        super.initView();
        // Both extras default to 0 when the intent lacks them; both are sent on every request, and
        // commissionType 0 or 1 also picks the empty text in onSuccess.
        commissionType = getActivity().getIntent().getIntExtra("commissionType", 0);
        type = getActivity().getIntent().getIntExtra("type", 0);
        Calendar cal = Calendar.getInstance();// 使用日历类
        month = cal.get(Calendar.MONTH) + 1;// 得到月份，0代表1月
        year = cal.get(Calendar.YEAR) + "";// 得到年份
        ((ImageView) findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_performance);
        emptyView = (TextView) findViewById(R.id.textNoneData);
        emptyView.setText("暂无礼包佣金记录");
        listView = pullView.getRefreshableView();
        // Adapter category 3 must match the "3" passed to getNewGuiderCommissionList in loadData.
        adapter = new OrderSectionAdapter(getContext());
        ((OrderSectionAdapter) adapter).setOrderDetaiType(2);
        ((OrderSectionAdapter) adapter).setCType(3);
        listView.setAdapter(adapter);
        // Colour 0 is fully transparent, so pressed rows show no highlight.
        listView.setSelector(new ColorDrawable(0));
        getFooterLayout().setVisibility(View.GONE);
        setupExtra();
    }

    private void setupExtra() {

    }

    @Override
    public View provideView(int index, View convertView, ViewGroup view) {
        // Rows come from the OrderSectionAdapter set on the list in initView, so this builds
        // nothing.
        return null;
    }

    @Override
    protected void requestData(boolean clear) {
        // The coordinates are only logged; the request below does not send them.
        LogUtils.debug("location", "customerLat:" + customerLat + " -- customerLng:" + customerLng);
        GuiderApi.getInstance().getNewGuiderCommissionList(AppSettings.currentGuider.getGuiderId(), month, year, getPageSize(), getPageIndex(), type, commissionType, "3", requestCallback);
    }

    public void refresh() {
        // requestData reads month and year at call time, so this reloads for whatever period the
        // public fields hold.
        loadData(true);
    }

    @Override
    public void onRefresh() {
    }

    ApiRequest requestCallback = new ApiRequest(getActivity()) {

        @Override
        public void onSuccess(JsonResult result) throws Exception {
            // A response that arrives after the view is gone stops here without touching the views
            // or dismissing the loading dialog.
            if (getView() == null)
                return;

            // A total of 0 hides the whole list; any positive total shows it again.
            if (result.getTotal() > 0) {
                pullView.setVisibility(View.VISIBLE);
            } else {
                pullView.setVisibility(View.GONE);
            }
            // 是否显示年份
            String dateStr = "";
            // Example: month 3 of the current year with commissionType 1 gives "3月份无待结算礼包佣金记录";
            // for any other year the year and 年 are put in front. Other commissionType values keep
            // the previous text.
            if (!currentYear.equals(year)) // 不是当前年份也显示 年份
                dateStr = year + "年";
            if (commissionType == 0)
                emptyView.setText(dateStr + month + "月份无礼包佣金记录");
            else if (commissionType == 1)
                emptyView.setText(dateStr + month + "月份无待结算礼包佣金记录");
            List<OrderBean> orderList = new ArrayList<OrderBean>();
            try {
                JsonHelper jsonHelper = new JsonHelper<OrderBean>();
                // An empty data payload leaves orderList as the empty list, which is still handed
                // to the adapter and base class as a page with no rows.
                if (!StringUtils.isEmpty(result.getData()))
                    orderList = jsonHelper.fromJsonList(result.getStringData("orderList"), OrderBean.class);
                ((OrderSectionAdapter) adapter).initSectionMap(isRefreshing(), orderList);
                // Called after initSectionMap, and both receive the same isRefreshing() value, so
                // adapter sections and the base-class list are updated for the same kind of load.
                onDataLoaded(orderList, result.getTotal(), isRefreshing());
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                // A parse or adapter failure is reported as STATE_FAILED through onFinished, which
                // dismisses the dialog and ends the refresh animation.
                onFinished(STATE_FAILED);
            }
        }

        @Override
        public void onFinished(int what) {
            // The view check comes before the dismiss, so once the view is gone neither the dialog
            // nor the list is touched.
            if (getView() == null)
                return;
            loadingDialog.dismiss();
            pullView.onRefreshComplete();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        GuiderApi.getInstance().log(this);
    }
}
