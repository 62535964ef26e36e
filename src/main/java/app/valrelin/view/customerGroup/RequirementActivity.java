/*
 * Screen where the user picks one filter condition for a customer group: VIP level, trade-count
 * range, payment-amount range, days without a purchase, or days with a purchase. The shared
 * requirement bean either arrives as the "requirement" extra or is built fresh with a max level
 * and group name. Each row opens a dialog that is created on first use. Its confirm listener
 * checks the input, writes into the bean, hides the row, and hands the bean to
 * RequirementSelectorActivity through returnToSelector. The two day-based conditions exclude each
 * other: once one is set, the other row is restyled with a conflict notice and disabled.
 */
package app.valrelin.view.customerGroup;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.customerGroup.RequirementBean;
import app.valrelin.view.BaseActivity;
import com.sylarix.androidframe.common.number.VersionParser;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;

/**
 * 创建分组筛选条件
 *
 */
public class RequirementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Dialogs are built on first use and kept in these fields, so reopening one reuses the same
     * instance and its confirm listener.
     */
    private DoubleEditDialog timesDialog;
    private DoubleEditDialog paymentDialog;
    private EditDialog noTradeDialog;
    private EditDialog tradeDialog;
    private VipLevelDialog levelDialog;
    /**
     * Shared state that every confirm listener writes into. It is replaced by the incoming extra
     * when one is present, and returnToSelector passes it on as a Parcelable extra.
     */
    private RequirementBean requirement = new RequirementBean();

    private View levelView, timesView, paymentView, noTradeView, tradeView;

    /**
     * True only when no "requirement" extra arrived; back then leaves through exitActivity instead
     * of opening the selector.
     */
    private boolean isNewRequirement = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupContent(savedInstanceState, R.layout.activity_requirement, R.layout.title_default);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    /**
     * loadRequirement must run before onLoadComplete, because row visibility and conflict marking read
     * the requirement it loads.
     */
    @Override
    public void onPreInit() {
        loadRequirement();
        setFirstTimeFlag(false);
        initTitle();
        onLoadComplete();
    }


    /**
     * Binds the five rows, then shows only the rows whose condition is still -1 (unset). For
     * example, a bean with startTimes 3 and endTimes 10 hides the times row. If trade days are
     * set, the no-trade row is marked as conflicting and disabled, and the reverse also applies.
     */
    private void onLoadComplete() {
        levelView = findViewById(R.id.activity_requirement_level_rl);
        timesView = findViewById(R.id.activity_requirement_times_rl);
        paymentView = findViewById(R.id.activity_requirement_payment_rl);
        noTradeView = findViewById(R.id.activity_requirement_no_trade_rl);
        tradeView = findViewById(R.id.activity_requirement_trade_rl);

        levelView.setOnClickListener(this);
        timesView.setOnClickListener(this);
        paymentView.setOnClickListener(this);
        noTradeView.setOnClickListener(this);
        tradeView.setOnClickListener(this);

        updateRangeVisibility(timesView, requirement.getStartTimes(), requirement.getEndTimes());
        updateRangeVisibility(paymentView, requirement.getStartPayment(), requirement.getEndPayment());
        updateItemVisibility(noTradeView, requirement.getNoTradeTimes());
        updateItemVisibility(tradeView, requirement.getTradeTimes());
        if (requirement.getTradeTimes() != -1) {
            markConflictItem(R.id.activity_requirement_no_trade_rl, R.id.activity_requirement_no_trade_iv, R.id.activity_requirement_no_trade_tv, R.id.activity_requirement_no_trade_notice_tv);
            noTradeView.setEnabled(false);
        }
        if (requirement.getNoTradeTimes() != -1) {
            markConflictItem(R.id.activity_requirement_trade_rl, R.id.activity_requirement_trade_iv, R.id.activity_requirement_trade_tv, R.id.activity_requirement_trade_notice_tv);
            tradeView.setEnabled(false);
        }
    }

    /**
     * Restyles a row as a conflicting condition: the bg_requirement_dash_item background, a height
     * of 90 dp converted by ScreenUtils.dpToPx, a fixed icon background and the light text colour.
     * It also adds a notice naming the other condition.
     */
    private void markConflictItem(int relativeLayoutId, int iconId, int descTvId, int noticeTvId) {
        View rlView = findViewById(relativeLayoutId);
        rlView.setBackgroundResource(R.drawable.bg_requirement_dash_item);
        // The height is changed on the row's existing LayoutParams and set back, so the parent's
        // params type is kept.
        ViewGroup.LayoutParams layoutParams = rlView.getLayoutParams();
        layoutParams.height = ScreenUtils.dpToPx(this, 90.0F);
        rlView.setLayoutParams(layoutParams);
        findViewById(iconId).setBackgroundColor(Color.parseColor("#f4f4f4"));
        ((TextView) findViewById(descTvId)).setTextColor(getResources().getColor(R.color.light_text_color));
        TextView tvView = (TextView) findViewById(noticeTvId);
        // The notice is chosen by comparing ids. The trade row says it conflicts with "no purchase
        // for a period", and any other row says it conflicts with "purchase within a period".
        if (noticeTvId == R.id.activity_requirement_trade_notice_tv) {
            tvView.setText("该条件跟'一段时间没购买'产生冲突，同一个分组只能添加其中一个条件。");
        } else {
            tvView.setText("该条件跟'一段时间有购买'产生冲突，同一个分组只能添加其中一个条件。");
        }
    }

    /**
     * An incoming "requirement" extra means an existing bean is being edited, and it replaces the
     * default one. Otherwise the default bean gets the stored max VIP level, with a stored 0
     * replaced by 1, and the "group_name" extra.
     */
    private void loadRequirement() {
        RequirementBean tempRequirement = getIntent().getParcelableExtra("requirement");
        if (tempRequirement != null) {
            requirement = tempRequirement;
        } else {
            isNewRequirement = true;
            int maxLevel = AppSettings.getExtraMaxVipLevel(this) ==0?1:AppSettings.getExtraMaxVipLevel(this);
            String groupName = getIntent().getStringExtra("group_name");
            requirement.setMaxLevel(maxLevel);
            requirement.setGroupName(groupName);
        }
    }

    /**
     * -1 marks an unset single-value condition. The row is shown only then and is hidden as soon
     * as any other value, 0 included, is stored.
     */
    private void updateItemVisibility(View groupView, int item) {
        if (item == -1) {
            groupView.setVisibility(View.VISIBLE);
        } else {
            groupView.setVisibility(View.GONE);
        }
    }

    /**
     * A range row is shown only when both ends are -1, and setting either end hides it. The int
     * trade counts are widened to double here, and -1 still compares equal.
     */
    private void updateRangeVisibility(View groupView, double beginValue, double endValue) {
        if (beginValue == -1 && -1 == endValue) {
            groupView.setVisibility(View.VISIBLE);
        } else {
            groupView.setVisibility(View.GONE);
        }
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText("选择筛选条件");
        findViewById(R.id.ibt_back).setOnClickListener(this);
    }


    /**
     * Title-bar back follows the same rule as onBackPressed. Each row id opens its own dialog.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (v.getId()) {
            case R.id.ibt_back:
                if (isNewRequirement) {
                    exitActivity();
                } else {
                    returnToSelector();
                }
                break;
            case R.id.activity_requirement_level_rl://会员等级
                showLevelDialog();
                break;
            case R.id.activity_requirement_times_rl://交易次数区间
                showTimesDialog();
                break;
            case R.id.activity_requirement_payment_rl://交易金额区间
                showPaymentDialog();
                break;
            case R.id.activity_requirement_no_trade_rl://一定天数没交易
                showNoTradeDaysDialog();
                break;
            case R.id.activity_requirement_trade_rl://一定时间内交易
                showTradeDaysDialog();
                break;
        }
    }

    /**
     * Builds the payment-range dialog once, with 10-character limits and a decimal input type on
     * the start field, and shows it on every call.
     */
    private void showPaymentDialog() {
        if (paymentDialog == null) {
            paymentDialog = new DoubleEditDialog(this);
            paymentDialog.setTitle("交易消费金额区间");
            paymentDialog.setStartMaxLength(10);
            paymentDialog.setEndMaxLength(10);
            paymentDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both fields must be filled before parsing. After that, a start of 0 is
                    // refused, and so is an end below the start. For example, 50 and 20 show the
                    // "highest cannot be lower than lowest" toast and keep the dialog open. 50 and
                    // 200 are stored, the payment row is hidden, and the screen goes back to the
                    // selector.
                    if (paymentDialog.getEndText().isEmpty() || paymentDialog.getStartText().isEmpty()) {
                        ToastUtils.showToast(RequirementActivity.this, "请输入交易消费金额区间");
                        return;
                    }
                    double startPrice = VersionParser.parseDouble(paymentDialog.getStartText());
                    double endPrice = VersionParser.parseDouble(paymentDialog.getEndText());
                    if (startPrice == 0) {
                        ToastUtils.showToast(RequirementActivity.this, "请输入大于0的最低值");
                    } else {
                        if (endPrice < startPrice) {
                            ToastUtils.showToast(RequirementActivity.this, "最高值不能低于最低值");
                        } else {
                            // Only a range that passed both checks reaches here. The row is hidden
                            // before the dialog is dismissed and this activity finishes.
                            requirement.setStartPayment(VersionParser.parseDouble(paymentDialog.getStartText()));
                            requirement.setEndPayment(VersionParser.parseDouble(paymentDialog.getEndText()));
                            updateRangeVisibility(paymentView, requirement.getStartPayment(), requirement.getEndPayment());
                            paymentDialog.dismiss();
                            returnToSelector();
                        }
                    }
                }
            });
            paymentDialog.setStartInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // The two EditTexts are looked up in the dialog's content view, where these fields
            // live, not in the activity layout.
            View contentView = paymentDialog.getContentView();
            EditText startEdit = (EditText) contentView.findViewById(R.id.dialog_double_edit_start_et);
            EditText endEdit = (EditText) contentView.findViewById(R.id.dialog_double_edit_end_et);
            // Watchers are attached only while the dialog is first built, so each field gets
            // exactly one watcher.
            addDecimalLimitWatcher(startEdit);
            addDecimalLimitWatcher(endEdit);
        }
        paymentDialog.show();
    }

    // Keeps at most two digits after the decimal point
    private void addDecimalLimitWatcher(final EditText et_money) {
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Takes the text from the first "." onward, dot included, so a length above 3
                // means more than two decimals. Typing "12.345" gives ".345" (length 4), so the
                // last character is dropped to give "12.34" and the cursor moves to the end.
                // setText fires this listener again, but the shortened text is within the limit,
                // so it stops there.
                int index = charSequence.toString().indexOf(".");
                if (index != -1) {
                    String decimal = charSequence.toString().substring(index);
                    if (decimal.length() > 3) {
                        charSequence = charSequence.subSequence(0, charSequence.length() - 1);
                        et_money.setText(charSequence.toString());
                        et_money.setSelection(charSequence.length());
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * Same flow as the payment dialog, but with integers parsed by VersionParser.parseInt and no
     * decimal watcher. For example, start 0 is refused, start 5 with end 3 is refused, and 2 and 8
     * are stored as startTimes and endTimes.
     */
    private void showTimesDialog() {
        if (timesDialog == null) {
            timesDialog = new DoubleEditDialog(this);
            timesDialog.setTitle("交易次数区间");
            timesDialog.setStartMaxLength(10);
            timesDialog.setEndMaxLength(10);
            timesDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (timesDialog.getEndText().isEmpty() || timesDialog.getStartText().isEmpty()) {
                        ToastUtils.showToast(RequirementActivity.this, "请输入交易次数区间");
                        return;
                    }
                    int startTime = VersionParser.parseInt(timesDialog.getStartText());
                    int endTimer = VersionParser.parseInt(timesDialog.getEndText());
                    if (startTime == 0) {
                        ToastUtils.showToast(RequirementActivity.this, "请输入大于0的最低值");
                    } else {
                        if (endTimer < startTime) {
                            ToastUtils.showToast(RequirementActivity.this, "最高值不能低于最低值");
                        } else {
                            requirement.setStartTimes(VersionParser.parseInt(timesDialog.getStartText()));
                            requirement.setEndTimes(VersionParser.parseInt(timesDialog.getEndText()));
                            updateRangeVisibility(timesView, requirement.getStartTimes(), requirement.getEndTimes());
                            timesDialog.dismiss();
                            returnToSelector();
                        }
                    }
                }
            });
        }
        timesDialog.show();
    }

    /**
     * An empty field or the text "0" gets a toast and keeps the dialog open. Otherwise the days
     * are stored as tradeTimes, and the no-trade row is marked and disabled before going back.
     */
    private void showTradeDaysDialog() {
        if (tradeDialog == null) {
            tradeDialog = new EditDialog(this);
            tradeDialog.setTitle("输入这段时间的天数");
            tradeDialog.setMaxLength(5);
            tradeDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tradeDialog.getText().isEmpty()) {
                        ToastUtils.showToast(RequirementActivity.this, "请输入这段时间的天数");
                    } else {
                        if (tradeDialog.getText().equals("0")) {
                            ToastUtils.showToast(RequirementActivity.this, "请输入大于0的值");
                        } else {
                            requirement.setTradeTimes(VersionParser.parseInt(tradeDialog.getText()));
                            updateItemVisibility(tradeView, requirement.getTradeTimes());
                            // Disabling the opposite row keeps a group from holding both day-based
                            // conditions. onLoadComplete applies the same marking when a loaded
                            // bean already has tradeTimes set.
                            markConflictItem(R.id.activity_requirement_no_trade_rl, R.id.activity_requirement_no_trade_iv, R.id.activity_requirement_no_trade_tv, R.id.activity_requirement_no_trade_notice_tv);
                            noTradeView.setEnabled(false);
                            tradeDialog.dismiss();
                            returnToSelector();
                        }
                    }
                }
            });
        }
        tradeDialog.show();
    }

    /**
     * Mirror of the trade dialog: it stores noTradeTimes and marks and disables the trade row
     * instead.
     */
    private void showNoTradeDaysDialog() {
        if (noTradeDialog == null) {
            noTradeDialog = new EditDialog(this);
            noTradeDialog.setTitle("输入这段时间的天数");
            noTradeDialog.setMaxLength(5);
            noTradeDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noTradeDialog.getText().isEmpty()) {
                        ToastUtils.showToast(RequirementActivity.this, "请输入这段时间的天数");
                    } else {
                        if (noTradeDialog.getText().equals("0")) {
                            ToastUtils.showToast(RequirementActivity.this, "请输入大于0的值");
                        } else {
                            requirement.setNoTradeTimes(VersionParser.parseInt(noTradeDialog.getText()));
                            updateItemVisibility(noTradeView, requirement.getNoTradeTimes());
                            markConflictItem(R.id.activity_requirement_trade_rl, R.id.activity_requirement_trade_iv, R.id.activity_requirement_trade_tv, R.id.activity_requirement_trade_notice_tv);
                            tradeView.setEnabled(false);
                            noTradeDialog.dismiss();
                            returnToSelector();
                        }
                    }
                }
            });
        }
        noTradeDialog.show();
    }

    private void showLevelDialog() {
        if (levelDialog == null) {
            // Confirming stores the level, hides the level row and returns to the selector.
            levelDialog = new VipLevelDialog(this, new VipLevelDialog.OnLevelConfirmListener() {
                @Override
                public void onLevelConfirmed(int level) {
                    requirement.setLevel(level);
                    updateItemVisibility(levelView, requirement.getLevel());
                    levelDialog.dismiss();
                    returnToSelector();
                }
            });
            // The level count is set once, from the bean's max level, when the dialog is created.
            levelDialog.setLevelCount(requirement.getMaxLevel());
        }
        // The selected level is refreshed from the bean on every open, so the dialog reflects the
        // current bean.
        levelDialog.setSelectedLevel(requirement.getLevel());
        levelDialog.show();
    }

    /**
     * Replaces the default back handling without calling super. A new requirement leaves through
     * exitActivity, and an existing one returns to the selector with its current values.
     */
    @Override
    public void onBackPressed() {
        if (isNewRequirement) {
            exitActivity();
        } else {
            returnToSelector();
        }
    }

    /**
     * Every successful confirm ends here, so each saved condition goes straight to the selector.
     * This screen finishes first, the exit animation pair is applied, and then
     * RequirementSelectorActivity starts with the bean as the "requirement" extra.
     */
    private void returnToSelector() {
        finish();
        overridePendingTransition(R.anim.enter_stay, R.anim.push_out_style);
        Intent intent = new Intent(this, RequirementSelectorActivity.class);
        intent.putExtra("requirement", requirement);
        startActivity(intent);
    }


}
