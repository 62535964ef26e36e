/*
 * Shows the signed-in guider's store offline orders page by page. requestData passes through to
 * loadOrders, which asks GuiderApi for the current page and hands the parsed storeOrderList, or an
 * empty list, to onDataLoaded with the server total. Row views come from the OrderOfflineAdapter
 * set in initView, and onDestroy passes the fragment to GuiderApi.log before the base teardown.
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
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.order.OrderOffLineBean;

import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.RefreshListFragment;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/** 
 * 门店线下订单列表
 */
public class OfflineOrderListFragment extends RefreshListFragment<PullToRefreshListView> {

	/**
	 * A field, not a local. When a response has no data, an empty list is passed on.
	 */
	private List<OrderOffLineBean> offlineOrders;

	@Override
	protected void requestData(final boolean refresh) {
		loadOrders(refresh);
	}

	private void loadOrders(final boolean refresh) {
    	// The guider id comes from AppSettings.currentGuider, and the request is bound to this
    	// fragment.
    	GuiderApi.getInstance().getGuiderStoreOrderList(AppSettings.currentGuider.getGuiderId(), getPageIndex(), getPageSize(),new ApiRequest(this){

			@Override
			public void onSuccess(JsonResult data) throws Exception {
			 try {
					JsonHelper<OrderOffLineBean> jsonObject = new JsonHelper<>();
					if(!StringUtils.isEmpty(data.getData()))
						offlineOrders = jsonObject.fromJsonList(data.getStringData("storeOrderList"), OrderOffLineBean.class);
					else
						offlineOrders = new ArrayList<>();

					// refresh is the captured parameter of this request, so each response uses its
					// own flag.
					onDataLoaded(offlineOrders, data.getTotal(), refresh);

			    } catch (Exception e) {
			         e.printStackTrace();
			         // A parse error is reported as STATE_FAILED through the onFinished below.
			         onFinished(STATE_FAILED);
			         }
			}

			// Completion needs no handling in this class.
			@Override
			public void onFinished(int status) {
			}
    	});
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void initView() {
		super.initView();
		ImageView emptyIv = (ImageView) findViewById(R.id.image_nogoods);
    	emptyIv.setImageResource(R.drawable.empty_image_order);
		TextView emptyTv = (TextView) findViewById(R.id.textNoneData);
    	emptyTv.setText("暂时还没有订单");
		
		OrderOfflineAdapter orderOfflineAdapter = new OrderOfflineAdapter(
				(BaseActivity) getActivity());
		// The adapter set here supplies row views, in place of provideView.
		setAdapter(orderOfflineAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container,
				R.layout.fragment_orderlist, false, true);
	}

	@Override
	public View provideView(int position, View convertView, ViewGroup parent) {
		return null;
	}

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, while the fragment has not yet been torn down.
        GuiderApi.getInstance().log(this);
        super.onDestroy();
    }

}
