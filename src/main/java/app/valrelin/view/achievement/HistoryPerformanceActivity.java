/*
 * Shows the current guider's monthly performance archives as a paged pull-to-refresh list. Both
 * the first load and later page or refresh loads go through loadArchives. loadArchives stores the
 * refresh flag in a shared field and sends the request with the single reusable archiveCallback.
 * That callback parses the list and passes it to onDataLoaded together with the stored flag. Each
 * row's detail icon opens a dialog filled from that row's bean, and the dialog's text views are
 * assigned only in its createContent.
 */
package app.valrelin.view.achievement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.achievement.HistoryArchiveBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryPerformanceActivity extends BaseListActivity<PullToRefreshListView> implements View.OnClickListener {

	/**
	 * Built once in onPreInit and reused for every row's detail tap; only its text views change
	 * between shows.
	 */
	private BaseDialog levelTipsDialog;

	/**
	 * Assigned inside the dialog's createContent, so they are null until the dialog content has
	 * been created.
	 */
	private TextView levelValueTv;
	private TextView levelTipsTv;
	private TextView levelTipsInfoTv;
	private ImageView closeIv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupContent(savedInstanceState, R.layout.activity_history_preformater, R.layout.title_default);
	}

	@Override
	public void onPreInit() {
		super.onPreInit();
		initTitle();

		// The anonymous dialog handles its own close icon; only that icon's id dismisses it, and
		// any other click is ignored.
		levelTipsDialog = new BaseDialog(this, R.layout.dialog_history_preformance, R.style.dialog_common) {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
					case R.id.dialog_close_iv:
						levelTipsDialog.dismiss();
						break;
					default:
						break;
				}
			}

			@Override
			public void createContent() {
				super.createContent();
				levelValueTv = (TextView) findViewById(R.id.dialog_level_tv);
				levelTipsTv = (TextView) findViewById(R.id.dialog_level_tips_tv);
				levelTipsInfoTv = (TextView) findViewById(R.id.dialog_level_tips_info_tv);
				closeIv = (ImageView) findViewById(R.id.dialog_close_iv);
				closeIv.setOnClickListener(this);
			}
		};
		levelTipsDialog.initDialog();
		// Only the close icon or the back key can close the dialog, not a tap outside it.
		levelTipsDialog.setCanceledOnTouchOutside(false);
		initListView();
	}

	private void initTitle() {
		findViewById(R.id.ibt_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("历史业绩");
	}

	@Override
	public void clearFirstTimeFlag() {
		super.clearFirstTimeFlag();
		loadArchives(true);
		// setDividerHeight takes pixels, so the gap between rows is 10 px whatever the screen
		// density.
		pullToRefreshView.getRefreshableView().setDividerHeight(10);
	}

	private void showLevelDialog(HistoryArchiveBean bean) {
		levelValueTv.setText(bean.getLevelValue() + "");
		// The percent value is multiplied by 100 and shown with two decimals. For example, 0.05
		// becomes 5.0, which is shown as "(可获得5.00%提成)".
		levelTipsInfoTv.setText("(可获得" + moneyFormat.format(Double.valueOf(bean.getLevelExcitationPercentValue()) * 100) + "%提成)");
		levelTipsTv.setText("业绩达到:¥" + bean.getThisMothArchiveValue());
		levelTipsDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibt_back:
				exitActivity();
				break;
			default:
				break;
		}
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Reuses a recycled row view when one is given. A new row is inflated without a
			// parent, so its layout params are left unset.
			convertView = LayoutInflater.from(this).inflate(R.layout.item_history_preformater, null);
		}
		// A null item leaves the view exactly as it was inflated or last bound.
		final HistoryArchiveBean archive = (HistoryArchiveBean) adapter.getOrCreateItems().get(position);
		if (archive != null) {
			TextView yearTv = (TextView) ViewHolder2.findViewCached(convertView, R.id.history_year_tv);
			// An empty or missing year shows the unit "年" alone, so a recycled row never keeps the
			// previous row's year.
			if (!StringUtils.isEmpty(archive.getArchiveYear())) {
				yearTv.setText(archive.getArchiveYear() + "年");
			} else {
				yearTv.setText("年");
			}

			TextView monthTv = (TextView) ViewHolder2.findViewCached(convertView, R.id.history_month_tv);
			if (!StringUtils.isEmpty(archive.getArchiveMoth())) {
				monthTv.setText(archive.getArchiveMoth() + "月");
			} else {
				monthTv.setText("月");
			}

			TextView rewardsTv = (TextView) ViewHolder2.findViewCached(convertView, R.id.history_performance_rewards_tv);
			if (!StringUtils.isEmpty(archive.getThisMothExcitationValue())) {
				rewardsTv.setText("业绩奖励: " + archive.getThisMothExcitationValue());
			} else {
				rewardsTv.setText("业绩奖励: ");
			}

			TextView myPerformanceTv = (TextView) ViewHolder2.findViewCached(convertView, R.id.history_my_performance_tv);
			if (!StringUtils.isEmpty(archive.getThisMothArchiveValue())) {
				myPerformanceTv.setText("我的业绩: " + archive.getThisMothArchiveValue());
			} else {
				myPerformanceTv.setText("我的业绩: ");
			}

			ImageView detailIv = (ImageView) ViewHolder2.findViewCached(convertView, R.id.history_detail_iv);
			// A new listener is set on every bind and captures this position's bean, so a recycled
			// row opens the dialog for its current data.
			detailIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLevelDialog(archive);
				}
			});
		}
		return convertView;
	}

	@Override
	protected void loadData(boolean isRefresh) {
		loadArchives(isRefresh);
	}

	/**
	 * Written by loadArchives and read when the response arrives. A second request sent before the
	 * first response replaces the value the first response will use.
	 */
	private boolean refreshing;
	/**
	 * One request object is shared by every page and refresh load.
	 */
	private ApiRequest archiveCallback = new ApiRequest(this) {

		@Override
		public void onSuccess(JsonResult jsonResult) throws Exception {
			JsonHelper jsonHelper = new JsonHelper<HistoryArchiveBean>();
			List<HistoryArchiveBean> historyArchiveList = new ArrayList<>();
			historyArchiveList = jsonHelper.fromJsonList(jsonResult.getStringData("guiderHistoryArchiveList"),
					HistoryArchiveBean.class);

			// A failed result only stops the refresh indicator and leaves the current list
			// unchanged.
			if (jsonResult.isOk()) {
				onDataLoaded(historyArchiveList, jsonResult.getTotal(), refreshing);
			} else {
				pullToRefreshView.onRefreshComplete();
			}
		}

		@Override
		public void onFinished(int caller) {
			// Runs after each request, which also stops the indicator on success.
			pullToRefreshView.onRefreshComplete();
		}
	};

	private void loadArchives(boolean isRefresh) {
		refreshing = isRefresh;

		// pageIndex and getPageSize come from BaseListActivity, which moves the page index forward
		// for paged loads.
		GuiderApi.getInstance().getGuiderHistoryArchive(AppSettings.currentGuider.getGuiderId(), pageIndex, getPageSize(), archiveCallback);
	}

	/**
	 * Pattern "0.00" always gives two decimals, for example 5 becomes "5.00".
	 */
	DecimalFormat moneyFormat = new DecimalFormat("0.00");

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking; it is paired with MobclickAgent.onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
