/*
 * Shows one month's service-commission orders in a pull-to-refresh list with pinned section
 * headers. initView reads the commission type and a type value from the hosting activity's intent,
 * defaults the month and year to today, wires an OrderSectionAdapter, hides the list and asks once
 * for the device location. Each load in onDataPrepare sends the guider id, month, year, paging
 * values and both types to ApiClient. standardCallback then parses "orderList" into sections,
 * shows the list only when the total count is positive, and rewrites the empty-state text for the
 * chosen month.
 */
package app.valrelin.view.commission.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

/**
 * 服务佣金的fragment
 */
public class ServiceFragment extends BaseAbsFragment<PullToRefreshPinnedHeaderListView> {

	/**
	 * Supplied from outside through setLoadingDialog; the success path and onError both dismiss
	 * it.
	 */
	private LoadingDialog loadingDialog; // 加载中的dialog

	private PinnedHeaderListView listView; // 显示的listview

	private TextView textNoneData; // 没有订单

	/**
	 * From the "commissionType" intent extra, 0 when absent; 0 and 1 select different empty-state
	 * wording, and the value is sent with every request.
	 */
	private int mCommissionType; // 用来判定是待结算还是已结算

	/**
	 * One-based month, since initView adds 1 to Calendar.MONTH, so March becomes 3; public so a
	 * host can change it before calling getData.
	 */
	public int currentMonth = 0; // 当前月份

	/**
	 * Kept as a string because it is passed to the request as-is and compared with currYear as
	 * text.
	 */
	public String currentYear = "0"; // 当前年份

	/**
	 * Filled by the one-shot location callback; onDataPrepare only logs the coordinates and does
	 * not send them.
	 */
	public double customerLng = 0;

	public double customerLat = 0;

	/**
	 * From the "type" intent extra, 0 when absent, and passed unchanged to the request.
	 */
	private int type;

	/**
	 * 生成SimpleDateFormat对象并指定日期格式
	 */
	private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");

	/**
	 * Four-digit year taken once at construction; it lets the empty-state text leave out the year
	 * when the selected year is this one.
	 */
	private String currYear = simpleDateFormat.format(new Date());

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, R.layout.fragment_service, true, true);
		return view;
	}

	public void setLoadingDialog(LoadingDialog loadingDialog) {
		this.loadingDialog = loadingDialog;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void initView() {
		// Set before super.initView so the base class already sees the flag while it initialises.
		setFirstLoading(false);
		super.initView();

		mCommissionType = getActivity().getIntent().getIntExtra("commissionType", 0);
		type = getActivity().getIntent().getIntExtra("type", 0);

		Calendar cal = Calendar.getInstance();
		currentMonth = cal.get(Calendar.MONTH) + 1;
		currentYear = cal.get(Calendar.YEAR) + "";
		ImageView iconIntro = (ImageView) findViewById(R.id.image_nogoods);
		iconIntro.setImageResource(R.drawable.empty_image_performance);
		textNoneData = (TextView) findViewById(R.id.textNoneData);
		textNoneData.setText("暂无服务佣金记录");
		// The list comes from the pull-to-refresh widget the base class created.
		listView = pullToRefreshAdapterViewBase.getRefreshableView();
		adapter = new OrderSectionAdapter(getContext());
		((OrderSectionAdapter) adapter).setOrderDetaiType(2);
		((OrderSectionAdapter) adapter).setCType(0);
		listView.setAdapter(adapter);
		// ColorDrawable(0) is a fully transparent colour, so pressed rows show no highlight.
		listView.setSelector(new ColorDrawable(0));
		// Stays hidden until a response reports a positive total count.
		getPullToRefreshAdapterViewBase().setVisibility(View.GONE);
		initLocation();
	}

	private void initLocation() {
		// If this fails, customerLat and customerLng keep their default of 0.
		LocationManager.getInstance().requestOnceLocation(getActivity(), new OnceLocationBusiness.LocationInfoListener() {
			@Override
			public void getLocation(LocationInfo bdLocation) {
				customerLat = bdLocation.getLatitude();
				customerLng = bdLocation.getLongitude();
			}

			@Override
			public void setFailAction() {
			}
		});
	}

	/**
	 * Returns null; rows are drawn by the OrderSectionAdapter set in initView.
	 */
	@Override
	public View onGetView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		return null;
	}

	@Override
	protected void onDataPrepare(boolean isRefresh) {
		LogUtils.debug("location", "customerLat:" + customerLat + " -- customerLng:" + customerLng);
		// Page size and page index come from the base class's paging state; the "0" argument is a
		// fixed value.
		ApiClient.getInstance().requestServiceCommission(AppSettings.currentGuider.getGuiderId(), currentMonth, currentYear,
				getPageSize(), getIndexPage(), type, mCommissionType, "0", standardCallback);
	}

	/**
	 * Reload entry point for a host, for example after it changes currentMonth or currentYear.
	 */
	public void getData() {
		loadData(true);
	}

	/**
	 * 服务佣金列表的请求回调
	 */
	CustomerInfoCallback standardCallback = new CustomerInfoCallback(getActivity()) {

		@Override
		public void onResult(ResponseData responseData) throws Exception {
			// A zero total hides the list so the empty-state text shows instead.
			if (responseData.getTotalCount() > 0) {
				pullToRefreshAdapterViewBase.setVisibility(View.VISIBLE);
			} else {
				pullToRefreshAdapterViewBase.setVisibility(View.GONE);
			}

			// With month 5 in the current year the text reads "5月份无服务佣金记录"; in any other year it
			// is prefixed with currentYear and "年".
			String Year = "";
			if (currYear.equals(currentYear)) {
				Year = "";
			} else {
				Year = currentYear + "年";
			}

			// Any other commission type keeps the text set earlier.
			if (mCommissionType == 0) {
				textNoneData.setText(Year + currentMonth + "月份无服务佣金记录");
			} else if (mCommissionType == 1) {
				textNoneData.setText(Year + currentMonth + "月份无待结算服务佣金记录");
			}

			List<OrderBean> list = new ArrayList<OrderBean>();
			try {
				JsonHelper<OrderBean> jsonParser = new JsonHelper<OrderBean>();
				// An empty data string leaves the list empty, which still goes through the adapter
				// and base class below.
				if (!StringUtils.isEmpty(responseData.getData())) {
					list = jsonParser.fromJsonList(responseData.getString("orderList"), OrderBean.class);
				}
				((OrderSectionAdapter) adapter).initSectionMap(isDrawDown(), list);
				executeOnLoadDataSuccess(list, responseData.getTotalCount(), isDrawDown());
				loadingDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure goes through the same cleanup as a network error.
				onError(1);
			}
		}

		@Override
		public void onError(int paramInt) {
			loadingDialog.dismiss();
			// Stops the pull-to-refresh indicator whatever the outcome.
			pullToRefreshAdapterViewBase.onRefreshComplete();
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels this fragment's pending requests once its views are gone, since the callback
		// touches those views.
		ApiClient.getInstance().cancel(this);
	}

}
