/*
 * Lets the user choose between two withdrawal methods, a WeChat account and a bank card, and
 * returns the choice to the caller under the "method" extra. Method data comes from a
 * WithdrawCommissionInfoBean, either passed in as the "data" extra or fetched from GuiderApi when
 * absent, and fillMethodsFromInfo sorts it into one bean per method. refreshMethodView then draws
 * titles, pictures and check marks and shows either the bound account with a confirm button or a
 * bind button. Binding WeChat goes through a dialog whose callback sets resultPending, which
 * onResume turns into a result. Binding a bank card starts another activity whose OK result is
 * forwarded.
 */
package app.valrelin.view.commission;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.center.ViewBackgroundHelper;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.commission.WithdrawCommissionInfoBean;
import app.valrelin.model.javabean.commission.WithdrawMethodBean;
import app.valrelin.view.BaseActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;

import java.util.List;

public class WithdrawMethodActivity extends BaseActivity {

    /**
     * Fallback for the "method" extra, so selectedMethod is always 1 or whatever the caller sent.
     */
    private static final int DEFAULT_METHOD_TYPE = 1;

    @Bind(R.id.tv_title)
    TextView tvTtitle;
    @Bind(R.id.wechat_tv)
    TextView wechatTv;
    @Bind(R.id.wechat_checked_iv)
    ImageView wechatCheckedIv;
    @Bind(R.id.bank_tv)
    TextView bankTv;
    @Bind(R.id.bank_checked_iv)
    ImageView bankCheckedIv;
    @Bind(R.id.account_llyt)
    LinearLayout accountLlyt;
    @Bind(R.id.account_icon_iv)
    ImageView accountIconIv;
    @Bind(R.id.account_nick_tv)
    TextView accountNickTv;
    @Bind(R.id.account_name_tv)
    TextView accountNameTv;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.account_rlyt)
    RelativeLayout accountRlyt;
    /**
     * A value of 1 draws the WeChat row as checked; any other value draws the bank row as checked.
     */
    private int selectedMethod = DEFAULT_METHOD_TYPE;
    private WithdrawMethodBean wechatMethod;
    private WithdrawMethodBean bankMethod;
    @Bind(R.id.wechat_pic_iv)
    ImageView wechatPicIv;
    @Bind(R.id.bank_pic_iv)
    ImageView bankPicIv;
    @Bind(R.id.bind_btn)
    Button bindBtn;
    /**
     * Created on first use and reused, so only one dialog instance exists per activity.
     */
    private WithdrawWechatBindDialog authDialog;
    @Bind(R.id.wechat_recomm_tv)
    TextView wechatRecommTv;
    @Bind(R.id.bank_recomm_tv)
    TextView bankRecommTv;
    @Bind(R.id.account_main_llyt)
    LinearLayout accountMainLlyt;

    /**
     * Set by the dialog's click callback and read in onResume, so the result is delivered the next
     * time this activity resumes.
     */
    private boolean resultPending;
    /**
     * Assigned only in clearFirstTimeFlag and in the load callback.
     */
    private WithdrawCommissionInfoBean commissionInfo;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound fields; anything that runs after this and touches a view field would
        // get null.
        ButterKnife.unbind(this);
        // A dialog still showing when its activity goes away leaks its window, hence the dismiss.
        if (authDialog != null) {
            if (authDialog.isShowing()) {
                authDialog.dismiss();
            }
            authDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resultPending) {
            // Cleared before finishing so a second resume cannot set the result twice.
            resultPending = false;
            Intent intent = new Intent();
            intent.putExtra("method", selectedMethod);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_withdraw_method, R.layout.title_default2);

        //加载数据
        if (commissionInfo == null) {
            onLoadComplete();
        } else {
            // A non-null value here can only come from the "data" extra read in
            // clearFirstTimeFlag, so the screen is filled without a network call.
            fillMethodsFromInfo();
            refreshMethodView(false);
        }
    }

    private void fillMethodsFromInfo() {
        // Tags are hidden first so a refill shows only the tags the current list marks as
        // recommended.
        bankRecommTv.setVisibility(View.GONE);
        wechatRecommTv.setVisibility(View.GONE);
        List<WithdrawMethodBean> methodList = commissionInfo.getWithdrawMethodList();
        // A null list leaves both beans as they were and the tags hidden.
        if (methodList == null) {
            return;
        }
        // Only method codes 1 and 2 are kept, and a later entry with the same code
        // replaces an earlier one.
        for (int i = 0; i < methodList.size(); i++) {
            // A null element in the list would throw on the next line.
            WithdrawMethodBean methodBean = methodList.get(i);
            if (methodBean.getWithdrawMethod() == 1) {
                bankMethod = methodBean;
                if (bankMethod.getIsRecomm() == 1) {
                    bankRecommTv.setVisibility(View.VISIBLE);
                }
            } else if (methodBean.getWithdrawMethod() == 2) {
                wechatMethod = methodBean;
                if (wechatMethod.getIsRecomm() == 1) {
                    wechatRecommTv.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        hideLoading();
        ButterKnife.bind(this);
        // The title is set here because the views are bound on the line above.
        tvTtitle.setText("提现方式");
        //设置推荐背景
        ViewBackgroundHelper.getInstance().setPrimaryStrokeBackground(wechatRecommTv);
        ViewBackgroundHelper.getInstance().setPrimaryStrokeBackground(bankRecommTv);
    }

    @Override
    public void clearFirstTimeFlag() {
        super.clearFirstTimeFlag();
        // Missing extra gives 1; the value is not range-checked.
        selectedMethod = getIntent().getIntExtra("method", DEFAULT_METHOD_TYPE);
        // Null when the caller sent no "data" extra, which sends onCreate to the network load.
        commissionInfo = (WithdrawCommissionInfoBean) getIntent().getSerializableExtra("data");
    }

    /**
     * With switchable true it only flips the selection and redraws check marks and the account
     * area; with false it also fills titles and pictures from the beans.
     */
    private void refreshMethodView(boolean switchable) {
        if (switchable) {
            // Either row flips the selection regardless of which was tapped: 1 becomes 2, and 2 or
            // any other value becomes 1.
            if (selectedMethod == 1) {
                selectedMethod = 2;
            } else {
                selectedMethod = 1;
            }
        } else {
            //初始化图片和文字
            if (wechatMethod != null) {
                // An empty URL skips loading, leaving whatever image the layout already shows.
                if (!StringUtils.isEmpty(wechatMethod.getPicUrl())) {
                    ImageLoader.getInstance().displayImage(wechatMethod.getPicUrl(), wechatPicIv);
                }
                wechatTv.setText(wechatMethod.getTitle());
            }
            if (bankMethod != null) {
                if (!StringUtils.isEmpty(bankMethod.getPicUrl())) {
                    ImageLoader.getInstance().displayImage(bankMethod.getPicUrl(), bankPicIv);
                }
                bankTv.setText(bankMethod.getTitle());
            }
        }
        //设置选中状态
        if (selectedMethod == 1) {
            // Check marks change even when the matching bean is null.
            wechatCheckedIv.setImageResource(R.drawable.ic_dagou);
            bankCheckedIv.setImageResource(R.drawable.ic_uncheck_grey_round);
            // With no bean, the account area, bind button and confirm button keep their previous
            // visibility.
            if (wechatMethod != null) {
                if (wechatMethod.getIsBind()) {
                    accountMainLlyt.setVisibility(View.VISIBLE);
                    bindBtn.setVisibility(View.GONE);
                    confirmBtn.setVisibility(View.VISIBLE);
                    showAccount(wechatMethod);
                } else {
                    accountMainLlyt.setVisibility(View.GONE);
                    bindBtn.setVisibility(View.VISIBLE);
                    bindBtn.setText("去绑定");
                    confirmBtn.setVisibility(View.GONE);
                }
            }
        } else {
            wechatCheckedIv.setImageResource(R.drawable.ic_uncheck_grey_round);
            bankCheckedIv.setImageResource(R.drawable.ic_dagou);
            if (bankMethod != null) {
                if (bankMethod.getIsBind()) {
                    accountMainLlyt.setVisibility(View.VISIBLE);
                    bindBtn.setVisibility(View.GONE);
                    confirmBtn.setVisibility(View.VISIBLE);
                    showAccount(bankMethod);
                } else {
                    accountMainLlyt.setVisibility(View.GONE);
                    bindBtn.setVisibility(View.VISIBLE);
                    bindBtn.setText("去添加");
                    confirmBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showAccount(WithdrawMethodBean method) {
        // Logo, nickname and real name come straight from the bean with no empty check.
        ImageLoader.getInstance().displayImage(method.getLogoUrl(), accountIconIv);
        accountNickTv.setText(method.getName());
        accountNameTv.setText(method.getRealName());
    }

    @OnClick({R.id.ibt_back, R.id.wechat_llyt, R.id.bank_llyt, R.id.account_llyt, R.id.confirm_btn, R.id.bind_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                exitActivity();
                break;
            case R.id.wechat_llyt:
            case R.id.bank_llyt:
                // Both rows share one path because refreshMethodView toggles rather than selecting
                // a specific method.
                refreshMethodView(true);
                break;
            case R.id.account_llyt:
            case R.id.bind_btn:
                if (selectedMethod == 1) {//微信
                    // Guards against a list that held no code 2 entry, in which case wechatMethod
                    // stays null.
                    if (wechatMethod == null) {
                        showErrorMessage("数据错误");
                        break;
                    }
                    showAuthDialog(wechatMethod.getWechartAuthUrl());
                } else {//银行卡
                    // Request code 1 is the one onActivityResult checks for.
                    startActivityForResult(new Intent(this, BindBankCardActivity.class), 1);
                }
                break;
            case R.id.confirm_btn:
                // Returns the current selection to the caller and closes, the same payload
                // onResume and onActivityResult send.
                Intent intent = new Intent();
                intent.putExtra("method", selectedMethod);
                setResult(RESULT_OK, intent);
                exitActivity();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the bank-card request is forwarded; a cancel leaves this screen
        // open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A null result intent is replaced so the "method" extra can still be attached.
            if (data == null) {
                data = new Intent();
            }
            data.putExtra("method", selectedMethod);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void showAuthDialog(String url) {
        if (authDialog == null) {
            // The callback only sets the flag; the result is sent later from onResume, not from
            // the dialog.
            authDialog = new WithdrawWechatBindDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resultPending = true;
                }
            });
        }
        // The bind URL is refreshed on every show, so a reused dialog follows the current bean.
        if (wechatMethod != null) {
            authDialog.setBindUrl(wechatMethod.getWechartAuthUrl());
        }
        authDialog.show();
    }

    private void onLoadComplete() {
        bankRecommTv.setVisibility(View.GONE);
        wechatRecommTv.setVisibility(View.GONE);
        // Tags are hidden before the request so they stay hidden if the call fails.
        GuiderApi.getInstance().getWithdrawCommissionInfo(AppSettings.currentGuider.getGuiderId(), new ApiRequest(this) {
            @Override
            public void onSuccess(JsonResult jsonResult) throws Exception {
                JsonHelper help = new JsonHelper<>();
                if (jsonResult.isOk()) {
                    // A failed result or a null parse leaves the beans and views untouched.
                    commissionInfo = (WithdrawCommissionInfoBean) help.fromJson(jsonResult.getData(),
                            WithdrawCommissionInfoBean.class);
                    if (commissionInfo != null) {
                        // If the result is not ok or parses to null, the view stays as it was.
                        fillMethodsFromInfo();
                        refreshMethodView(false);
                    }
                }
            }

            // Nothing is done when the request finishes, whatever its outcome.
            @Override
            public void onFinished(int i) {
            }
        });
    }
}
