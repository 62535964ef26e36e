/*
 * Shows a paged, pull-to-refresh list of commission records for the current guider, requested with
 * category "1" for a chosen month and year. initView takes the commission type and type from the
 * host intent, sets month and year to today's, installs an OrderSectionAdapter with CType 1 and
 * hides the list. onDataPrepare sends each page request through ApiClient. standardCallback parses
 * orderList, passes it to the adapter's sections and the base class, and shows the list only when
 * the total count is positive. A one-shot location request fills coordinates that are only logged.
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
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.OrderBean;
import app.valrelin.view.commission.OrderSectionAdapter;

import com.sylarix.androidframe.common.text.StringUtils;
import app.valrelin.dialog.LoadingDialog;
import com.sylarix.module.common.CustomerInfoCallback;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.common.ResponseData;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pinnedheaderlistview.PinnedHeaderListView;
import com.sylarix.module.pulltorefresh.PullToRefreshPinnedHeaderListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import welrevio.amapcenter.LocationInfo;
import welrevio.amapcenter.LocationManager;
import welrevio.amapcenter.OnceLocationBusiness;

public class PromoteFragment extends BaseAbsFragment<PullToRefreshPinnedHeaderListView> {

    private PinnedHeaderListView listView;
    private LoadingDialog loadingDialog;
    private TextView textNoneData;
    private int mCommissionType;
    private int type;
    /**
     * Month 1–12 and year string used by every request; public, and read fresh in onDataPrepare on
     * each load.
     */
    public int currentMonth = 0;
    public String currentYear = 0 + "";
    /**
     * Remain 0 until the location listener receives a fix.
     */
    public double customerLng = 0;
    public double customerLat = 0;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
    /**
     * Device year captured once at creation; the label adds currentYear only when the two differ.
     */
    private String currYear = simpleDateFormat.format(new Date());

    /**
     * One callback serves every page load. loadingDialog must be set through setLoadingDialog
     * before a response arrives, because both the result and error paths dismiss it.
     */
    CustomerInfoCallback standardCallback = new CustomerInfoCallback(getActivity()) {
        @Override
        public void onResult(ResponseData responseData) throws Exception {

            // A zero total hides the list so the empty-state image and text underneath become
            // visible.
            if (responseData.getTotalCount() > 0) {
                pullToRefreshAdapterViewBase.setVisibility(View.VISIBLE);
            } else {
                pullToRefreshAdapterViewBase.setVisibility(View.GONE);
            }

            String strYear = "";
            // Year prefix example: month 7 of the device year yields "7", while month 7 of any
            // other year yields that year's digits followed directly by 7.
            if (currYear.equals(currentYear)) {
                strYear = "";
            } else {
                strYear = currentYear + "";
            }

            // Commission types other than 0 and 1 leave the placeholder from initView unchanged.
            if (mCommissionType == 0) {
                textNoneData.setText(strYear + currentMonth + "");
            } else if (mCommissionType == 1) {
                textNoneData.setText(strYear + currentMonth + "");
            }

            // Stays empty when the data field is empty; the empty list is still passed on so the
            // base class records a completed load.
            List<OrderBean> orderList = new ArrayList<OrderBean>();

            try {
                JsonHelper<OrderBean> parser = new JsonHelper<OrderBean>();
                if (!StringUtils.isEmpty(responseData.getData()))
                    orderList = parser.fromJsonList(responseData.getString("orderList"), OrderBean.class);

                ((OrderSectionAdapter) adapter).initSectionMap(isDrawDown(), orderList);
                // Adapter sections and base-class data receive the same isDrawDown() flag, keeping
                // headers and rows consistent.
                executeOnLoadDataSuccess(orderList, responseData.getTotalCount(), isDrawDown());
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                // Parse or adapter errors fall back to the error path, which closes the loading
                // dialog and ends the refresh animation.
                onError(1);
            }
        }

        @Override
        public void onError(int statusCode) {
            loadingDialog.dismiss();
            pullToRefreshAdapterViewBase.onRefreshComplete();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_promote, true, true);
    }

    @Override
    public View onGetView(int position, View convertView, ViewGroup listView) {
        // Rows are produced by OrderSectionAdapter, so this hook supplies none.
        return null;
    }

    @Override
    public void onRefresh() {

    }

    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    @Override
    protected void onDataPrepare(boolean isPullAction) {
        LogUtils.debug("location", "customerLat:" + customerLat + " -- customerLng:" + customerLng);
        // The base class provides page size and index. The logged coordinates are not part of the
        // request.
        ApiClient.getInstance().getCommissionList(AppSettings.currentGuider.getGuiderId(), currentMonth, currentYear,
                getPageSize(), getIndexPage(), type, mCommissionType, "1", standardCallback);
    }

    @Override
    public void initView() {
        // Applied before super.initView() so the base class setup sees it.
        setFirstLoading(false);
        super.initView();

        // Missing extras fall back to 0.
        mCommissionType = getActivity().getIntent().getIntExtra("commissionType", 0);
        type = getActivity().getIntent().getIntExtra("type", 0);

        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 yields 1–12.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentYear = calendar.get(Calendar.YEAR) + "";

        ImageView imageNogoods = (ImageView) findViewById(R.id.image_nogoods);
        imageNogoods.setImageResource(R.drawable.empty_image_performance);

        textNoneData = (TextView) findViewById(R.id.textNoneData);

        textNoneData.setText("暂无推广佣金记录");

        this.listView = this.pullToRefreshAdapterViewBase.getRefreshableView();

        this.adapter = new OrderSectionAdapter(this.getContext());
        ((OrderSectionAdapter) this.adapter).setOrderDetaiType(2);
        ((OrderSectionAdapter) this.adapter).setCType(1);

        listView.setAdapter(adapter);
        listView.setSelector(new ColorDrawable(0));
        // Stays hidden until a response has a positive total count.
        getPullToRefreshAdapterViewBase().setVisibility(View.GONE);

        initLocation();
    }

    private void initLocation() {
        // A failure leaves customerLat and customerLng at 0.
        LocationManager.getInstance().requestOnceLocation(getActivity(), new OnceLocationBusiness.LocationInfoListener() {
            @Override
            public void getLocation(LocationInfo locationInfo) {
                customerLat = locationInfo.getLatitude();
                customerLng = locationInfo.getLongitude();
            }

            @Override
            public void setFailAction() {

            }
        });
    }

    public void getData() {
        // Called by the host to trigger a load, passing true to loadData.
        loadData(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops requests associated with this fragment so their responses are not handled after
        // the views are destroyed.
        ApiClient.getInstance().cancelRequest(this);
    }

}
