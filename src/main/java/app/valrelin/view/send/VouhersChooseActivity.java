/*
 * Lists the guide's coupons in a pull-to-refresh list and, after a tap and a confirmation, gives
 * the chosen coupon away. loadData fetches one page of coupons for the current guide and hands it
 * to onDataLoaded. A tap on a row passes the fast-click guard to onCouponSelected, which refuses
 * coupons not yet started or, for bulk sends, with too little stock, then opens a confirmation
 * dialog. Confirming either sends an IM coupon message to each customer in the list on a
 * background thread and closes the screen, or calls the send-coupon API for the single customerId;
 * fromMark from the launching intent picks the path.
 */
package app.valrelin.view.send;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.coupon.CashCouponBean;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.send.IMMessageBean;
import app.valrelin.sdk.imry.ImSendHelper;
import app.valrelin.util.DateFormatter;
import app.valrelin.view.coupon.VouchersAdapter;
import app.valrelin.view.customView.ConfirmDialog;

import com.alibaba.fastjson.JSONObject;
import com.sylarix.androidframe.common.FastClickChecker;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VouhersChooseActivity extends BaseListActivity<PullToRefreshListView> implements View.OnClickListener {

	public final static String LOG_TAG = "VouvhersChooseActivity";
	
	/**
	 * Equals the fromMark value 1 that the bulk-send menu puts in its intent, so coupons picked
	 * from there go out as IM messages.
	 */
	public static int FROM_MARK_IM = 1;
	/**
	 * 0 when the extra is absent, which selects the single-customer API path.
	 */
	private int fromMark; 
	
	private int customerId;
	private int customerNum;
	
	private String tagIds;
	private String groupId;
	private ArrayList<CustomerBean> customerBeans;
	private ConfirmDialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupContent(savedInstanceState, R.layout.activity_default_list, R.layout.title_default);
	}

	@Override
	public void onPreInit() {
		super.onPreInit();

		((TextView) findViewById(R.id.tv_title)).setText("发放券");
		findViewById(R.id.ibt_back).setOnClickListener(this);
		// 添加头部
		View headerView = getLayoutInflater().inflate(R.layout.mind_choosecouchers, null);
		pullToRefreshView.getRefreshableView().addHeaderView(headerView);
		// The adapter receives the row click listener; couponClickListener reads the tapped view's
		// tag back as a CashCouponBean.
		setAdapter(new VouchersAdapter(this, 2,couponClickListener));

		customerId= getIntent().getIntExtra("customerId",0);
		fromMark = getIntent().getIntExtra("fromMark", 0);
		tagIds = getIntent().getStringExtra("tagIds");
		groupId = getIntent().getStringExtra("groupId");
		customerBeans = getIntent().getParcelableArrayListExtra("customerBeanList");
		customerNum = getIntent().getIntExtra("customerNum", 0);
        setBackgroundColorRes(R.color.background_color);

	}

    @SuppressWarnings("unchecked")
    @Override
    protected void loadData(final boolean refresh) {
        // Requests the page given by getPageIndex and getPageSize, then passes the parsed
        // couponList, the server's total and the refresh flag to onDataLoaded.
        GuiderApi.getInstance().getGuiderCouponList(AppSettings.currentGuider.getGuiderId(), 0, getPageIndex(), getPageSize(), new ApiRequest(this) {

            @Override
            public void onSuccess(JsonResult result) throws Exception {
                List<CashCouponBean> list = new JsonHelper<CashCouponBean>().fromJsonList(result.getStringData("couponList"), CashCouponBean.class);
                onDataLoaded(list, result.getTotal(), refresh);
            }

            @Override
            public void onFinished(int statusCode) {
                finishLoading();
            }
        });

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			exitActivity();
			break;
		}
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	View.OnClickListener couponClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CashCouponBean couponBean = (CashCouponBean) v.getTag();
			// 忽略连续的重复点击
			if(!clickGuard.isFastClick()){
				onCouponSelected(couponBean);
				}
			}
	};

	FastClickChecker clickGuard=new FastClickChecker();

	/**
	 * Two guards run before the dialog. The start time is parsed as yyyy-MM-dd, so a coupon
	 * starting tomorrow is refused with a toast. The stock check applies only to bulk sends: with
	 * customerNum 20 and 15 remaining the send is refused, while 15 recipients and 15 remaining
	 * passes because the comparison is strictly greater.
	 */
	public void onCouponSelected(CashCouponBean couponBean) {
		DateFormatter dataFormat = new DateFormatter("yyyy-MM-dd");
		String startTime = couponBean.getStartTime();
		if (dataFormat.isFuture(startTime)) {
		    ToastUtils.show(getApplicationContext(), "未到发放时间");
			return;
		}
		if (fromMark == FROM_MARK_IM &&	customerNum > couponBean.getRemainNum()) {
			ToastUtils.showMessage(this, "该券数量不足，请重新发送！");
			return;
		}

		showConfirmDialog(couponBean);
	}

	private void showConfirmDialog(final CashCouponBean couponBean) {

		confirmDialog = new ConfirmDialog(this);
		// Only coupon type 3 is titled 优惠券; every other type, including 10, is shown as 代金券 here.
		String couponType = (couponBean.getCouponType() == 3) ? "优惠券" : "代金券";
		confirmDialog.getTitleView().setText("确认赠送" + couponBean.getCouponValue() + "元" + couponType + "？");
		TextView centerBtn = confirmDialog.getLeftButton();
		centerBtn.setTextColor(getResources().getColor(R.color.dark_text_color));
		confirmDialog.getRightButton().setText("取消");
		confirmDialog.getLeftButton().setText("赠送");
		confirmDialog.setRightButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.setLeftButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				// The IM path messages every customer in customerBeans; the other path sends
				// through the API to the single customerId from the intent.
				if (fromMark == FROM_MARK_IM) {
					sendCouponMessage(couponBean);
				}else {
					sendCouponToCustomer(customerId + "", couponBean);
				}
			}
		});
		confirmDialog.show();
	}

	/**
	 * Kept in fields so the worker thread reads the values chosen before start(), which makes
	 * these earlier writes visible to the new thread.
	 */
	private String messageText;
	private int messageType;
	private void sendCouponMessage(final CashCouponBean couponBean) {
		new JSONObject();
	    int couponType = couponBean.getCouponType();
	    messageText = "福利奉上，给您赠送一张代金券,快去看看吧！";
		messageType = 0;
		// Type 3 gives message type 1, type 10 gives message type 10, and any other type keeps
		// message type 0 and the voucher text.
		if (couponType == 3) {
            messageType = 1;
			messageText = "福利奉上，给您赠送一张优惠券,快去看看吧！";
		}else if(couponType==10){
            messageType = 10;
			messageText="福利奉上，给您赠送了一张现金券，赶紧来看看~";
		}
        new Thread(new Runnable() {
		    @Override
            public void run() {
                IMMessageBean imMessageBean = new IMMessageBean();
                imMessageBean.setTitle(messageText);
                imMessageBean.setId(VersionParser.parse(couponBean.getRecordId()));
                imMessageBean.setType(messageType);
                // Each customer gets the same message bean; the receiver id is "agent" followed by
                // the customer id, so customer 42 becomes agent42.
                for (int i = 0; i < customerBeans.size(); i++) {
                    ImSendHelper.sendProductMessage(imMessageBean, "agent" + customerBeans.get(i).getCustomerId(), "1");
                }
            }
        }).start();
		// Runs right after start(), so the screen closes without waiting for the sends to finish.
		exitActivity();
	}

    public void sendCouponToCustomer(String customerId, CashCouponBean couponBean) {
        // Sends the current guide's id, the target customer id as a string and the coupon's record
        // id.
        GuiderApi.getInstance().sendGuiderCoupon(AppSettings.currentGuider.getGuiderId(), customerId, couponBean.getRecordId(), 0, new ApiRequest(this, true) {

            @Override
            public void onSuccess(JsonResult result) throws Exception {

            }

            @Override
            public void onFinished(int statusCode) {

            }
        });
    }

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GuiderApi.getInstance().log(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// loadData and the send call read currentGuider, so it is reloaded here when it is null.
		if (AppSettings.currentGuider == null) {
			AppSettings.loadCurrentGuider(this);
		}
	}

}
