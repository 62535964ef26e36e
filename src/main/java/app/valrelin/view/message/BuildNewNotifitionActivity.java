/*
 * Lets the user compose a new notification. Tapping the title row or the after-sales row opens one
 * shared input dialog, and the confirmed text is written back to the matching label. onPreInit
 * binds the views, sets the labels, attaches a RemindDaysAdapter over dayOptions to the grid and
 * builds the dialog once. clearFirstTimeFlag later fills dayOptions and refreshes the grid.
 * inputMode, set by showInputDialog, tells the dialog's OK button which label to update.
 */
package app.valrelin.view.message;

import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.view.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.ClearEditText;
import com.sylarix.androidframe.customView.ExactlyGridView;
import com.sylarix.module.widget.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class BuildNewNotifitionActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_rightBtn)
    TextView tvRightBtn;
    @Bind(R.id.notification_title_tv)
    TextView notificationTitleTv;
    @Bind(R.id.relation_commodity_category_tv)
    TextView relationCommodityCategoryTv;
    @Bind(R.id.customer_level_grid)
    ExactlyGridView customerLevelGrid;
    @Bind(R.id.after_sales_tv)
    TextView afterSalesTv;

    /**
     * Starts empty and is filled in clearFirstTimeFlag; the grid only shows the new entries after
     * notifyDataSetChanged.
     */
    private List<String> dayOptions = new ArrayList<>();

    private RemindDaysAdapter adapter;
    private BaseDialog dialog;
    private TextView dialogTitleTv;
    private ClearEditText inputEt;
    /**
     * 0 means the dialog edits the notification title; any other value means the after-sales
     * reminder days.
     */
    private int inputMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_build_new_notifition,
                R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        ButterKnife.bind(this);
        tvTitle.setText("");
        tvRightBtn.setText("");
        tvRightBtn.setVisibility(View.VISIBLE);

        notificationTitleTv.setText("");
        afterSalesTv.setText("请输入售后提醒天数");

        adapter=new RemindDaysAdapter(dayOptions,this);
        customerLevelGrid.setAdapter(adapter);

        // The dialog is built here once, so each showInputDialog call reuses the same dialog and
        // its views.
        initDialog();
    }

    private void initDialog() {
        dialog = new BaseDialog(this, R.layout.dialog_customer_tag, R.style.dialog_common) {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel_btn:
                        dialog.dismiss();
                        break;
                    case R.id.ok_btn://确定按钮
                        // The input is trimmed, so text made only of whitespace counts as empty.
                        String inputString = inputEt.getText().toString().trim();
                        if (StringUtils.isEmpty(inputString)) {
                            // On empty input the dialog stays open, and the toast repeats the
                            // dialog title text as a prompt.
                            ToastUtils.show(BuildNewNotifitionActivity.this, dialogTitleTv.getText()+"");
                            return;
                        }
                        if (inputMode == 0) {
                            notificationTitleTv.setText(inputString);
                        } else {
                            afterSalesTv.setText(inputString+"");
                        }
                        // The field is cleared before the dialog is dismissed, so the next opening
                        // in either mode starts blank.
                        inputEt.setText("");
                        dialog.dismiss();

                        break;
                }
            }

            @Override
            public void createContent() {
                super.createContent();
                findViewById(R.id.cancel_btn).setOnClickListener(this);
                findViewById(R.id.ok_btn).setOnClickListener(this);
                // dialogTitleTv and inputEt are assigned only here, so showInputDialog relies on
                // the dialog content having been created first.
                dialogTitleTv = (TextView) findViewById(R.id.dialog_title);
                inputEt = (ClearEditText) findViewById(R.id.input_text);
            }
        };
        // The width is the screen width minus 80 and the height wraps the content; for example, a
        // screen 1080 wide gives a dialog 1000 wide.
        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth(this) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.initDialog();
    }

    private void showInputDialog(int mode) {
        inputMode = mode;
        // Mode 0 takes free text aligned left; any other mode takes digits only, centred.
        if (0 == mode) {
            dialogTitleTv.setText("");
            inputEt.setGravity(Gravity.LEFT);
            inputEt.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            dialogTitleTv.setText("售后提醒天数");
            inputEt.setGravity(Gravity.CENTER);
            inputEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Skips show when the dialog is already visible, as after a repeat tap; the mode, title
        // and input type set above still apply.
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        onSetupDone();

        // adapter 与 data 进行数据绑定
        for (int i = 0; i < 10; i++) {
            // i + 1 is added as an int before the string join, so i = 0 gives "1" and i = 9 gives
            // "10", which makes options "1" to "10".
            dayOptions.add(i + 1 + "");
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ibt_back, R.id.tv_rightBtn, R.id.build_new_title_rl, R.id.build_new_relation_rl, R.id.after_sales_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.after_sales_rl:
                showInputDialog(1);
                break;
            case R.id.build_new_relation_rl:
                break;
            case R.id.build_new_title_rl:
                showInputDialog(0);
                break;
            case R.id.tv_rightBtn:
                break;
            case R.id.ibt_back:
                exitActivity();
                break;
        }
    }
}
