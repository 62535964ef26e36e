/*
 * Shows a paged, pull-to-refresh list of cash coupons for the current guider, drawn by a
 * VouchersAdapter. initView reads the list type and customer id from the fragment arguments and
 * builds the adapter with them. onDataPrepare then asks ApiClient for the page given by
 * getIndexPage and getPageSize, using the guider-only request when type is 1 and the
 * customer-scoped request otherwise. Both callbacks parse the "couponList" field and hand the
 * beans and total count back to the base class.
 */
package app.valrelin.view.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.coupon.CashCouponBean;

import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.common.CustomerInfoCallback;

import com.sylarix.module.common.ResponseData;
import com.sylarix.module.base.BaseAbsFragment;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class VouchersListHisFragment extends BaseAbsFragment<PullToRefreshListView> {

	private static final String TAG = "VouchersListHisFragment";

	/**
	 * Stays 1 only when there are no arguments; any other value later selects the customer-scoped
	 * request.
	 */
	private int type = 1;
	private String customerId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, R.layout.fragment_voucherslist, false, true);
	}

	@Override
	protected void onDataPrepare(final boolean refresh) {

		if (type == 1) {
			ApiClient.getInstance().getCashCouponList(AppSettings.currentGuider.getGuiderId(), 1, getIndexPage(), getPageSize(), new CustomerInfoCallback(this) {

				@Override
				public void onResult(ResponseData responseData) throws Exception {
					// The coupon array comes as a string field of the response and is parsed here
					// into CashCouponBean objects.
					List<CashCouponBean> list = new JsonHelper<CashCouponBean>().fromJsonList(responseData.getString("couponList"), CashCouponBean.class);
					// The refresh flag from onDataPrepare is passed through so the base class can
					// tell a refresh from loading a further page.
					executeOnLoadDataSuccess(list, responseData.getTotalCount(), refresh);
					stopLoading();
				}

				@Override
				public void onError(int code) {
					// On failure no list is passed on; loading is only marked finished, so the
					// rows already shown stay.
					executeOnLoadFinish();
				}

			});
		} else {
			ApiClient.getInstance().getCustomerCashCouponList(customerId, AppSettings.currentGuider.getGuiderId(), 1, getIndexPage(), getPageSize(), new CustomerInfoCallback(this) {

				@Override
				public void onResult(ResponseData responseData) throws Exception {
					List<CashCouponBean> list = new JsonHelper<CashCouponBean>().fromJsonList(responseData.getString("couponList"), CashCouponBean.class);
					executeOnLoadDataSuccess(list, responseData.getTotalCount(), refresh);
					stopLoading();
				}

				@Override
				public void onError(int code) {
					executeOnLoadFinish();
				}

			});

		}
	}

	private void initEmptyView() {
		ImageView iv = (ImageView) findViewById(R.id.empty_view_iv);
		TextView tv = (TextView) findViewById(R.id.empty_view_tv);
		iv.setImageResource(R.drawable.empty_image_vouchers);
		tv.setText("暂无相关券～");
	}

	@Override
	public void initView() {
		super.initView();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Bundle.getInt returns 0 for a missing key, so arguments without VOUCHER_LIST_TYPE
			// give type 0 and the customer branch.
			type = bundle.getInt("VOUCHER_LIST_TYPE");
			// The int id becomes a string: 42 gives "42", and a missing key gives "0".
			customerId = bundle.getInt("customerId") + "";
		}

		// Built after the arguments are read, so the adapter gets the final customerId and list
		// type.
		VouchersAdapter adapter = new VouchersAdapter(getActivity(), 1, null, customerId);
		adapter.setListType(type);
		initAdapter(adapter);
		setFooterViewBgColor(R.color.background_color);
		initEmptyView();
	}

	@Override
	public View onGetView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void onRefresh() {
	}

}
