/*
 * Shows the current guider's system messages in a paged pull-to-refresh list. loadData requests a
 * page through GuiderApi, and dataListener parses the "shopMessages" array from the response and
 * hands it to the base list activity along with the refresh flag that loadData stored. getItemView
 * draws each row's icon, title, unread marker and date. Tapping a row marks it read and opens
 * MymessageDetailActivity, and the list is redrawn on return so the marker disappears. The title
 * bar's right button asks for confirmation before clearing messages, then reloads.
 */
package app.valrelin.view.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.message.GuiderMessageBean;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.util.NetworkUtils;
import com.sylarix.module.util.ViewHolder2;
import com.sylarix.module.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 系统消息-activity
 */
public class SystemMsgActivity extends BaseListActivity<PullToRefreshListView> implements View.OnClickListener {
	private static final String TAG = "SystemMsgActivity";
	private TextView rightButton;
	/**
	 * Written by loadData and read by the response callback, so onDataLoaded learns which kind of
	 * load the response answers.
	 */
	private boolean isRefresh;

	private ApiRequest dataListener = new ApiRequest(this) {
		@Override
		public void onSuccess(JsonResult result) {
			try {
				JsonHelper<GuiderMessageBean> helper = new JsonHelper<GuiderMessageBean>();

				// An empty data field skips onDataLoaded but still ends the loading state.
				if (!StringUtils.isEmpty(result.getData())) {
					List<GuiderMessageBean> datalist = helper.fromJsonList(result.getStringData("shopMessages"), GuiderMessageBean.class);

					SystemMsgActivity.this.onDataLoaded(datalist, result.getTotal(), isRefresh);
				}

				SystemMsgActivity.this.finishLoading();
			} catch (Exception e) {
				e.printStackTrace();

				// A parsing error takes the same path as a failed request: loading stops and a
				// load-failed toast appears.
				onFinished(STATE_FAILED);
			}
		}

		@Override
		public void onFinished(int count) {
			SystemMsgActivity.this.finishLoading();

			ToastUtils.showLoadFailed(SystemMsgActivity.this);
		}
	};
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The item is read at position - 1, so list position 1 maps to adapter item 0; the
			// bound keeps that index below the item count.
			if (position <= adapter.getCount()) {
				GuiderMessageBean message = (GuiderMessageBean) adapter.getItems().get(position - 1);

				if (message != null) {
					openMessageDetail(message);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupContent(savedInstanceState, R.layout.activity_msg_list, R.layout.title_default);
	}

	@Override
	public void initView() {
		super.initView();

		((TextView) findViewById(R.id.tv_title)).setText("系统消息");
		findViewById(R.id.ibt_back).setOnClickListener(this);

		rightButton = (TextView) findViewById(R.id.tv_rightBtn);
		rightButton.setText("清空");
		rightButton.setTextSize(15);
		rightButton.setTextColor(Color.parseColor("#FFFFFF"));
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);

		initListView();

		pullToRefreshView.getRefreshableView().setOnItemClickListener(itemClickListener);
		pullToRefreshView.getRefreshableView().setOverscrollFooter(null);

		setBackgroundColorRes(R.color.background_color);
	}

	@Override
	protected void loadData( boolean isRefresh) {
		this.isRefresh = isRefresh;

		// Without a network the request is skipped and finishLoading ends the refresh indicator.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ToastUtils.showNetworkError(this);
			finishLoading();
		}
		else {
			int guiderId = AppSettings.currentGuider.getGuiderId();
			// The cast passes dataListener to the API as its LoadingCallback.
			GuiderApi.getInstance().getGuiderMessageList(guiderId, getPageIndex(), getPageSize(), (LoadingCallback) dataListener);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibt_back:
				// Hands RESULT_OK with an empty intent back to the caller before leaving.
				setResult(Activity.RESULT_OK, new Intent());
				exitActivity();
				break;
			case R.id.tv_rightBtn:		// 清空消息
				MobclickAgent.onEvent(this, "GuiderSystemMessageEvent");
				showClearConfirmDialog();
				break;
			default:
				break;
		}
	}

	private void showClearConfirmDialog() {
		// The dialog is shown first and its window's content replaced afterwards, so the button
		// lookups below search the custom dialog layout.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();

		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.getWindow().setContentView(R.layout.dialog_modify_confirm);

		alertDialog.getWindow().findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a successful delete reloads the list and closes the dialog; on failure the
				// dialog stays open.
				GuiderApi.getInstance().deleteGuiderMessage(AppSettings.currentGuider.getGuiderId(), 0, new LoadingCallback(SystemMsgActivity.this) {

					@Override
					public void onSuccess(JSONObject jsonObject) {
						SystemMsgActivity.this.refreshData(true);
						alertDialog.dismiss();
					}

					@Override
					public void onFailure(VolleyError error) {
					}
				});
			}
		});
		alertDialog.getWindow().findViewById(R.id.keepBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
	}

	@Override
	public View getItemView(int position, View view, ViewGroup arg2) {
		// Here the adapter index equals position, unlike in the click handler.
		GuiderMessageBean message = (GuiderMessageBean) adapter.getItems().get(position);

		if (view == null) {
			view = LayoutInflater.from(this).inflate(R.layout.list_mymessage, null);
		}

		ImageView imgPicView = ViewHolder2.findViewCached(view, R.id.imageMsgPic);
		TextView titleView = ViewHolder2.findViewCached(view, R.id.textTitle);
		TextView dateView = ViewHolder2.findViewCached(view, R.id.textDate);
		LinearLayout valrelinAddLayout = ViewHolder2.findViewCached(view,R.id.llyt_message);
		ImageView is_read_iv = ViewHolder2.findViewCached(view,R.id.msg_is_read_iv);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Type 1 rows get a fixed reply title, type 6 rows get the coupon icon, and every other
		// type shows the message's own title with the default icon.
		if (message.getType() == 1) {
			imgPicView.setImageResource(R.drawable.gysxx);
			titleView.setText("您反馈的消息有回复");
		} else if(message.getType() == 6){	//币优惠券
			imgPicView.setImageResource(R.drawable.ic_quan);
			titleView.setText(message.getTitle());
		} else {
			imgPicView.setImageResource(R.drawable.gysxx);
			titleView.setText(message.getTitle());
		}

		// "0" marks unread and shows the marker; any other value hides it.
		if(message.getReaded().equals("0")){
			is_read_iv.setVisibility(View.VISIBLE);
		} else {
			is_read_iv.setVisibility(View.GONE);
		}
		String createDate = "";
		try {
			// Parsing and reformatting with the same pattern keeps only the leading
			// year-month-day, because parse reads the leading match and ignores trailing text such
			// as a time. On a ParseException the date view is not set.
			Date date = sdf.parse(message.getCreated());
			createDate = sdf.format(date);
			dateView.setText(createDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return view;
	}


	private void openMessageDetail(GuiderMessageBean message) {
		// Marked read locally before opening, so the row appears read once onActivityResult
		// redraws the list.
		message.setReaded("1");

		Intent intent = new Intent();

		intent.putExtra("messageId", "" + message.getMessageId());
		intent.putExtra("messageType", message.getType());
		intent.setClass(this, MymessageDetailActivity.class);

		startPageForResult(intent, 1, false);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Redraws whatever the result, so local changes such as the read flag show.
		adapter.notifyDataSetChanged();
	}
}
