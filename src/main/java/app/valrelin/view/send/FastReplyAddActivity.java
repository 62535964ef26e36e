/*
 * Composes a new quick reply: the text is limited to 140 characters with a live remaining count,
 * and the save button posts it with record id "0" through addOrEditFastReplyMessage. On success it
 * sets result code 1 and exits, which FastReplyActivity, having started it with request code 2,
 * answers by reloading its list. Repeat taps on save in quick succession are dropped by
 * saveClickGuard.
 */
package app.valrelin.view.send;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.common.FastClickChecker;
import com.sylarix.androidframe.common.text.InputContentFilter;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;

/**
 * 快速回复添加界面
 */

public class FastReplyAddActivity extends BaseActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_reply_add, R.layout.title_default);
    }
    private EditText addEditText;
    @Override
    public void onPreInit() {
        super.onPreInit();
        initTitleBar();

        addEditText = (EditText) findViewById(R.id.add_reply_et);
        final TextView tv_add_reply = (TextView) findViewById(R.id.add_reply_tv);
        addEditText.setFilters(new InputFilter[]{new InputContentFilter(), new InputFilter.LengthFilter(140)});
        addEditText.setHint("请输入快速回复的内容…");
        // The counter starts at the full 140 and after each change shows 140 minus the text
        // length, e.g. 100 for 40 characters.
        tv_add_reply.setText("140");
        addEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_add_reply.setText("" + (140-s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setFirstTimeFlag(false);

    }

    private void initTitleBar() {
        //初始化标题头信息
        ((TextView) findViewById(R.id.tv_title)).setText("添加回复");

        TextView rightButton = (TextView) findViewById(R.id.tv_rightBtn);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("保存");
        rightButton.setOnClickListener(this);

        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_rightBtn:
                //避免多次点击重复发送
                if (!saveClickGuard.isFastClick()) {
                    saveReply();
                }
                break;
        }
    }

    private FastClickChecker saveClickGuard = new FastClickChecker();

    private void saveReply() {
        // The check uses the untrimmed text, so only a zero-length field is refused with a toast.
        if (addEditText.getText().toString().isEmpty()) {
            ToastUtils.showToast(this, "请输入您的回复内容！");
        } else {
            // Record id "0" goes where FastReplyActivity passes an existing message's id when it
            // edits one.
            GuiderApi.getInstance().addOrEditFastReplyMessage(AppSettings.currentGuider.getGuiderId(), addEditText.getText().toString(), "0", new ApiRequest(this, true) {
                @Override
                public void onSuccess(JsonResult response) throws Exception {
                    ToastUtils.showToast(FastReplyAddActivity.this, "保存成功");
                    // Result 1 is the value FastReplyActivity.onActivityResult checks before it
                    // reloads the list.
                    FastReplyAddActivity.this.setResult(1);
                    FastReplyAddActivity.this.exitActivity();
                }

                @Override
                public void onFinished(int responseCode) {
                }
            });
        }
    }
}
