/*
 * Shows this month's sales ranking of guiders, together with the current guider's own rank, amount
 * and gap to the rank above. loadData fetches one page from the range list API, fills the header
 * views from the response, and passes the ranking entries to onDataLoaded. Pull-to-refresh is off,
 * and tapping the empty view reloads. RankingAdapter draws each entry from a BaseBean whose
 * content holds the amount, id the rank, title the name and picUrl the avatar.
 */
package app.valrelin.view.achievement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.GuiderRangeResponse;
import app.valrelin.model.javabean.BaseBean;

import com.android.volley.VolleyError;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshBase;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

import org.json.JSONObject;

/***
 * 业绩排名
 * 
 */
@SuppressLint("NewApi")
public class PerformanceRankingActivity extends BaseListActivity<PullToRefreshListView> implements
		OnClickListener {
	

	private TextView rangeText;
	private ImageView guiderLogo;
	private TextView performanceText;
	private TextView gapMoneyText;
	private ColorStateList rangeTextColors;
	/**
	 * Shared by the header and the adapter rows, so every amount shows two decimals and 88 becomes
	 * 88.00.
	 */
	private DecimalFormat moneyFormat = new DecimalFormat("0.00");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupContent(savedInstanceState, R.layout.activity_performance_ranking, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();

		((TextView)findViewById(R.id.tv_title)).setText("本月业绩排名");
		findViewById(R.id.ibt_back).setOnClickListener(this);
		findViewById(R.id.custom_empty_view).setOnClickListener(this);
		rangeText = ((TextView)findViewById(R.id.performace_ranking_current_range_tv));
		// The layout's original colors are saved here so they can be restored after the no-ranking
		// state turns the text gray.
		rangeTextColors = rangeText.getTextColors();
		guiderLogo = (ImageView) findViewById(R.id.performance_ranking_guider_logo_riv);
		performanceText = (TextView) findViewById(R.id.performace_ranking_current_performace_tv);
		gapMoneyText =  (TextView) findViewById(R.id.performace_ranking_gap_money_tv);
		setAdapter(new RankingAdapter(this));
		// Pulling is disabled; the empty view's click handler calls refreshData instead.
		pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);

	}

	@Override
	protected void finishLoading() {
		super.finishLoading();
		// The empty view is hidden after every load, whether it succeeded or not.
		getEmptyView().setVisibility(View.GONE);
	}
	@Override
	protected void loadData(final boolean refresh) {
		if(AppSettings.needsGuiderBinding(this)){
			return;
		}
		int guiderId = AppSettings.currentGuider.getGuiderId();
		// The guider stores the business id as a string, and it is converted to an int for the
		// request.
		int businessId = VersionParser.toInt(AppSettings.currentGuider.getBusinessId());
		GuiderApi.getInstance().getGuiderRangeList(guiderId, businessId,pageIndex, getPageSize(), new LoadingCallback(this) {
			@Override
			public void onSuccess(JSONObject json) {
				LogUtils.error(BaseActivity.TAG, "getSendCouponRecordList:" + json.toString());
				    GuiderRangeResponse rangeResponse = new  GuiderRangeResponse(json);
					if(rangeResponse.isSuccess()){
						int currentRange = rangeResponse.getCurrentRange();
						// This is the rank just above the guider's own: 5 gives 4, while 1 or 0
						// give 0, which selects the first-place message below.
						int fornmerRange = currentRange > 1?currentRange  -1:0;
						
						// A guider with no sales gets a gray 暂无排名 on white and no gap line.
						// Otherwise the rank number is shown in the saved colors on the
						// ic_ranking_my background. Each branch sets the text, color and
						// background, so no state carries over from an earlier load.
						if(rangeResponse.getCurrentSaleMoney() == 0){
							gapMoneyText.setVisibility(View.GONE);
							rangeText.setBackgroundColor(Color.parseColor("#ffffff"));
							rangeText.setTextColor(Color.parseColor("#999999"));
							rangeText.setText("暂无排名");
						}else{
							gapMoneyText.setVisibility(View.VISIBLE);
							rangeText.setText(""+currentRange);
							rangeText.setTextColor(rangeTextColors);
							rangeText.setBackgroundResource(R.drawable.ic_ranking_my);
						}
						performanceText.setText("我的业绩：¥" + moneyFormat.format(rangeResponse.getCurrentSaleMoney()));
						if(fornmerRange >= 1){
							gapMoneyText.setText("距第"+fornmerRange+"名还差¥" + moneyFormat.format(rangeResponse.getFarFormerMoney()));
						}else{
							gapMoneyText.setText("恭喜您，目前排名第一");
						}
						if (!StringUtils.isEmpty(AppSettings.currentGuider.getGuiderLogo())) {
							ImageLoader.getInstance().displayImage(AppSettings.currentGuider.getGuiderLogo(),
									guiderLogo, R.color.borderColor);
						}
				
						// Entries reach the list only when the response reports success, while
						// finishLoading runs either way.
						onDataLoaded(rangeResponse.getGuiderRanges(), rangeResponse.getTotal(), refresh);
					}
					finishLoading();
			}

			@Override
			public void onFailure(VolleyError volleyError) {
				finishLoading();
			}
		});

	}

	class RankingAdapter extends BaseListAdapter<BaseBean> {

		/**
		 * Taken from the first row inflated, before any change is made. This lets recycled rows
		 * get the layout's colors back after showing the gray no-ranking state.
		 */
		private ColorStateList rankTextColors;

		public RankingAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BaseBean item = (BaseBean) getItem(position);
			if(convertView == null){
				convertView = inflater.inflate(R.layout.item_performance_ranking, null);
				if(rankTextColors == null){
					rankTextColors = ((TextView)ViewHolder2.findViewCached(convertView, R.id.performance_ranking_range_tv)).getTextColors();
				}
			}
			LinearLayout rankinoupLl = (LinearLayout)ViewHolder2.findViewCached(convertView, R.id.performent_ranking_ll);
			// 15 dp in pixels. The first row gets it as top padding only, every other row gets no
			// padding, and bottom padding is always zero.
			int paddingLr = ScreenUtils.dpToPx(PerformanceRankingActivity.this, 15);
			int paddingStart = paddingLr;
			int paddingTop = paddingLr;
			int paddingEnd = paddingLr;
			if(position == 0){
				paddingStart = 0;
				paddingEnd = 0;
			}else{
				paddingStart = 0;
				paddingTop = 0;
				paddingEnd = 0;
			}
			rankinoupLl.setPadding(paddingStart, paddingTop, paddingEnd, 0);
			TextView rangeNumTv = (TextView)ViewHolder2.findViewCached(convertView, R.id.performance_ranking_range_tv);
			double amount = VersionParser.toDouble(item.getContent());
			// Rows with a zero or negative amount show 暂无排名 in gray on white instead of a rank.
			if(amount <= 0){
				rangeNumTv.setText("暂无排名");
				rangeNumTv.setTextColor(Color.parseColor("#999999"));
				rangeNumTv.setBackgroundColor(Color.parseColor("#ffffff"));
			}else{
				rangeNumTv.setTextColor(rankTextColors);
				// The first three rows use gold, silver and bronze images with no text. From the
				// fourth row on, the item's id is drawn as the rank number on a box background.
				if(position == 0){
					rangeNumTv.setText("");
					rangeNumTv.setBackgroundResource(R.drawable.ic_ranking_gold_medal);
				}else if(position == 1){
					rangeNumTv.setText("");
					rangeNumTv.setBackgroundResource(R.drawable.ic_ranking_silver_medal);
				}else if(position == 2){
					rangeNumTv.setText("");
					rangeNumTv.setBackgroundResource(R.drawable.ic_ranking_bronze);
				}else if(position > 2){
					rangeNumTv.setText(item.getId() + "");
					rangeNumTv.setBackgroundResource(R.drawable.ic_ranking_box);
				} else {
					rangeNumTv.setText("");
				}
			}
			
			ImageView logoRiv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.performance_ranking_logo_riv);
			ImageLoader.getInstance().displayWithDefault(item.getPicUrl(), R.drawable.img_default_customer,
					R.color.borderColor, logoRiv);
			TextView nickNameTv = (TextView)ViewHolder2.findViewCached(convertView, R.id.performance_ranking_name_tv);
			nickNameTv.setText(item.getTitle());
			TextView moneyTv = (TextView)ViewHolder2.findViewCached(convertView, R.id.performance_ranking_money_tv);
			// Uses the same amount that was parsed for the rank check, formatted with two
			// decimals.
			moneyTv.setText("¥" + moneyFormat.format(amount));
			return convertView;
		}

	

	}
	@Override
	public View provideView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.custom_empty_view:
			refreshData(true);
			
			break;
		case R.id.ibt_back:
			exitActivity();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The MobclickAgent onPause and onResume calls pair up across the lifecycle for session
		// statistics.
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
		// The current guider is reloaded if it is missing, because loadData and the header logo
		// both read it.
		if (AppSettings.currentGuider == null) {
			AppSettings.loadCurrentGuider(this);
		}
	}
}
