/*
 * Lets the user review and edit the filter conditions of a smart customer group, all held in one
 * RequirementBean that every handler here reads and writes. Each condition has a row that is shown
 * while its value differs from the -1 marker for "unset". Tapping a row opens a dialog whose
 * confirm handler validates the input, writes the bean and redraws that row's text; tapping the
 * row's clear icon writes -1 back and hides the row. The add button passes the current bean to
 * RequirementActivity. The title's right button runs submit, which gathers the visible values as
 * strings, asks for a group name and hands everything to SmartGroupPresenter, whose onLoadComplete
 * callback ends the screen.
 */
package app.valrelin.view.customerGroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.model.event.GroupChangedEvent;
import app.valrelin.model.goods.BaseResponse;
import app.valrelin.model.javabean.customerGroup.RequirementBean;
import app.valrelin.view.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.text.SpannableUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.base.BaseModuleActivity;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back button, the condition rows and the add button, and as
 * the presenter's View2 so it receives the completion callback.
 */
public class RequirementSelectorActivity extends BaseActivity implements View.OnClickListener, CustomerGroupContract.View2 {

    /**
     * Title "done" button. submit disables it while the name dialog is open, and
     * ButterKnife.unbind in onDestroy clears it.
     */
    @Bind(R.id.tv_rightBtn)
    TextView tvRightBtn;
    private View levelRl;
    private View timesRl;
    private View paymentRl;
    private View noTradeRl;
    private View tradeRl;
    private ImageView levelIv;
    private ImageView timesIv;
    private ImageView paymentIv;
    private ImageView noTradeIv;
    private ImageView tradeIv;
    /**
     * The condition dialogs are built on first use and then kept. Their setup runs once, and each
     * later show only refreshes the values filled in from the bean.
     */
    private VipLevelDialog levelDialog;
    private DoubleEditDialog timesDialog;
    private DoubleEditDialog paymentDialog;
    private EditDialog tradeDialog;
    private EditDialog noTradeDialog;
    private TextView levelTv;
    private TextView timesTv;
    private TextView paymentTv;
    private TextView noTradeTv;
    private TextView tradeTv;
    /**
     * Unlike the condition dialogs, the group-name dialog is rebuilt on every submit. It is kept
     * in this field so onLoadComplete can dismiss it.
     */
    private EditDialog inputDialog;
    /**
     * A value of -1 in any field of this bean means that condition is unset; row visibility and
     * the initial texts are derived from it.
     */
    private RequirementBean requirement = new RequirementBean();
    private LayoutInflater inflater;
    private View emptyView;
    private Button addBtn;
    private TextView confirmTv;
    private SmartGroupPresenter requirementSaver;//启用智能分组的presenter

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_requirement_selector, R.layout.title_default);
    }

    @Override
    public void onPreInit() {
        // Order matters here. The extra must be read before setupViews, which takes row visibility
        // and texts from requirement. The presenter is created last, which is why the name
        // dialog's confirm handler checks it for null.
        ButterKnife.bind(this);
        readRequirementExtra();
        setFirstTimeFlag(false);
        initTitleBar();
        emptyView = findViewById(R.id.activity_requirement_selector_emptyview);
        setupViews();
        requirementSaver = new SmartGroupPresenter(this);
    }


    private void readRequirementExtra() {
        RequirementBean requirementBean = getIntent().getParcelableExtra("requirement");
        // When the extra is absent, the bean created at field initialisation is kept.
        if (requirementBean != null) {
            requirement = requirementBean;
        }
    }

    private void setupViews() {
        inflater = LayoutInflater.from(this);

        addBtn = (Button) findViewById(R.id.activity_requirement_selector_add_btn);
        addBtn.setOnClickListener(this);

        levelRl = findViewById(R.id.activity_requirement_selector_level_rl);
        timesRl = findViewById(R.id.activity_requirement_selector_times_rl);
        paymentRl = findViewById(R.id.activity_requirement_selector_payment_rl);
        noTradeRl = findViewById(R.id.activity_requirement_selector_no_trade_rl);
        tradeRl = findViewById(R.id.activity_requirement_selector_trade_rl);

        levelRl.setOnClickListener(this);
        timesRl.setOnClickListener(this);
        paymentRl.setOnClickListener(this);
        noTradeRl.setOnClickListener(this);
        tradeRl.setOnClickListener(this);

        levelIv = (ImageView) findViewById(R.id.activity_requirement_selector_level_iv);
        timesIv = (ImageView) findViewById(R.id.activity_requirement_selector_times_iv);
        paymentIv = (ImageView) findViewById(R.id.activity_requirement_selector_payment_iv);
        noTradeIv = (ImageView) findViewById(R.id.activity_requirement_selector_no_trade_iv);
        tradeIv = (ImageView) findViewById(R.id.activity_requirement_selector_trade_iv);

        levelIv.setOnClickListener(clearClickListener);
        timesIv.setOnClickListener(clearClickListener);
        paymentIv.setOnClickListener(clearClickListener);
        noTradeIv.setOnClickListener(clearClickListener);
        tradeIv.setOnClickListener(clearClickListener);

        // Visibility is set from the bean before any text is filled in. A range row is hidden only
        // when both of its bounds are -1, so a row with one bound set stays visible.
        setRowVisibility(levelRl, requirement.getLevel());
        setRangeVisibility(timesRl, requirement.getStartTimes(), requirement.getEndTimes());
        setRangeVisibility(paymentRl, requirement.getStartPayment(), requirement.getEndPayment());
        setRowVisibility(noTradeRl, requirement.getNoTradeTimes());
        setRowVisibility(tradeRl, requirement.getTradeTimes());

        // These views must be looked up before the show*Text calls below, because those calls
        // write into them.
        levelTv = (TextView) findViewById(R.id.activity_requirement_selector_level_tv);
        timesTv = (TextView) findViewById(R.id.activity_requirement_selector_times_tv);
        paymentTv = (TextView) findViewById(R.id.activity_requirement_selector_payment_tv);
        noTradeTv = (TextView) findViewById(R.id.activity_requirement_selector_no_trade_tv);
        tradeTv = (TextView) findViewById(R.id.activity_requirement_selector_trade_tv);

        if (requirement.getLevel() != -1) {
            showLevelText(requirement.getLevel());
        }

        // The range texts are written only when both bounds are set. A visible row with just one
        // bound keeps the text from the layout.
        if (requirement.getStartTimes() != -1 && requirement.getEndTimes() != -1) {
            showTimesText();
        }

        if (requirement.getStartPayment() != -1.0 && requirement.getEndPayment() != -1.0) {
            showPaymentText();;
        }

        if (requirement.getNoTradeTimes() != -1) {
            showNoTradeText();;
        }

        if (requirement.getTradeTimes() != -1) {
            showTradeText();
        }

        updateAddButton();
        updateEmptyView();
    }

    private void setRowVisibility(View row, int value) {
        if (value == -1) {
            row.setVisibility(View.GONE);
        } else {
            row.setVisibility(View.VISIBLE);
        }
    }

    private void setRangeVisibility(View row, double start, double end) {
        // Purchase counts are ints that widen to double here, so the same test serves both the
        // times range and the payment range.
        if (start == -1 && -1 == end) {
            row.setVisibility(View.GONE);
        } else {
            row.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleBar() {
        ((TextView) findViewById(R.id.tv_title)).setText("已选择条件");
        tvRightBtn = (TextView) findViewById(R.id.tv_rightBtn);
        tvRightBtn.setText("完成");
        tvRightBtn.setVisibility(View.VISIBLE);
        // The back arrow goes through onClick, which calls exitActivity.
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
    }

    @Override
    public void onClick(View v) {
        // The clear icons are not handled here; they have their own clearClickListener.
        switch (v.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.activity_requirement_selector_level_rl:
                showLevelPicker();
                break;
            case R.id.activity_requirement_selector_times_rl:
                showTimesRange();
                break;
            case R.id.activity_requirement_selector_payment_rl:
                showPaymentRange();
                break;
            case R.id.activity_requirement_selector_no_trade_rl://没有购买天数
                showNoTradeDaysInput();
                break;
            case R.id.activity_requirement_selector_trade_rl://有购买天数
                showTradeDaysInput();
                break;
            case R.id.activity_requirement_selector_add_btn:
                // This screen finishes before RequirementActivity starts, so the current
                // conditions reach the next screen only through the "requirement" extra.
                finish();
                overridePendingTransition(R.anim.push_in_style, R.anim.exit_stay);
                Intent intent = new Intent(this, RequirementActivity.class);
                intent.putExtra("requirement", requirement);
                startActivity(intent);
                break;
        }
    }

    private void showLevelPicker() {
        // The level count is set from getMaxLevel only when the dialog is first built. The
        // selected level is set again on every show so it matches the bean.
        if (levelDialog == null) {
            levelDialog = new VipLevelDialog(this, new VipLevelDialog.OnLevelConfirmListener() {
                @Override
                public void onLevelConfirmed(int level) {
                    // The level is written to the bean first, so the redrawn text and any later
                    // submit see the new value.
                    requirement.setLevel(level);
                    showLevelText(level);
                    levelDialog.dismiss();
                }
            });
            levelDialog.setLevelCount(requirement.getMaxLevel());
        }
        levelDialog.setSelectedLevel(requirement.getLevel());
        levelDialog.show();
    }

    private void showLevelText(int level) {
        int len = ("" + level).length();
        // The prefix "会员等级 " is 5 characters long, so the coloured span starts at 5 and covers the
        // level's digits. Level 12 gives len 2 and colours indices 5 to 7.
        SpannableStringBuilder sb = SpannableUtils.applyColor("会员等级 " + level + " 级", "#ff9e2a", 5, 5 + len);
        levelTv.setText(sb);
    }

    /**
     * 自定义进入判断小数点的限制
     */
    private void limitDecimalInput(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Allows at most two digits after the dot. For "12.345" the dot is at index 2 and
            // ".345" has length 4, which is more than 3, so the last character is cut to give
            // "12.34". The setText call fires this listener again, and it stops then because ".34"
            // has length 3.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                //得到原始输入
                int posDot = charSequence.toString().indexOf(".");
                if (posDot != -1) {
                    if (charSequence.toString().substring(posDot).length() > 3) {
                        CharSequence temp = charSequence.subSequence(0, charSequence.length() - 1);
                        editText.setText(temp.toString());
                        // setText replaces the content, so the cursor is moved back to the end of
                        // the shortened text.
                        editText.setSelection(temp.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void showPaymentRange() {
        if (paymentDialog == null) {
            paymentDialog = new DoubleEditDialog(this);
            paymentDialog.setTitle("交易消费金额区间");
            paymentDialog.setStartMaxLength(10);
            paymentDialog.setEndMaxLength(10);
            paymentDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both bounds are required. If either field is empty, the handler returns and
                    // the dialog stays open.
                    if (paymentDialog.getEndText().isEmpty() || paymentDialog.getStartText().isEmpty()) {
                        ToastUtils.showShort(RequirementSelectorActivity.this, "请输入交易消费金额区间");
                        return;
                    }
                    double minPayment = VersionParser.toDouble(paymentDialog.getStartText());
                    double maxPayment = VersionParser.toDouble(paymentDialog.getEndText());
                    // A minimum that parses to 0 is rejected, and so is a maximum below the
                    // minimum. Start 50 with end 20 fails the second check; 20 with 20 passes.
                    if (minPayment == 0) {
                        ToastUtils.showShort(RequirementSelectorActivity.this, "请输入大于0的最低值");
                        return;
                    }
                    if (maxPayment < minPayment) {
                        ToastUtils.showShort(RequirementSelectorActivity.this, "最高值不能低于最低值");
                        return;
                    }
                    // The bean is written first, because showPaymentText reads the bounds back
                    // from the bean rather than from the dialog.
                    requirement.setStartPayment(VersionParser.toDouble(paymentDialog.getStartText()));
                    requirement.setEndPayment(VersionParser.toDouble(paymentDialog.getEndText()));
                    showPaymentText();
                    paymentDialog.dismiss();
                }
            });
            // Only the start field gets the decimal input type, but both fields get the
            // two-decimal limiter below.
            paymentDialog.setStartInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            View viewContent = paymentDialog.getContentView();
            EditText etStart = (EditText) viewContent.findViewById(R.id.dialog_double_edit_start_et);
            EditText etEnd = (EditText) viewContent.findViewById(R.id.dialog_double_edit_end_et);
            //小数点后限制两位小数
            limitDecimalInput(etStart);
            limitDecimalInput(etEnd);
        }
        // The fields are prefilled by string concatenation of doubles, so a stored 10 appears as
        // "10.0".
        paymentDialog.setStartText(requirement.getStartPayment() + "");
        paymentDialog.setEndText(requirement.getEndPayment() + "");
        paymentDialog.show();
    }

    private void showPaymentText() {
        // Start 10.0 and end 200.0 give "10.0-200.0", with len 10. After the 5-character prefix
        // "消费金额 ", indices 5 to 15 are coloured.
        String startEnd = requirement.getStartPayment() + "-" + requirement.getEndPayment();
        int len = startEnd.length();
        SpannableStringBuilder sb = SpannableUtils.applyColor("消费金额 " + startEnd + " 元", "#ff9e2a", 5, 5 + len);
        paymentTv.setText(sb);
    }

    private void showTimesRange() {
        if (timesDialog == null) {
            timesDialog = new DoubleEditDialog(this);
            timesDialog.setTitle("交易次数区间");
            timesDialog.setStartMaxLength(10);
            timesDialog.setEndMaxLength(10);
            // Same validation as the payment dialog, but the values are whole numbers parsed with
            // toInt. The locals keep their payment names even though they hold purchase counts.
            timesDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timesDialog.getEndText().isEmpty() || timesDialog.getStartText().isEmpty()) {
                        ToastUtils.showShort(RequirementSelectorActivity.this, "请输入交易次数区间");
                        return;
                    }
                    int minPayment = VersionParser.toInt(timesDialog.getStartText());
                    int maxPayment = VersionParser.toInt(timesDialog.getEndText());
                    if (minPayment == 0) {
                        ToastUtils.showShort(RequirementSelectorActivity.this, "请输入大于0的最低值");
                        return;
                    }
                    if (maxPayment < minPayment) {
                        ToastUtils.showShort(RequirementSelectorActivity.this, "最高值不能低于最低值");
                        return;
                    }
                    requirement.setStartTimes(VersionParser.toInt(timesDialog.getStartText()));
                    requirement.setEndTimes(VersionParser.toInt(timesDialog.getEndText()));
                    showTimesText();
                    timesDialog.dismiss();
                }
            });

        }

        // The fields are prefilled from the current bean every time the dialog opens.
        timesDialog.setStartText(requirement.getStartTimes() + "");
        timesDialog.setEndText(requirement.getEndTimes() + "");
        timesDialog.show();
    }

    private void showTimesText() {
        // For 3 and 10 the middle part is "3-10", with len 4. The text becomes "购买次数 3-10 次", with
        // indices 5 to 9 coloured.
        String startEnd = requirement.getStartTimes() + "-" + requirement.getEndTimes();
        int len = startEnd.length();
        SpannableStringBuilder sb = SpannableUtils.applyColor("购买次数 " + startEnd + " 次", "#ff9e2a", 5, 5 + len);
        timesTv.setText(sb);
    }

    /**
     * 输入这段时间内有购买的天数
     */
    private void showTradeDaysInput() {
        if (tradeDialog == null) {
            tradeDialog = new EditDialog(this);
            tradeDialog.setTitle("输入这段时间的天数");
            // Input is capped at 5 characters.
            tradeDialog.setMaxLength(5);
            tradeDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tradeDialog.getText().isEmpty()) {
                        ToastUtils.showShort(RequirementSelectorActivity.this, "请输入这段时间的天数");
                        return;
                    }
                    // The zero test compares the raw text, so only the exact string "0" is turned
                    // away here. Any other text is parsed with toInt and stored.
                    if (tradeDialog.getText().equals("0")) {
                        ToastUtils.showShort(RequirementSelectorActivity.this, "请输入大于0的值");
                        return;
                    }
                    requirement.setTradeTimes(VersionParser.toInt(tradeDialog.getText()));
                    showTradeText();
                    tradeDialog.dismiss();
                }
            });
        }
        tradeDialog.setText(requirement.getTradeTimes() + "");
        tradeDialog.show();
    }

    private void showTradeText() {
        // The number comes first in this text, so the coloured span starts at 0. For 30 days the
        // text is "30 天内有购买", with indices 0 to 2 coloured.
        String days = requirement.getTradeTimes() + "";
        int len = days.length();
        SpannableStringBuilder sb = SpannableUtils.applyColor(days + " 天内有购买", "#ff9e2a", 0, len);
        tradeTv.setText(sb);
    }

    /**
     * 输入这段时间内没有购买的天数
     */
    private void showNoTradeDaysInput() {
        // Same flow as showTradeDaysInput, except that it writes noTradeTimes and redraws the
        // no-purchase row.
        if (noTradeDialog == null) {
            noTradeDialog = new EditDialog(this);
            noTradeDialog.setTitle("输入这段时间的天数");
            noTradeDialog.setMaxLength(5);
            noTradeDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noTradeDialog.getText().isEmpty()) {
                        ToastUtils.showShort(RequirementSelectorActivity.this, "请输入这段时间的天数");
                        return;
                    }
                    if (noTradeDialog.getText().equals("0")) {
                        ToastUtils.showShort(RequirementSelectorActivity.this, "请输入大于0的值");
                        return;
                    }
                    requirement.setNoTradeTimes(VersionParser.toInt(noTradeDialog.getText()));
                    showNoTradeText();
                    noTradeDialog.dismiss();
                }
            });
        }
        noTradeDialog.setText(requirement.getNoTradeTimes() + "");
        noTradeDialog.show();
    }

    private void showNoTradeText() {
        String days = requirement.getNoTradeTimes() + "";
        int len = days.length();
        // As with the trade text, the day count leads, so indices 0 to len are coloured.
        SpannableStringBuilder sb = SpannableUtils.applyColor(days + " 天内没有购买", "#ff9e2a", 0, len);
        noTradeTv.setText(sb);
    }

    /**
     * 是否隐藏了
     */
    private boolean isHidden(View view) {
        // Only GONE counts as hidden; an INVISIBLE view would be treated as shown. setupViews and
        // the clear icons use GONE to mark an unset condition.
        return view.getVisibility() == View.GONE;
    }

    private void submit() {
        // The network check comes first, so without a connection nothing else runs and the button
        // stays enabled.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showNoNetwork(this);
            return;
        }
        // These locals re-fetch the rows by id and hide the fields of the same name.
        View levelRl = findViewById(R.id.activity_requirement_selector_level_rl);
        View timesRl = findViewById(R.id.activity_requirement_selector_times_rl);
        View paymentRl = findViewById(R.id.activity_requirement_selector_payment_rl);
        View noTradeRl = findViewById(R.id.activity_requirement_selector_no_trade_rl);
        View tradeRl = findViewById(R.id.activity_requirement_selector_trade_rl);
        // Only the times, payment, no-trade and trade rows count in this check. If just the level
        // row is showing, the toast still appears.
        if (isHidden(timesRl) && isHidden(paymentRl) && isHidden(noTradeRl) && isHidden(tradeRl)) {
            ToastUtils.show(this, "您还没有添加条件");
            return;
        }
        // Disabling the button stops a second submit while the name dialog is open. The dialog's
        // cancel button enables it again.
        tvRightBtn.setEnabled(false);
        // Hidden conditions are sent as empty strings. The level falls back to "1" when its row is
        // hidden.
        String level = "1";
        String startTimes = "";
        String endTimes = "";
        String startPayment = "";
        String endPayment = "";
        String noTradeTimes = "";
        String tradeTimes = "";
        if (levelRl.getVisibility() == View.VISIBLE) {
            level = requirement.getLevel() + "";
        }
        if (timesRl.getVisibility() == View.VISIBLE) {
            startTimes = requirement.getStartTimes() + "";
            endTimes = requirement.getEndTimes() + "";
        }
        if (paymentRl.getVisibility() == View.VISIBLE) {
            startPayment = requirement.getStartPayment() + "";
            endPayment = requirement.getEndPayment() + "";
        }
        if (noTradeRl.getVisibility() == View.VISIBLE) {
            noTradeTimes = requirement.getNoTradeTimes() + "";
        }
        if (tradeRl.getVisibility() == View.VISIBLE) {
            tradeTimes = requirement.getTradeTimes() + "";
        }

        showSaveDialog(Integer.valueOf(level), startTimes, endTimes, startPayment, endPayment, noTradeTimes, tradeTimes);
    }

    private void showSaveDialog(final int level, final String startTimes, final String endTimes, final String startPayment, final String endPayment,
                                final String noTradeTimes, final String tradeTimes) {
        // A new dialog is built on each call. The condition values reach the confirm handler as
        // captured finals.
        inputDialog = new EditDialog(this);
        inputDialog.setHint("请输入分组名称");
        inputDialog.setTitle("分组名称");
        inputDialog.setConfirmText("确定");
        inputDialog.setCancelText("取消");
        inputDialog.setInputType(InputType.TYPE_CLASS_TEXT);
        inputDialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tvRightBtn.setEnabled(true);
                inputDialog.dismiss();
            }
        });
        inputDialog.setConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String groupName = inputDialog.getText();
                // An empty name shows a prompt and leaves the dialog open.
                if (groupName == null || groupName.equals("")) {
                    ToastUtils.show(RequirementSelectorActivity.this, "请输入分组名");
                    return;
                }
                // The name is stored on the shared bean before the request. The dialog stays open
                // until onLoadComplete dismisses it.
                requirement.setGroupName(groupName);
                if (requirementSaver != null) {
                    requirementSaver.submitSmartGroup(requirement.getGroupName(), startTimes, endTimes, startPayment, endPayment, noTradeTimes, tradeTimes);
                }
            }
        });
        inputDialog.show();
    }

    private LoadingCallback requestListener = new LoadingCallback(this) {
        @Override
        public void onSuccess(JSONObject response) {
            LogUtils.debug(BaseModuleActivity.TAG, "" + response);
            BaseResponse baseResponse = new BaseResponse(response);
            if (baseResponse.isSuccess()) {
                ToastUtils.showShort(RequirementSelectorActivity.this, "添加成功");
                sendBroadcast(new Intent("refresh_customer_group"));
                exitActivity();
            } else if (baseResponse.getString("Code").equals("001")) {
                ToastUtils.showShort(RequirementSelectorActivity.this, "名称已存在");
                confirmTv.setEnabled(true);
            } else {
                ToastUtils.showShort(RequirementSelectorActivity.this, "添加失败");
                confirmTv.setEnabled(true);
            }
        }

        @Override
        public void onFailure(VolleyError error) {
            confirmTv.setEnabled(true);
            ToastUtils.showShort(RequirementSelectorActivity.this, "添加失败");
            LogUtils.debug(BaseModuleActivity.TAG, "" + error.getMessage());
        }
    };

    private View.OnClickListener clearClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each clear icon hides its own row and writes -1 to the matching bean fields, the
            // same marker that setupViews tests. The payment setters receive -1, which becomes
            // -1.0 as a double and so matches the -1.0 checks.
            switch (v.getId()) {
                case R.id.activity_requirement_selector_level_iv:
                    levelRl.setVisibility(View.GONE);
                    requirement.setLevel(-1);
                    break;
                case R.id.activity_requirement_selector_times_iv:
                    timesRl.setVisibility(View.GONE);
                    requirement.setStartTimes(-1);
                    requirement.setEndTimes(-1);
                    break;
                case R.id.activity_requirement_selector_payment_iv:
                    paymentRl.setVisibility(View.GONE);
                    requirement.setStartPayment(-1);
                    requirement.setEndPayment(-1);
                    break;
                case R.id.activity_requirement_selector_no_trade_iv:
                    noTradeRl.setVisibility(View.GONE);//不交易时间
                    requirement.setNoTradeTimes(-1);
                    break;
                case R.id.activity_requirement_selector_trade_iv:
                    tradeRl.setVisibility(View.GONE);//交易
                    requirement.setTradeTimes(-1);
                    break;
            }
            // After any clear, the add button and the empty view are recomputed from the bean, the
            // same way setupViews ends.
            updateAddButton();
            updateEmptyView();
        }
    };

    private void updateEmptyView() {
        // The placeholder is shown when the bean's neverAdded() reports true.
        if (requirement.neverAdded()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void updateAddButton() {
        // The add button is hidden once the bean's allAdded() reports true.
        if (requirement.allAdded()) {
            addBtn.setVisibility(View.GONE);
        } else {
            addBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadComplete() {
        FToastUtils.init().show("操作成功");
        EventBus.getDefault().post(new GroupChangedEvent());
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
            inputDialog = null;
        }
        exitActivity();
    }

    @Override
    public void onRequestFailed(String code, String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs the generated binder's unbind, which sets tvRightBtn back to null.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_rightBtn)
    public void onViewClicked() {
        submit();
    }
}
