/*
 * Shows a pull-to-refresh list of the current guider's live tasks, fetched page by page from the
 * history endpoint. Each row gives the title, start time and a status icon, and opens the task
 * detail screen on tap. loadData parses each JSON page and hands the tasks and total to the base
 * list through onDataLoaded. getItemView renders the rows that the base adapter holds.
 */
package app.valrelin.view.liveShow;

import app.valrelin.util.DateUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.liveShow.LiveShowHistoryResponse;
import app.valrelin.model.javabean.liveShow.LiveTaskBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.message.json.JsonConverter;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.sylarix.module.util.ViewHolder2;

import java.util.List;

public class LiveShowExpiredHistoryActivity extends BaseListActivity<PullToRefreshListView> implements View.OnClickListener {

	private TextView titleView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupContent(savedInstanceState, R.layout.activity_simple_listview, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();
		initTitleBar();
		initListView();
		setBackgroundColorRes(R.color.background_color);
	}
	private void initTitleBar() {
		findViewById(R.id.ibt_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("已作废的直播任务");

	}

	@Override
	protected void loadData(final boolean refresh) {
		// The request uses the base class's pageIndex and the current guider's id, so
		// AppSettings.currentGuider must be set before this screen loads.
		GuiderApi.getInstance().getHistoryLiveList(AppSettings.currentGuider.getGuiderId(), pageIndex, 20, 1, new ApiRequest(this) {
			@Override
			public void onSuccess(JsonResult result) {
				// A failed result, an empty data string or a null parse result adds nothing to the
				// list.
				if (result.isOk() && !StringUtils.isEmpty(result.getData())) {
					LiveShowHistoryResponse response = new JsonConverter<LiveShowHistoryResponse>().fromJson(result.getData(), LiveShowHistoryResponse.class);
					if (response != null) {
						List<LiveTaskBean> taskBeens = response.getLiveList();

						LiveShowExpiredHistoryActivity.this.onDataLoaded(taskBeens, response.getTotal(), refresh);
					}
				}
			}

			@Override
			public void onFinished(int state) {
				// Hides the toast-style progress and stops the refresh spinner for this request.
				ToastUtils.dismiss(LiveShowExpiredHistoryActivity.this);
				pullToRefreshView.onRefreshComplete();
			}
		});
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		final LiveTaskBean liveTaskBean = (LiveTaskBean) adapter.getItem(position);

		// A row view is inflated only when no recycled view is passed in.
		if (convertView == null) {
			convertView = getLayoutInflater().inflate(R.layout.item_liveshow_expiredhistory, null);
		}
		ImageView statusPic = (ImageView) ViewHolder2.findViewCached(convertView, R.id.iv_liveshow_expired_status_pic);
		TextView title = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_liveshow_expired_title);
		final TextView starttime = (TextView) ViewHolder2.findViewCached(convertView, R.id.tv_liveshow_expired_starttime);
		LinearLayout layout = (LinearLayout) ViewHolder2.findViewCached(convertView, R.id.llyt_liveshow_expired_item);
		// The listener is reset on every bind, so a recycled row opens the task at its current
		// position and passes that task's liveId.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LiveShowExpiredHistoryActivity.this, LiveShowTaskDetailActivity.class);
				intent.putExtra("liveId", liveTaskBean.getLiveId());
				startPage(intent, false);
			}
		});
		StringUtils.setText(title, liveTaskBean.getLiveTitle());
		// Start time arrives as "yyyy-MM-dd HH:mm" and is shown as month, day and time in the
		// "MM月dd日 HH:mm" form.
		StringUtils.setText(starttime, DateUtils.convertDateFormat(liveTaskBean.getStartTime(), "yyyy-MM-dd HH:mm", "MM月dd日 HH:mm"));
		// Statuses 5 and 6 each pick their own icon; any other value leaves the image unchanged.
		switch (liveTaskBean.getLiveStatus()) {
		case 5:
			statusPic.setImageResource(R.drawable.ic_jujue);
			break;
		case 6:
			statusPic.setImageResource(R.drawable.ic_yiguoqi);
			break;
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered here, in initTitleBar.
		switch (v.getId()) {
		case R.id.ibt_back:
			exitActivity();
			break;
		}
	}
}
