/*
 * Shows a read-only, paged list of past coupons. initView reads VOUCHER_LIST_TYPE and customerId
 * from the arguments and builds a VouchersAdapter in displayMode 1 with no send listener, so rows
 * get grey backgrounds and status stamps but no send button. requestData loads the guider's own
 * list when listType is 1 and the customer's list otherwise, passing 1 where VouchersListFragment
 * passes 0. Each success parses "couponList" and hands it to onDataLoaded with the server total.
 */
package app.valrelin.view.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.coupon.CashCouponBean;

import com.sylarix.module.base.RefreshListFragment;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class VouchersHistoryFragment extends RefreshListFragment<PullToRefreshListView> {
    private static final String TAG = "VouchersListHisFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_voucherslist, false, true);
    }

    /**
     * Defaults to 1, so with no arguments the guider's own list is requested.
     */
    private int listType = 1;
    private String customerId;


    @Override
    public void onRefresh() {

    }

    private void showEmptyView() {
        ImageView imageView = (ImageView) findViewById(R.id.empty_view_iv);

        TextView textView = (TextView) findViewById(R.id.empty_view_tv);
        imageView.setImageResource(R.drawable.empty_image_vouchers);
        textView.setText("暂无相关券～");

    }


    @Override
    public View provideView(int arg0, View arg1, ViewGroup arg2) {
        return null;
    }


    @Override
    public void initView() {
        super.initView();
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key. Arguments without VOUCHER_LIST_TYPE
            // therefore select the customer branch, and a missing customerId becomes "0"; with no
            // arguments at all, customerId stays null.
            listType = args.getInt("VOUCHER_LIST_TYPE");
            customerId = "" + args.getInt("customerId");

        }
        // displayMode 1 gives the history look, and the null listener means no send action is ever
        // attached.
        VouchersAdapter adapter = new VouchersAdapter(getActivity(), 1, null, customerId);
        adapter.setListType(listType);
        setAdapter(adapter);
        setBackgroundColorRes(R.color.background_color);
        showEmptyView();
    }

    @Override
    protected void requestData(final boolean isRefresh) {

        if (listType == 1) {
            // Both branches page with getPageIndex and getPageSize and pass isRefresh to
            // onDataLoaded unchanged.
            GuiderApi.getInstance().getGuiderCouponList(AppSettings.currentGuider.getGuiderId(), 1, getPageIndex(), getPageSize(), new ApiRequest(this) {

                @Override
                public void onSuccess(JsonResult t) throws Exception {
                    List<CashCouponBean> cashCouponBeen = new JsonHelper<CashCouponBean>().fromJsonList(t.getStringData("couponList"), CashCouponBean.class);
                    onDataLoaded(cashCouponBeen, t.getTotal(), isRefresh);
                    // stopLoading runs only on success, while onFinished calls finishLoading.
                    stopLoading();
                }

                @Override
                public void onFinished(int id) {
                    finishLoading();
                }

            });
        } else {
            GuiderApi.getInstance().getCustomerCouponList(customerId, AppSettings.currentGuider.getGuiderId(), 1, getPageIndex(), getPageSize(), new ApiRequest(this) {

                @Override
                public void onSuccess(JsonResult t) throws Exception {
                    List<CashCouponBean> cashCouponBeen = new JsonHelper<CashCouponBean>().fromJsonList(t.getStringData("couponList"), CashCouponBean.class);
                    onDataLoaded(cashCouponBeen, t.getTotal(), isRefresh);
                    stopLoading();
                }

                @Override
                public void onFinished(int id) {
                    finishLoading();
                }

            });
        }

    }

}
