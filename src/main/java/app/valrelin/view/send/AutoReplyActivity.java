/*
 * Edits a guider's offline auto-reply, which has a switch, a duration and a reply text.
 * clearFirstTimeFlag loads the current setting for AppSettings.currentGuider into the three
 * inputs. The title bar's save button sends them back with submitAutoReplyMessage. A reply text is
 * required only when the switch is on, and the page closes after a successful save.
 */
package app.valrelin.view.send;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;

/**
 * 离线提醒：离线时自动回复顾客的设置（ShopSupport.GetAutoReplyMessage / SubmitAutoReplyMessage）
 */
public class AutoReplyActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox autoReplyCheck;
    private EditText durationEdit;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_auto_reply, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ((TextView) findViewById(R.id.tv_title)).setText("离线提醒");
        TextView saveBtn = (TextView) findViewById(R.id.tv_rightBtn);
        saveBtn.setText("保存");
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setOnClickListener(this);
        findViewById(R.id.ibt_back).setOnClickListener(this);
        autoReplyCheck = (CheckBox) findViewById(R.id.cb_auto_reply);
        durationEdit = (EditText) findViewById(R.id.et_duration);
        contentEdit = (EditText) findViewById(R.id.et_content);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // The reply writes into the views found in onPreInit, so that hook must have run before
        // this request returns.
        GuiderApi.getInstance().getAutoReplyMessage(AppSettings.currentGuider.getGuiderId(), new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult result) throws Exception {
                // Only an isAutoReply of exactly 1 turns the switch on; 0 or any other value
                // leaves it off.
                autoReplyCheck.setChecked(result.getInt("isAutoReply") == 1);
                // Missing values become empty text instead of the word "null".
                durationEdit.setText(StringUtils.nullToEmpty(result.getStringData("autoReplyDuration")));
                contentEdit.setText(StringUtils.nullToEmpty(result.getStringData("autoReplyContent")));
            }

            @Override
            public void onFinished(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_rightBtn:
                save();
                break;
        }
    }

    private void save() {
        // The switch is sent as 1 or 0, matching what the load step reads back.
        final int isAutoReply = autoReplyCheck.isChecked() ? 1 : 0;
        String content = contentEdit.getText().toString().trim();
        // An empty reply is accepted when auto-reply is off; for example, switch off with blank
        // text still saves.
        if (isAutoReply == 1 && StringUtils.isEmpty(content)) {
            ToastUtils.show(this, "请输入回复内容");
            return;
        }
        // The duration is sent as typed, only trimmed, with no check that it is a number.
        GuiderApi.getInstance().submitAutoReplyMessage(AppSettings.currentGuider.getGuiderId(), isAutoReply,
                durationEdit.getText().toString().trim(), content, new ApiRequest(this, true) {
                    @Override
                    public void onSuccess(JsonResult result) throws Exception {
                        ToastUtils.show(AutoReplyActivity.this, "保存成功");
                        exitActivity();
                    }

                    // Nothing runs on finish, so after a failed save the page stays open with the
                    // inputs intact.
                    @Override
                    public void onFinished(int state) {
                    }
                });
    }
}
