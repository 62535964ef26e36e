/*
 * Shows the current guider's sales figures, ranking and incentive progress. onCreate registers for
 * "ACTION_REFRESH_COMMISSION". onPreInit may prompt the user to bind a Taobao account, then wires
 * the views and their clicks. clearFirstTimeFlag calls onLoadComplete, which fetches a
 * PerformanceAndCommissionBean and fills either the award layout or the default layout, based on
 * getIsOpenExcitation. The refresh broadcast calls clearFirstTimeFlag again, which repeats the
 * fetch. The maxLevel value from the response is later passed to the incentive page.
 */
package app.valrelin.view.achievement;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.core.TBaoAuthUtil;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.BindBankDialog;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.CustomTextView;
import com.sylarix.androidframe.prefs.Prefs;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

/**
 * @类名: MyPerformanceActivity
 */
public class MyPerformanceActivity extends BaseActivity implements View.OnClickListener, TBaoAuthUtil.AuthCallback {

	/**
	 * Every amount on this page uses two fixed decimals and no grouping, so 1234.5 becomes
	 * "1234.50".
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("0.00");

	/**
	 * These views belong to the award layout, which is shown when incentives are enabled.
	 */
	private TextView monthPerformanceTv, todayPerformanceTv, rankingTv, rewardMoneyTv, rewardLevelTipsTv;
	private CustomTextView rankingTv2;
	/**
	 * These views belong to the default layout, which is shown when incentives are not enabled.
	 */
	private TextView monthPerformanceTv2, todayPerformanceTv2;

	private LinearLayout awardLayout, defaultLayout;
	private BaseDialog tipsDialog;
	private BindBankDialog taobaoDialog;

	private PerformanceAndCommissionBean performanceBean;
	/**
	 * Stays 0 until a successful response sets it, so tapping the rewards row earlier passes 0 to
	 * the incentive page.
	 */
	private int maxLevel = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupContent(savedInstanceState, R.layout.activity_performance, R.layout.title_default2);
		// The receiver filter routes this action to onReceiveBroadcast, which reloads the data.
		setReceiverFilter(new IntentFilter("ACTION_REFRESH_COMMISSION"));
	}

	@Override
	public void onPreInit() {
		super.onPreInit();

		int isBindTaoBao = Prefs.getInt(this, "isBindTaoBao");
		int isSelfOrderTrade = Prefs.getInt(this, "isSelfOrderTrade");
		// The binding prompt appears only when both stored flags are 0, that is, no Taobao binding
		// and no self-order trade.
		if (isBindTaoBao == 0 && isSelfOrderTrade == 0) {
			taobaoDialog = new BindBankDialog(this);
			taobaoDialog.setGoBindClickListener(dialogConfirmListener);
			taobaoDialog.setBankText("为了不影响佣金的到账" + "\n" + "需要绑定您的淘宝账号~");
			taobaoDialog.show();
		}

		TextView titleTv = (TextView) findViewById(R.id.tv_title);
		TextView addTv = (TextView) findViewById(R.id.tv_add);
		addTv.setVisibility(View.VISIBLE);
		addTv.setOnClickListener(this);
		titleTv.setText("我的业绩");
		addTv.setText("业绩明细");

		awardLayout = (LinearLayout) findViewById(R.id.ll_show_performance_award);
		monthPerformanceTv = (TextView) findViewById(R.id.tv_month_performance);
		todayPerformanceTv = (TextView) findViewById(R.id.tv_today_performance);
		rewardMoneyTv = (TextView) findViewById(R.id.performance_reward_money_tv);
		rewardLevelTipsTv = (TextView) findViewById(R.id.performance_reward_level_tips_tv);
		rankingTv = (TextView) findViewById(R.id.tv_ranking_no);
		defaultLayout = (LinearLayout) findViewById(R.id.ll_default_performance);
		rankingTv2 = (CustomTextView) findViewById(R.id.tv_ranking_no2);
		rankingTv2.setOnClickListener(this);
		monthPerformanceTv2 = (TextView) findViewById(R.id.tv_month_performance2);
		todayPerformanceTv2 = (TextView) findViewById(R.id.tv_today_performance2);

		findViewById(R.id.performance_reward_tv).setOnClickListener(this);
		findViewById(R.id.tv_month_performance_head2).setOnClickListener(this);
		findViewById(R.id.tv_month_performance_head).setOnClickListener(this);
		findViewById(R.id.performance_rewards_rl).setOnClickListener(this);
		findViewById(R.id.iv_ranking).setOnClickListener(this);
		findViewById(R.id.iv_ranking2).setOnClickListener(this);
		findViewById(R.id.ibt_back).setOnClickListener(this);

		// Its close icon dismisses it, and its content view lookups run in createContent.
		tipsDialog = new BaseDialog(this, R.layout.dialog_performance_tips, R.style.dialog_common) {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
					case R.id.dialog_close_iv:
						tipsDialog.dismiss();
						break;
					default:
						break;
				}
			}

			@Override
			public void createContent() {
				super.createContent();
				TextView messageTv = (TextView) findViewById(R.id.dialog_message_tv);
				findViewById(R.id.dialog_close_iv).setOnClickListener(this);
			}
		};
		tipsDialog.setCanceledOnTouchOutside(true);
		tipsDialog.initDialog();
	}

	@Override
	public void clearFirstTimeFlag() {
		super.clearFirstTimeFlag();
		// Each call sends a new request, whether it comes from the first load or from a broadcast.
		onLoadComplete();
	}

	private void onLoadComplete() {
		int userId = AppSettings.currentGuider.getGuiderId();
		GuiderApi.getInstance().getNewGuiderArchiveInfo(userId, new ApiRequest(this) {
			@Override
			public void onSuccess(JsonResult result) throws Exception {
				JsonHelper helper = new JsonHelper<PerformanceAndCommissionBean>();
				if (result.isOk()) {
					performanceBean = (PerformanceAndCommissionBean) helper.fromJson(result.getData(),
							PerformanceAndCommissionBean.class);
					// Remembered for the incentive page and also compared with the current level
					// in the tips text below.
					maxLevel = performanceBean.getMaxVIPLevel();
					// Only the value 1 shows the award layout; any other value shows the default
					// layout.
					if (performanceBean.getIsOpenExcitation() == 1) {
						defaultLayout.setVisibility(View.GONE);
						awardLayout.setVisibility(View.VISIBLE);
						monthPerformanceTv.setText(String.format("%s 元", decimalFormat.format(performanceBean.getMonthSale())));
						todayPerformanceTv.setText(String.format("%s 元", decimalFormat.format(performanceBean.getDaySale())));
						rewardMoneyTv.setText(String.format("%s", decimalFormat.format(performanceBean.getTotalExcitationValue())));
						// The award ranking shows a number only when there are sales today;
						// otherwise it shows "暂无" in a smaller text size.
						if (performanceBean.getDaySale() > 0){
							rankingTv.setTextSize(30.0f);
							rankingTv.setText(String.format("%d", performanceBean.getRanking()));
						}else{
							rankingTv.setTextSize(15.0f);
							rankingTv.setText("暂无");
						}
						// For example, current level 2, maximum 5 and a next-level gap of 150 give
						// "距离3级奖励还差¥150.00". Current level 5 or higher gives the congratulation
						// text.
						String tips = performanceBean.getCurrentLevelValue() < performanceBean.getMaxVIPLevel() ? ("距离" + (performanceBean.getCurrentLevelValue() + 1) + "级奖励还差¥" + decimalFormat
								.format(performanceBean
										.getNextLevelExcitaion())) : "恭喜你！已达到最高等级";
						rewardLevelTipsTv.setText(tips);
					} else {
						defaultLayout.setVisibility(View.VISIBLE);
						awardLayout.setVisibility(View.GONE);
						// Unlike the award layout, the default ranking depends on this month's
						// sales, not today's.
						if (performanceBean.getMonthSale() > 0){
							rankingTv2.setText(String.format("%d", performanceBean.getRanking()));
						}else{
							rankingTv2.setText("暂无");
						}

						// For example, 1234.5 is shown as "¥1234.50".
						monthPerformanceTv2.setText(String.format("¥%s", decimalFormat.format(performanceBean.getMonthSale())));
						todayPerformanceTv2.setText(String.format("¥%s", decimalFormat.format(performanceBean.getDaySale())));
					}
				}
			}

			@Override
			public void onFinished(int caller) {
				ToastUtils.showFailureToast(MyPerformanceActivity.this);
			}
		});
	}

	@Override
	public void onClick(View view) {
		// The three ranking views open the same ranking page. The two ranking icons and the
		// ranking number also log the same analytics event.
		switch (view.getId()) {
			case R.id.ibt_back:
				exitActivity();
				break;
			case R.id.tv_month_performance_head:
				showTipsDialog("顾客付款即可获得业绩，退款成功将会在当月进行业绩的扣减，如果扣减业绩大于获得业绩，则业绩会为负数。");
				break;
			case R.id.iv_ranking:
				MobclickAgent.onEvent(MyPerformanceActivity.this, "MyPerformanceEvent");
				startPage(new Intent(MyPerformanceActivity.this, PerformanceRankingActivity.class), false);
				break;
			case R.id.performance_rewards_rl:
				startPage(new Intent(MyPerformanceActivity.this, PerformanceIncentiveActivity.class)
						.putExtra("maxLevel", maxLevel), false);
				break;
			// Both the reward label and the second month header log the incentive event and show
			// the same tip.
			case R.id.performance_reward_tv:
			case R.id.tv_month_performance_head2:
				MobclickAgent.onEvent(MyPerformanceActivity.this, "MyPerformancePerformanceIncentivesEvent");
				showTipsDialog("本月业绩达到一定的金额可获得相应比例的提成");
				break;
			case R.id.iv_ranking2:
				MobclickAgent.onEvent(MyPerformanceActivity.this, "MyPerformanceEvent");
				startPage(new Intent(MyPerformanceActivity.this, PerformanceRankingActivity.class), false);
				break;
			case R.id.tv_ranking_no2:
				MobclickAgent.onEvent(MyPerformanceActivity.this, "MyPerformanceEvent");
				startPage(new Intent(MyPerformanceActivity.this, PerformanceRankingActivity.class), false);
				break;
			case R.id.tv_add:
				startPage(new Intent(this, PerformanceNewDetailActivity.class), false);
				break;

		}
	}

	@Override
	public void onReceiveBroadcast(Context context, Intent intent) {
		super.onReceiveBroadcast(context, intent);
		// Reloads only for the refresh action, after the base class has handled the broadcast.
		if ("ACTION_REFRESH_COMMISSION".equals(intent.getAction())) {
			clearFirstTimeFlag();
		}
	}

	/**
	 * Builds a new alert dialog on every call, with the tip text set as its title. Confirming
	 * dismisses it.
	 */
	private void showTipsDialog(String tipsText) {
		final ConfirmDialog confirmDialog = new ConfirmDialog(this, ConfirmDialog.TYPE_ALERT);
		confirmDialog.setOkText("我知道了");
		confirmDialog.setTitle(tipsText);
		confirmDialog.show();
		confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
			@Override
			public void onConfirm(View v) {
				confirmDialog.dismiss();
			}
		});
	}

	/**
	 * Closes the prompt first, then starts Taobao authorisation, with this activity receiving the
	 * AuthCallback results.
	 */
	View.OnClickListener dialogConfirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			taobaoDialog.dismiss();
			TBaoAuthUtil.bindTaobaoForResult(MyPerformanceActivity.this, AppSettings.currentGuider.getGuiderId(), MyPerformanceActivity.this);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAuthResult(int orders, int coupons, String nick) {
		// Only logs the returned nick; it does not update any view.
		LogUtils.debug(TAG, "nick=" + nick);
		if (!StringUtils.isEmpty(nick)) {
		}
	}

	@Override
	public void onAuthCompleted() {
	}
}
