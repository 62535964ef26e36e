/*
 * Lets a guider withdraw available commission either to a bank card or to a qqw account, with one
 * tab and one set of controls for each. onPreInit binds views, installs input watchers, opens the
 * qqw tab and builds the success dialog; clearFirstTimeFlag then picks the withdrawal type from
 * the intent and requests commission info, while onResume reloads bank card info. Each commission
 * response fills the available amount and the min/max limits, which the watchers compare against
 * on every keystroke to enable or disable the submit buttons. A bank withdrawal runs
 * validateWithdraw, then requestWithdraw, then withdrawCallback; onLoadComplete closes the page
 * and hands commissionUpdated back to the caller.
 */
package app.valrelin.view.commission;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.customView.VerifyCodeDialog;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.widget.BaseDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现页面
 */
public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener,VerifyCodeDialog.AgentBoundListener {
	private TextView titleTv;

	/**
	 * Tab buttons; switchTab shows either bankLayout or qqwLayout.
	 */
	private Button btnToQqw, btnToBank;

	private LinearLayout bankLayout, qqwLayout;
	private Button qqwWithdrawBtn;// 钱钱猪的提现按钮
	private LinearLayout hintLayout;// 绑定钱钱猪的提示区
	private RelativeLayout qqwWithdrawLayout;// 绑定导购端可提现金额至钱钱猪区域

	private VerifyCodeDialog qqwAccountDialog;// 钱钱猪帐号编辑对话框

	private TextView qqwAccountTv;// 钱钱猪账号

	private TextView bankCardInfoTv; // 银行卡信息： "中国农业银行(4444)"
	private TextView bankCardUsernameTv; // 银行卡持卡人
	private EditText cashMoneyEt; // 可体现金额
	private EditText cashMoneyEtQqw; // 可体现金额
	private TextView totalWithdrawTv; // 总可提现金额
	private TextView totalWithdrawQqwTv; // 总可提现金额
	private TextView withdrawAllTv,withdrawAllQqwTv; // 全部提现
	private Button withdrawBtn; // 提交提现金额
	private LinearLayout withdrawMoneyLayout;
	private TextView withdrawMoneyTxt; // 提现到账金额

	private TextView realIncomeTv; // 真实到账
	private TextView reduceIncomePercentTv;
	private TextView cashToBalanceTv;
	private TextView tipsTv;
	private TextView typeTv;

	/**
	 * Shown after a successful bank withdrawal; its submit button closes the page through
	 * onLoadComplete.
	 */
	private BaseDialog withdrawDialog;  

	/**
	 * Set from the intent extra and from each successful commission response; the btn_to_bank
	 * click reads it, so it must be set before that tab is tapped.
	 */
	private PerformanceAndCommissionBean performanceBean;

	/** 可提现金额 **/
	private double enableWithdrawCommission = 0;
	/** 最低提现金额 **/
	private double minWithdrawAmount = 0;
	/** 最大提现金额 **/
	private double maxWithdrawAmount = 0;

	/**
	 * "0" or "1", chosen in clearFirstTimeFlag; sent with the bank withdrawal and used by
	 * showPerformance to pick the tax percentage, so it must be set before any commission response
	 * arrives.
	 */
	private String withdrawType; // 0 店代提现，1 会员提现
	
	private boolean isFirstLoad = true; // 是否第一次加载

	/**
	 * Always two decimals, e.g. 12.5 becomes "12.50".
	 */
	DecimalFormat moneyFormat = new DecimalFormat("0.00");
	
	/**
	 * Becomes 1 after a successful bank withdrawal and is returned to the caller by
	 * onLoadComplete.
	 */
	private int commissionUpdated = 0; // 佣金是否已经更新,0=未更新，1=已更新
	
	/**
	 * -1 means no qqw account is bound; updated from commission info or onAgentBound, and checked
	 * by every qqw click handler.
	 */
	private Long easyAgentId= -1L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates the page layout together with the shared title bar layout.
		super.setupContent(savedInstanceState, R.layout.activity_withdrawals, R.layout.title_default2);
		
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so returning from MyBindBankActivity shows the newly bound card.
		loadBankInfo();
	}

	/*-------------------- 继承自BaseActivity的函数 begin --------*/
	@Override
	public void onPreInit() {
		super.onPreInit();
		titleTv = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.ibt_back).setOnClickListener(this);

		hideLoading();

		bankCardInfoTv = (TextView) findViewById(R.id.bankcard_info_tv);
		bankCardUsernameTv = (TextView) findViewById(R.id.bankcard_username_tv);

		cashMoneyEt = (EditText) findViewById(R.id.cash_money_et);
		cashMoneyEtQqw = (EditText) findViewById(R.id.cash_money_et_qqw);

		totalWithdrawTv = (TextView) findViewById(R.id.total_withdraw_monty_tv);
		totalWithdrawQqwTv = (TextView) findViewById(R.id.total_withdraw_monty_tv_qqw);

		withdrawAllTv = (TextView) findViewById(R.id.withdrawals_all_tv);
		withdrawAllQqwTv = (TextView) findViewById(R.id.withdrawals_all_tv_qqw);

		tipsTv = (TextView) findViewById(R.id.tips_tv);
		
		typeTv = (TextView) findViewById(R.id.tv_type);
		
		qqwAccountTv = (TextView) findViewById(R.id.txt_qqw_account);

		cashToBalanceTv = (TextView) findViewById(R.id.txt_cash_money_et);

		withdrawMoneyLayout = (LinearLayout) findViewById(R.id.withdrawals_money_ll);

		hintLayout = (LinearLayout) findViewById(R.id.layout_hint);
		qqwWithdrawLayout = (RelativeLayout) findViewById(R.id.layout_withdraw_qqw);


		withdrawMoneyTxt = (TextView) findViewById(R.id.withdrawals_money_txt);
		withdrawBtn = (Button) findViewById(R.id.withdrawals_btn);
		qqwWithdrawBtn = (Button) findViewById(R.id.withdrawals_qqw_btn);

		// 小数点后只能输入2位
		cashMoneyEt.addTextChangedListener(new MoneyInputWatcher(R.id.cash_money_et));
		cashMoneyEtQqw.addTextChangedListener(new MoneyInputWatcher(R.id.cash_money_et_qqw));

		realIncomeTv = (TextView) findViewById(R.id.tv_real_income);

		reduceIncomePercentTv = (TextView) findViewById(R.id.tv_reduceincome_percent);

		btnToQqw = (Button) findViewById(R.id.btn_to_qqw);
		btnToBank = (Button) findViewById(R.id.btn_to_bank);

		bankLayout = (LinearLayout) findViewById(R.id.layout_bank);

		qqwLayout = (LinearLayout) findViewById(R.id.layout_qqw);

		withdrawAllTv.setOnClickListener(this);
		withdrawBtn.setOnClickListener(this);

		bankCardInfoTv.setOnClickListener(this);
		bankCardUsernameTv.setOnClickListener(this);
		btnToQqw.setOnClickListener(this);
		btnToBank.setOnClickListener(this);
		qqwWithdrawLayout.setOnClickListener(this);
		qqwWithdrawBtn.setOnClickListener(this);
		withdrawAllQqwTv.setOnClickListener(this);

		// The qqw tab is the one shown first.
		switchTab(R.id.btn_to_qqw);

		// Built here so withdrawDialog exists before any withdrawal response can call show().
		initDialog();
	}

	@Override
	public void clearFirstTimeFlag() {
		isFirstLoad = false;
		
		Intent intent = this.getIntent();
		// Only the extra "member" with value "member" selects member withdrawal; anything else,
		// including no extra, selects type "0".
		if (!StringUtils.isEmpty(intent.getStringExtra("member")) && intent.getStringExtra("member").equals("member")) {
			titleTv.setText("提现到会员账户");
			typeTv.setText("");
			withdrawType = "1";
		}else {
			titleTv.setText("");
			typeTv.setText("");
			withdrawType = "0";
		}

		// Commission info is requested before the intent bean is stored, so the intent bean serves
		// until the response replaces it and calls showPerformance.
		refreshPerformance();
		performanceBean = (PerformanceAndCommissionBean) intent.getSerializableExtra("PerformanceAndCommissionBean");
		
		
		// Passing true disables and greys both buttons; only the text watchers enable them.
		setWithdrawEnabled(true);
		setQqwWithdrawEnabled(true);

	}

	/*-------------------- 继承自BaseActivity的函数 end --------*/

	private void loadBankInfo() {
		GuiderApi.getInstance().getGuiderBankInfo(AppSettings.currentGuider.getGuiderId(), new ApiRequest(this) {
			@Override
			public void onSuccess(JsonResult result) throws Exception {
				// Results that are not ok leave the bank labels unchanged.
				if (result.isOk()) {
					String content;
					try {
						content = result.getData();
						JSONObject jsonObject;
						jsonObject = new JSONObject(content);
						String realName = jsonObject.optString("bankRealName");
						String bankCardNo = jsonObject.optString("bankCardNo");
						String bankName = jsonObject.optString("bankName");
						// Spaces are removed before taking the suffix, e.g. "6222 0000 1234"
						// becomes "622200001234" and shows as "(1234)"; numbers of four digits or
						// fewer show whole.
						bankCardNo = bankCardNo.replace(" ", "");
						String bankCardNoSuffix = bankCardNo;
						if (bankCardNo.length() > 4) {
							// 只显示后四位
							bankCardNoSuffix = bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());
						}
						bankCardInfoTv.setText(bankName + "(" + bankCardNoSuffix + ")");
						bankCardUsernameTv.setText(realName);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onFinished(int requestId) {

			}

			@Override
			public void onResponseData(JsonResult result) {
				super.onResponseData(result);
			}
		});
	}

	/**
	 * 获取业绩佣金信息
	 */
	private void fetchPerformance() {
		// Same request as refreshPerformance but logs the raw data; called after each bank
		// withdrawal response so the limits and balance reflect the new total.
		GuiderApi.getInstance().getGuiderCommissionInfo(AppSettings.currentGuider.getGuiderId(), new ApiRequest(this) {

			public void onFinished(int id) {

			};

			@Override
			public void onSuccess(JsonResult result) throws Exception {

				LogUtils.error(result.getData().toString());

				JsonHelper jsonHelper = new JsonHelper<Object>();

				if (result.isOk()) {
					performanceBean = (PerformanceAndCommissionBean) jsonHelper.fromJson(result.getData(),
							PerformanceAndCommissionBean.class);
					showPerformance(performanceBean);
				}
			}

		});
	}

	/**
	 * 检查提现条件
	 */
	private void validateWithdraw() {
		// Reads the bank amount field, which the watcher has already limited to two decimals.
		String withdrawStr = cashMoneyEt.getText().toString();
		if (StringUtils.isEmpty(withdrawStr)) {
			ToastUtils.showToast(this, "提现金额不能为空!");
			return;
		}

		double amount = Double.parseDouble(withdrawStr);
		// Checks the minimum and then the maximum; the available-balance bound is handled by
		// checkBankAmount keeping the button disabled.
		if (amount < minWithdrawAmount) {
			ToastUtils.showToast(this, "提现金额不能小于" + minWithdrawAmount);
			return;
		}

		if (amount > maxWithdrawAmount) {
			ToastUtils.showToast(this, "提现金额不能大于" + maxWithdrawAmount);
			return;
		}

		// The original string is sent, not the parsed double, so the server gets the digits as
		// typed.
		requestWithdraw(withdrawStr);
	}

	/**
	 * One shared callback for every bank withdrawal; on an ok result it marks the commission as
	 * updated and shows the success dialog, otherwise it toasts the server message.
	 */
	ApiRequest withdrawCallback = new ApiRequest(this) {

		public void onFinished(int id) {

		};

		public void onSuccess(com.sylarix.module.network.JsonResult result) throws Exception {

			if (result.isOk()) {
				commissionUpdated = 1;
				withdrawDialog.show();
			} else {
				ToastUtils.showToast(WithdrawalsActivity.this, result.getMessage());
			}
		}

		public void onResponseData(com.sylarix.module.network.JsonResult result) {
			super.onResponseData(result);

			// Also toasts the server message and refreshes commission info on every response.
			ToastUtils.showToast(WithdrawalsActivity.this, result.getMessage());

			//刷新数据
			fetchPerformance();
		}

		;
	};

	/**
	 * 请求提现
	 * 
	 * @param amount 提现金额
	 */
	private void requestWithdraw(String amount) {
		// 上面已经进行了非空检查
		withdrawCallback.setShowToast(false);
		// Ties this request to the withdraw button view.
		withdrawCallback.attachView(findViewById(R.id.withdrawals_btn));
		// The guider id is sent as a string, along with withdrawType, which tells the server which
		// kind of withdrawal this is.
		GuiderApi.getInstance().submitWithdrawCommission("" + AppSettings.currentGuider.getGuiderId(), amount,
				withdrawType, withdrawCallback);

	}

	/**
	 * Does nothing for a null bean. Otherwise it stores the agent id and limits, fills labels
	 * according to withdrawType, and prepares the bank input. Example: available 500, min 100, max
	 * 300 takes the over-max branch; with max under 10000 the label reads "全部提现(上限300.00", the
	 * field gets focus and the keyboard opens. With available 50 and min 100, nothing after the
	 * totals changes. Each branch that changes the bank button passes true to setWithdrawEnabled,
	 * which disables it until valid input is typed.
	 */
	private void showPerformance(PerformanceAndCommissionBean performance) {
		if (performance != null) {
			// Only when this is -1 does the qqw account label show as unbound and the bind dialog
			// become reachable.
			easyAgentId = performance.getEasyAgentId();
			if(easyAgentId==-1){
				//未绑定钱钱猪
				qqwAccountTv.setText("");
				
			}else{
				//已绑定钱钱猪
				qqwAccountTv.setText(performance.getPhone());
				// Removing the compound drawables leaves just the bound phone number.
				qqwAccountTv.setCompoundDrawables(null, null, null, null);
				
			}
			if (withdrawType.equals("1")) {
				reduceIncomePercentTv.setText(performance.getMemberAcountTaxPercentage() + "");
				// Member withdrawals show the guider's mobile number in place of bank card info
				// and hide the card holder line.
				bankCardInfoTv.setText("" + AppSettings.currentGuider != null ? AppSettings.currentGuider.getMobile() : "");
	      if (bankCardUsernameTv.getVisibility() == View.VISIBLE) {
					bankCardUsernameTv.setVisibility(View.GONE);
				}
			} else {
				reduceIncomePercentTv.setText(performance.getBackAcountTaxPercentage() + "");
			}

			// Stored in fields that are read by checkBankAmount, checkQqwAmount and the "withdraw
			// all" handlers.
			enableWithdrawCommission = performance.getEnableWithdrawCommission();

			minWithdrawAmount = performance.getMinWithdrawAmount();
			maxWithdrawAmount = performance.getMaxWithdrawAmount();


			// Both tabs show the same available total.
			totalWithdrawTv.setText("可提现金额¥" + moneyFormat.format(enableWithdrawCommission) + ",");
			totalWithdrawQqwTv.setText("可提现金额¥" + moneyFormat.format(enableWithdrawCommission) + ",");

			if (enableWithdrawCommission < minWithdrawAmount) {
				// 总可提现金额小于最小提现金额，不做处理
			} else if (enableWithdrawCommission > maxWithdrawAmount) {
				// 总可提现金额大于最大提现金额，则显示上限
				if (maxWithdrawAmount >= 10000) {
					
					withdrawAllTv.setText("");
				} else {
					withdrawAllTv.setText("全部提现(上限" + moneyFormat.format(maxWithdrawAmount) + "");
				}

				cashMoneyEt.setFocusableInTouchMode(true);
				cashMoneyEt.requestFocus();
				// 延迟弹出键盘
				showKeyboardDelayed();

				setWithdrawEnabled(true);

			} else {
				withdrawAllTv.setText("");
				// 延迟弹出键盘
				showKeyboardDelayed();
				setWithdrawEnabled(true);
			}
		}
	}

	/**
	 * Built once; the submit button dismisses the dialog and closes the page, which returns
	 * commissionUpdated (1 at that point) to the caller.
	 */
	private void initDialog() {
		withdrawDialog = new BaseDialog(this, R.layout.dialog_withdraw, R.style.dialog_common) {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_withdraw_submit_btn:
					withdrawDialog.dismiss();
					onLoadComplete();

					break;
				default:
					break;
				}

			}

			@Override
			public void createContent() {
				super.createContent();
				findViewById(R.id.dialog_withdraw_submit_btn).setOnClickListener(this);
			}
		};
		withdrawDialog.initDialog();
	}

	// 设置提现按钮状态，传 true 时按钮置灰不可点

	private void setWithdrawEnabled(boolean isEnable) {
		// True disables and greys; false enables and shows the red background. checkBankAmount
		// passes false only when the amount is within every bound.
		if (isEnable) {
			withdrawBtn.setEnabled(false);
			withdrawBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_oval_gray));
		} else {
			withdrawBtn.setEnabled(true);
			withdrawBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_oval_red));
		}
	}

	private void setQqwWithdrawEnabled(boolean isEnable) {
		// Same inverted meaning as setWithdrawEnabled, applied to the qqw button.
		if (isEnable) {
			qqwWithdrawBtn.setEnabled(false);
			qqwWithdrawBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_oval_gray));
		} else {
			qqwWithdrawBtn.setEnabled(true);
			qqwWithdrawBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_btn_oval_red));
		}
	}

	/**
	 * 切换提示和总可提现、全部提现
	 * 
	 * @param isTips 是否显示提示
	 */
	public void setTipsVisible(boolean isTips) {
		// The tip text and the total/withdraw-all labels share one spot, so only one of them is
		// visible at a time.
		if (isTips) {
			totalWithdrawTv.setVisibility(View.GONE);
			withdrawAllTv.setVisibility(View.GONE);
			tipsTv.setVisibility(View.VISIBLE);
		} else {
			totalWithdrawTv.setVisibility(View.VISIBLE);
			withdrawAllTv.setVisibility(View.VISIBLE);
			tipsTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			// Back goes through onLoadComplete so the caller still gets the result intent.
			onLoadComplete();
			break;
		case R.id.btn_to_qqw:
			switchTab(R.id.btn_to_qqw);
			break;
		case R.id.btn_to_bank:
			if (!StringUtils.isEmpty(""+performanceBean.getIsBindBank())) {
				// 0 means no bank card is bound, so the bind dialog opens instead of the bank tab.
				if(performanceBean.getIsBindBank()==0){
					 showBindBankDialog();
				}else{
					switchTab(R.id.btn_to_bank);
				}
			}
			break;

		case R.id.bankcard_username_tv: // 银行账号
		case R.id.bankcard_info_tv: // 银行账号

			Intent intent = new Intent(this, MyBindBankActivity.class);
			startActivity(intent);

			break;

		case R.id.withdrawals_all_tv: // 全部提现
			hideKeyboard(v);
			// Fills the field with the smaller of the available amount and the max, e.g. available
			// 500, max 300 gives "300.0". setText fires the watcher, which trims the decimals and
			// re-checks the amount.
			if (enableWithdrawCommission > maxWithdrawAmount) {
				// 如果总可提现金额 > 最高提现金额，则能最多提现“最高提现金额”
				cashMoneyEt.setText("" + maxWithdrawAmount);
			} else {
				cashMoneyEt.setText("" + enableWithdrawCommission);
			}
			break;
		case R.id.withdrawals_btn: // 提交 提现
			hideKeyboard(v);
			// 检查符合条件 提交提现
			validateWithdraw();

			break;


		case R.id.layout_withdraw_qqw: // 绑定导购端可提现金额至钱钱猪区域
			
			// Only an unbound account opens the bind dialog; taps do nothing once an account is
			// bound.
			if(easyAgentId==-1){
				//未绑定钱钱猪
				qqwAccountDialog = new VerifyCodeDialog(this);
				qqwAccountDialog.setAgentListener(this);
				qqwAccountDialog.setCanceledOnTouchOutside(false);
				qqwAccountDialog.show();
			}
			
			
			break;
		

		case R.id.withdrawals_all_tv_qqw: // 全部提现  导购转钱钱猪
			
			if(easyAgentId==-1){
				//未绑定钱钱猪
				ToastUtils.show(this, "");
				
			}else{
				//已绑定钱钱猪
				//全部可提现导购端至钱钱猪
				cashMoneyEtQqw.setText(""+enableWithdrawCommission);
			}
			
			
			break;
		case R.id.withdrawals_qqw_btn: // 导购转钱钱猪
			
			if(easyAgentId==-1){
				//未绑定钱钱猪
				ToastUtils.show(this, "");
				cashMoneyEtQqw.setText("");
			}else{
				//已绑定钱钱猪
				//可提现导购端至钱钱猪
				transferToBalance(""+AppSettings.currentGuider.getGuiderId(),""+easyAgentId,cashMoneyEtQqw.getText().toString().trim());
			}
			
			break;

		default:
			break;
		}
	}

	/**
	 * Sets selection state, text colours and layout visibility for the chosen tab; any other id is
	 * ignored.
	 */
	private void switchTab(int viewId) {
		switch (viewId) {
		case R.id.btn_to_qqw:
			btnToQqw.setSelected(true);
			btnToBank.setSelected(false);
			btnToQqw.setTextColor(Color.parseColor(""));
			btnToBank.setTextColor(Color.parseColor(""));
			bankLayout.setVisibility(View.GONE);
			qqwLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_to_bank:
			btnToBank.setSelected(true);
			btnToQqw.setSelected(false);
			btnToBank.setTextColor(Color.parseColor(""));
			btnToQqw.setTextColor(Color.parseColor(""));
			bankLayout.setVisibility(View.VISIBLE);
			qqwLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}
	/**
	 * 关闭页面
	 */
	public void onLoadComplete() {
		
		  // Returns result code 1 with commissionUpdated under the extra key, then leaves the
		  // page.
		  Intent intent = new Intent();
		  intent.putExtra("EXTRA_WITHDRAW_COMMISSION_IS_UPDATE",
				  commissionUpdated); 
		  setResult(1, intent); 
		  exitActivity();
	}

	private void hideKeyboard(View view) {
		// 强制隐藏键盘
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 延迟显示键盘
	 */
	private void showKeyboardDelayed() {
		// Waits 500 ms before opening the keyboard on the bank field, after the focus request in
		// showPerformance.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(cashMoneyEt, 0);
			}
		}, 500);
	}
	
	/**
	 * 可提现金额转到钱钱猪
	 */
	private void transferToBalance(String guiderId,String balanceUserId,String balanceMoney){
		// This callback receives a raw JSONObject and wraps it in a JsonResult. An ok result
		// closes the page; a code-one result toasts the server message; any other result toasts a
		// generic text; a network failure shows the network error toast.
		GuiderApi.getInstance().cashToBalance(guiderId, balanceUserId, balanceMoney, new LoadingCallback(this) {

			@Override
			public void onSuccess(JSONObject response) {
				LogUtils.debug(com.sylarix.module.base.BaseModuleActivity.TAG,"cashToBalance="+response);
				JsonResult jsonResult = new JsonResult(response);
				if(jsonResult.isOk()){
					
					ToastUtils.show(activity, "");
					//成功后关闭页面
					onLoadComplete();
					
				}else{
					
					if(jsonResult.isCodeOne()){
						ToastUtils.show(activity,jsonResult.getMessage());
					}else{
						ToastUtils.show(activity, "");
					}
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				ToastUtils.showNetworkError(activity);
			}
		});
	}

	/* 实现接口，完成认证回调操作 */
	@Override
	public void onAgentBound(String phone, String agentId) {
		// Dismisses the bind dialog only if it is still showing, then shows the bound phone.
		if (qqwAccountDialog != null && qqwAccountDialog.isShowing()) {
			qqwAccountDialog.dismiss();
		}
		qqwAccountTv.setText(phone);

		// Enables the qqw actions without a new commission request; an agentId that is not a
		// decimal number throws NumberFormatException.
		easyAgentId = Long.valueOf(agentId);
	}


	/**
	 * 检查银行卡提现输入的金额
	 */
	private void checkBankAmount(){
		// Checks run in this order: empty or zero, below min, above max, above available, else
		// enable. Example with min 10, max 300, available 200: "5" shows the minimum tip, "250"
		// shows the balance tip, and "150" enables the button.
		String amountStr = cashMoneyEt.getText().toString();

		if (StringUtils.isEmpty(amountStr)) {
			setWithdrawEnabled(true);
			setTipsVisible(false);
		} else {
			// Safe to parse here, since limitDecimalInput has already turned a leading "." into
			// "0.".
			double amount = Double.parseDouble(amountStr);
			if (amount == 0) {
				setWithdrawEnabled(true);
				setTipsVisible(false);
			} else if (amount < minWithdrawAmount) {
				// 提现金额小于最低提现金额
				tipsTv.setText("单次提现不能少于¥" + moneyFormat.format(minWithdrawAmount));
				setWithdrawEnabled(true);
				setTipsVisible(true);
			} else if (amount > maxWithdrawAmount) {
				// 提现金额大于最大提现金额
				tipsTv.setText("单次提现不能超过¥" + moneyFormat.format(maxWithdrawAmount));
				setWithdrawEnabled(true);
				setTipsVisible(true);
			} else if (amount > enableWithdrawCommission) {
				// 可提现金额小于输入提现的金额
				tipsTv.setText("输入金额超过可提现余额");
				setWithdrawEnabled(true);
				setTipsVisible(true);

				// 显示真实到账金额
				realIncomeTv.setText("" + String.format("", amount * 0.8));

			} else {
				setWithdrawEnabled(false);
				setTipsVisible(false);
			}

			if (!"".equals(amountStr)) {

				// BigDecimal keeps the typed decimal exact, so the 80% figure has no double
				// rounding error. FLOOR with two decimals gives "12.35" → 9.880 → "9.88" and
				// "0.01" → 0.008 → "0".
				BigDecimal amountDecimal = new BigDecimal(amountStr);

				BigDecimal ratio = new BigDecimal("0.8");

				BigDecimal multiplyN = amountDecimal.multiply(ratio);

				DecimalFormat df = new DecimalFormat();
				df.setMaximumFractionDigits(2);
				df.setGroupingSize(0);
				df.setRoundingMode(RoundingMode.FLOOR);
				cashToBalanceTv.setText(df.format(multiplyN));
			} else {
				cashToBalanceTv.setText("");
			}

		}
	}

	/**
	 * 检查钱钱猪提现输入的金额
	 */
	private void checkQqwAmount(){
		// Unlike the bank check, this has no min/max bounds: the button is disabled on empty
		// input, zero, or more than the available amount, and enabled otherwise.
		String amountStr = cashMoneyEtQqw.getText().toString();

		if (StringUtils.isEmpty(amountStr)) {
			setQqwWithdrawEnabled(true);
		} else {
			double amount = Double.parseDouble(amountStr);
			if (amount == 0 ) {
				setQqwWithdrawEnabled(true);
			}else if(amount > enableWithdrawCommission){
				setQqwWithdrawEnabled(true);
			} else {
				setQqwWithdrawEnabled(false);
			}

		}
	}

	

	/**
	 * The setText calls in limitDecimalInput fire this watcher again for the corrected text. Both
	 * checks read the field, not s, so they always see the corrected value.
	 */
	class MoneyInputWatcher implements TextWatcher {
		private int inputViewId;

		public MoneyInputWatcher(int inputViewId) {
			this.inputViewId = inputViewId;

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			limitDecimalInput(s, inputViewId);

			if (inputViewId == R.id.cash_money_et) {
				checkBankAmount();
			} else if (inputViewId == R.id.cash_money_et_qqw) {
				checkQqwAmount();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	//限制小数点后2位,和以0开头的数字
	private void limitDecimalInput(CharSequence s, int viewId) {
		// Applies three rules in order, each seeing the previous result: more than two decimals
		// are cut ("12.345" → "12.34", cursor at the end); a lone "." becomes "0." with the cursor
		// after it; a leading 0 not followed by "." collapses to "0" ("05" → "0", while "0.5" is
		// kept).
		EditText amountEt = (EditText) findViewById(viewId);

		if (s.toString().contains(".")) {
			// Counts the digits after the dot: for "12.345", 6 - 1 - 2 = 3, which is more than 2,
			// so the text is cut at index 5.
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0, s.toString().indexOf(".") + 2 + 1);
				amountEt.setText(s);
				amountEt.setSelection(s.length());
			}
		}
		if (s.toString().trim().substring(0).equals(".")) {
			s = "0" + s;
			amountEt.setText(s);
			amountEt.setSelection(2);
		}

		if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
			if (!s.toString().substring(1, 2).equals(".")) {
				amountEt.setText(s.subSequence(0, 1));
				amountEt.setSelection(1);
			}
		}
	}
	
	//绑定银行卡dialog
	private void showBindBankDialog() {
		// The custom layout goes on the dialog window after show(); its yes button opens
		// BindBankCardActivity with request code 1.
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_bindbankcard);
		
		TextView yesTv = (TextView) window.findViewById(R.id.btn_yes);
		TextView noTv = (TextView) window.findViewById(R.id.btn_no);
		yesTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(WithdrawalsActivity.this, BindBankCardActivity.class),1);
				dialog.dismiss();
			}
		});

		noTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 200 triggers a refresh, whatever the request code, so a new bank
		// binding updates isBindBank.
		if(resultCode == 200){
			refreshPerformance();
		}
	}

	
	private void refreshPerformance() {
		// Stores the parsed bean and redraws through showPerformance; results that are not ok keep
		// the previous bean.
		GuiderApi.getInstance().getGuiderCommissionInfo(AppSettings.currentGuider.getGuiderId(), new ApiRequest(this) {

			public void onFinished(int id) {};

			@Override
			public void onSuccess(JsonResult result) throws Exception {
				JsonHelper jsonHelper = new JsonHelper<Object>();
				
				if (result.isOk()) {
					performanceBean = (PerformanceAndCommissionBean) jsonHelper.fromJson(result.getData(), PerformanceAndCommissionBean.class);
 					showPerformance(performanceBean);
				}
			}
		});
	}
}
