/*
 * Shows one message fetched by id, with the page title chosen from the messageType extra. The
 * body's layout is chosen from the "type" field in the server response: a feedback reply, a
 * content block, or plain text. Leaving the page sets result code 1 for the caller, except that
 * the on-screen back button opens MainActivity when the page was started with isBack and
 * notifications are disabled.
 */
package app.valrelin.view.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.App;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.BaseResponse;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.coupon.VouchersActivity;
import app.valrelin.view.homepage.MainActivity;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情
 */
public class MymessageDetailActivity extends BaseActivity {

	private static final String TAG = "MymessageDetailActivity";
	private TextView titleText;
	private TextView replyText;
	private TextView dateText;
	private TextView sourceText;
	private TextView contentText;
	private LinearLayout detailContentLayout;
	private LinearLayout feedbackLayout;
	private TextView detailContentText;
	private TextView goButton;
	private TextView feedbackTimeText;
	private boolean fromBack;
	/**
	 * Sent to the server as a string; stays 0 when no id is given.
	 */
	private int messageId = 0;

	/**
	 * Defaults to 1, which titles the page as a feedback reply.
	 */
	private int messageType = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupContent(savedInstanceState, R.layout.activity_mymessagedetail, R.layout.title_default);
		Intent intent = getIntent();
		fromBack = intent.getBooleanExtra("isBack", false);
		// The id arrives as a string extra and is converted with VersionParser.toInt.
		this.messageId = VersionParser.toInt(intent.getStringExtra("messageId"));
		this.messageType = intent.getIntExtra("messageType", 1);

		titleText = (TextView) findViewById(R.id.textTitle);
		replyText = (TextView) findViewById(R.id.textMyContentR);
		dateText = (TextView) findViewById(R.id.textDate);
		sourceText = (TextView) findViewById(R.id.textSource);
		contentText = (TextView) findViewById(R.id.textContent);
		detailContentLayout = (LinearLayout) findViewById(R.id.llyt_my_msg_detail_content);
		feedbackLayout = (LinearLayout) findViewById(R.id.msg_feedback_ll);
		detailContentText = (TextView) findViewById(R.id.tv_mymsgdetailcontent);
		goButton = (TextView) findViewById(R.id.tv_go);
		feedbackTimeText = (TextView) findViewById(R.id.msg_feedback_time_tv);
		goButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startPage(new Intent(MymessageDetailActivity.this, VouchersActivity.class), false);

			}
		});
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// Only the page title comes from this extra; the body layout later follows the server's
		// own "type".
		switch (messageType) {
			case 1:
				tv_title.setText("意见反馈回复");
				break;
			default:
				tv_title.setText("消息详情");
		}
		onLoadComplete();

		((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				// Started with isBack while notifications are off: open MainActivity instead of
				// returning a result.
				if (fromBack && !App.getInstance().isNotificationsEnabled()) {
					intent.setClass(MymessageDetailActivity.this, MainActivity.class);
					MymessageDetailActivity.this.startActivity(intent);
				} else {
					setResult(1, intent);
				}
				exitActivity();
			}
		});
	}
	public void onLoadComplete() {
		GuiderApi.getInstance().getGuiderMessageDetail("" + messageId, new LoadingCallback(this) {

			@Override
			public void onSuccess(JSONObject jsonObject) {
				BaseResponse response = new BaseResponse(jsonObject);
				// A response that is not OK leaves the page unfilled.
				if (response.isOk()) {
					LogUtils.error(TAG, "getGuiderMessageDetail:" + jsonObject.toString());

					try {
						// "Result" holds JSON text, so it is parsed again into an object.
						JSONObject body = new JSONObject(jsonObject.getString("Result"));
						int type = body.getInt("type");
						// Type 1 is a feedback reply: shows the reply text, the original title and
						// the send time in the feedback block.
						if (type == 1) {
							replyText.setVisibility(View.VISIBLE);
							titleText.setText("您反馈的消息有回复");
							String adviseWord = body.getString("adviseWord");
							replyText.setText(adviseWord);
							contentText.setText(body.getString("title"));
							detailContentLayout.setVisibility(View.GONE);
							feedbackLayout.setVisibility(View.VISIBLE);
							feedbackTimeText.setText(body.getString("sendTime"));
						} else if (type == 6) {
							feedbackLayout.setVisibility(View.GONE);
							detailContentLayout.setVisibility(View.VISIBLE);
							replyText.setVisibility(View.GONE);
							contentText.setVisibility(View.GONE);
							StringUtils.setText(titleText, body.getString("title"));
							StringUtils.setText(detailContentText, body.getString("content"));
						} else {
							detailContentLayout.setVisibility(View.GONE);
							feedbackLayout.setVisibility(View.GONE);
							replyText.setVisibility(View.GONE);
							// Any other type shows plain content; an empty title falls back to the
							// current guider's business name.
							if (StringUtils.isEmpty(body.getString("title"))) {
								titleText.setText(AppSettings.currentGuider.getBusinessName());
							} else {
								titleText.setText(body.getString("title"));
							}
							sourceText.setText("");
							contentText.setText(body.getString("content"));
						}
						String date = "";
						// A "T" separator in the timestamp becomes a space, so "date T time" shows
						// as "date time"; a missing key throws JSONException and skips every step
						// after it.
						if (!body.getString("created").equals("")) {
							date = body.getString("created").replace("T", " ");
						}
						dateText.setText(date);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onFailure(VolleyError error) {

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not its repeats, sets result 1 and closes the page with a
		// slide animation; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(1, new Intent());
			finish();
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}
		return false;
	}

}
