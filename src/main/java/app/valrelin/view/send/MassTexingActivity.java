/*
 * Takes one typed text and sends it to every customer in the intent's customerBeanList. The tv_add
 * button, labelled send, trims the text, refuses an empty result with a toast, and otherwise
 * starts the background sends and closes the screen. A text watcher keeps a count of 300 minus the
 * current length.
 */
package app.valrelin.view.send;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.sdk.imry.ImSendHelper;
import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;

import java.util.ArrayList;

/**
 * 群发文字
 */
public class MassTexingActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<CustomerBean> customerBeans;
    private String groupId;
    private String tagIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_mass_texting, R.layout.title_default);
    }

    private EditText contentEditText;
    private TextView numberTextView;

    @Override
    public void onPreInit() {
        super.onPreInit();
        setFirstTimeFlag(false);
        tagIds = getIntent().getStringExtra("tagIds");
        groupId = getIntent().getStringExtra("groupId");
        customerBeans = getIntent().getParcelableArrayListExtra("customerBeanList");
        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("群发文字");
        TextView addText = (TextView) findViewById(R.id.tv_add);
        addText.setOnClickListener(this);
        addText.setText("发送");
        addText.setVisibility(View.VISIBLE);

        numberTextView = (TextView) findViewById(R.id.tv_number);
        contentEditText = (EditText) findViewById(R.id.et_content);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No length filter is set on this field, so the count goes below zero past 300
                // characters; e.g. 310 characters shows -10.
                int totalNum = 300;
                int currentNumber = totalNum - contentEditText.getText().toString().length();

                numberTextView.setText(currentNumber + "");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.tv_add:
                // Trimmed before the check, so whitespace-only text is refused; the trimmed text
                // is what gets sent.
                final String content = contentEditText.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    ToastUtils.show(this, "请输入发送内容！");
                    return;
                } else {
                    sendToCustomers(content);

                }
                break;
        }
    }

    private void sendToCustomers(final String str) {
        // One message per customer, addressed as agent plus the customer id, on a background
        // thread; the activity exits without waiting for the sends to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < customerBeans.size(); i++) {
                    ImSendHelper.sendTextMessage(str, "agent" + customerBeans.get(i).getCustomerId());
                }
            }
        }).start();
        exitActivity();
    }
}
