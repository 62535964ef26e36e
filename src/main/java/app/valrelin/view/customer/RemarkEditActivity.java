/*
 * Lets the user write a customer remark and submit it through CustomerRemarkPresenter. onPreInit
 * binds the views, reads the customer and remark values from the Intent, prefills the text and
 * wires the Rx streams; onPostCreate then focuses the editor and raises the keyboard. A live
 * counter shows how many characters are left, and any edit made after the first-time flag is
 * cleared marks the form as changed, so back asks before discarding. When the presenter reports
 * onRemarkAdded, the screen broadcasts ACTION_REFRESH_REMARK_MESSAGE so RemarkMessageActivity
 * reloads, then it closes.
 */
package app.valrelin.view.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.customView.ConfirmDialog3;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

public class RemarkEditActivity extends BaseActivity implements CustomerRemarkContract.RemarkView {

    @Bind(R.id.tv_title)
    TextView mToolbarTitle;
    @Bind(R.id.tv_rightBtn)
    TextView mRightBtn;
    @Bind(R.id.root_view)
    LinearLayout mRootView;
    @Bind(R.id.remark)
    EditText mRemarkEt;
    @Bind(R.id.remark_char_num)
    TextView mRemarkNumTv;

    /**
     * Used only by the counter, which shows maxLength minus the current text length.
     */
    private int maxLength = 150;
    private String customerId;
    private String remarkId;
    private String customerRemark;
    private String remarkSource;
    /**
     * Decides whether back shows the discard dialog or exits at once.
     */
    private boolean hasChanged = false;
    /**
     * Becomes true when clearFirstTimeFlag runs, so the prefill and the stream's first emission
     * are not counted as user edits.
     */
    private boolean resumed = false;

    CustomerRemarkPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_remark_edit, R.layout.title_default_add_line);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding must come before initTitle and bindClicks, which use the bound fields.
        ButterKnife.bind(this);
        presenter = new CustomerRemarkPresenter(this);
        setFirstTimeFlag(false);
        Intent intent = getIntent();
        if (intent != null) {
            customerId = intent.getStringExtra("customerId");
            remarkId = intent.getStringExtra("remarkId");
            customerRemark = intent.getStringExtra("customerRemark");
            remarkSource = intent.getStringExtra("");
        }
        initTitle();
        bindClicks();
        // This prefill runs while resumed is still false, so it does not set hasChanged.
        if (!StringUtils.isEmpty(customerRemark)) {
            mRemarkEt.setText(customerRemark);
        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Focus and keyboard are requested only after creation has finished and the views exist.
        this.onLoadComplete();
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        resumed = true;
    }

    private void bindClicks() {
        // throttleFirst drops further taps within one second, so a double tap handles back only
        // once.
        RxView.clicks(findViewById(R.id.ibt_back)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (hasChanged) {
                    showDiscardDialog();
                } else {
                    exitActivity();
                }
            }
        });
        // textChanges emits the current text on subscribe and again on each change, so the counter
        // is correct from the start.
        RxTextView.textChanges(mRemarkEt)
                .map(new Func1<CharSequence, Integer>() {
                    @Override
                    public Integer call(CharSequence charSequence) {
                        if (resumed) {
                            hasChanged = true;
                        }
                        return charSequence.length();
                    }
                }).map(new Func1<Integer, Integer>() {
            @Override
            public Integer call(Integer integer) {
                // For example, 40 characters give 110 left; text longer than 150 would show a
                // negative number.
                return maxLength - integer;
            }
        }).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                mRemarkNumTv.setText(""+integer);
            }
        });

        // Throttled like back, so a double tap within a second makes a single addRemark call.
        RxView.clicks(mRightBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                submit();
            }
        });
    }

    private void showDiscardDialog() {
        final ConfirmDialog3 dialog = new ConfirmDialog3(this);
        dialog.show();
        dialog.getTitleView().setText("放弃对备注信息的编辑？");
        dialog.getCancelButton().setText("");
        dialog.getConfirmButton().setText("");
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                exitActivity();
            }
        });
    }

    private void submit() {
        String remark = mRemarkEt.getText().toString().trim();
        if (StringUtils.isEmpty(remark)) {
            ToastUtils.showToast(this, "");
        } else {
            // Sends remarkSource, customerId and the trimmed text; the result arrives through
            // onRemarkAdded or onRequestFailed.
            presenter.addRemark(remarkSource, customerId, remark);

        }
    }

    private void initTitle() {
        mToolbarTitle.setText("");
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void onLoadComplete() {
        //获取焦点和软键盘弹出
        mRemarkEt.requestFocus();
        mRemarkEt.setFocusable(true);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks for the soft keyboard with SHOW_FORCED, targeting the root view.
        imm.showSoftInput(mRootView, InputMethodManager.SHOW_FORCED);
    }

    ApiRequest requestCallback = new ApiRequest(this) {
        @Override
        public void onSuccess(JsonResult result) throws Exception {
            if (result.isOk()) {
                sendBroadcast(new Intent("ACTION_REFRESH_REMARK_MESSAGE"));
                exitActivity();
            }
        }

        @Override
        public void onFinished(int statusCode) {

        }
    };

    @Override
    public void onRequestFailed(String message, String flag) {

    }

    @Override
    public void onRemarkAdded() {
        // Broadcasting before exit makes the remark list, which listens for this action, reload
        // with the new entry.
        FToastUtils.init().show("");
        sendBroadcast(new Intent("ACTION_REFRESH_REMARK_MESSAGE"));
        exitActivity();
    }
}
