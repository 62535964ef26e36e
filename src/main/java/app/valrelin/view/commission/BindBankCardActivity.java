/*
 * Binds a bank card to the current guider's account through a sequence of pickers. When the page
 * starts, one request loads the banks plus the province and city data. The user picks a bank
 * first, then a province and city, whose confirm triggers a lookup of branches for that bank. The
 * chosen branch fills in the branch id. Submitting validates the form, sends the stored ids and
 * codes with the card number and holder name, and shows a success dialog whose button either opens
 * withdrawals or returns a result to the caller.
 */
package app.valrelin.view.commission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.BankAreaParser;
import app.valrelin.model.goods.BaseResponse;
import app.valrelin.model.javabean.BranchBankBean;
import app.valrelin.model.javabean.achievement.PerformanceAndCommissionBean;
import app.valrelin.model.javabean.commission.BankBean;

import com.android.volley.VolleyError;
import com.sylarix.androidframe.common.CountDownHelper;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.text.Validator;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.androidframe.customView.CountDownTextTimer;
import com.sylarix.businessframe.Component.wheelview.WheelChangedListener;
import com.sylarix.businessframe.Component.wheelview.WheelTextAdapter;
import com.sylarix.businessframe.Component.wheelview.WheelView;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.CollectionUtils;
import com.sylarix.module.widget.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = BindBankCardActivity.class.getSimpleName();
	private Context context;
	private EditText bankCardNoEt, bankCardUsernameEt, codeEt, phoneEt; // 银行卡卡号、银行卡开户人姓名、验证码、手机号
	private TextView bankAddressTv, verifyTv, bankNameTv;
	/**
	 * Received as an intent extra; whether it is null decides where the success dialog leads.
	 */
	private PerformanceAndCommissionBean performanceBean;
	private ImageView bankLogoIv;
	/**
	 * Built once in onPreInit and shown only after a successful bind response.
	 */
	private BaseDialog bindSuccessDialog;
	/**
	 *  选择银行卡
	 */
	private BaseDialog bankListDialog, branchDialog;
	/**
	 * The branch wheel lives in a dialog that is rebuilt each time a branch list arrives.
	 */
	private WheelView bankWheel, branchWheel;
	/**
	 * Filled by bankListCallback; the bank wheel adapter reads this field on every call rather
	 * than holding its own copy.
	 */
	private List<BankBean> bankList;
	private BranchBankWheelAdapter branchAdapter;
	private List<BranchBankBean> branchBankList;
	/**
	 * Stays -1 until a bank is confirmed in the bank dialog; it is sent as a string to the branch
	 * lookup and as an int when binding.
	 */
	private int bankId = -1; //银行id
	/**
	 * Null until a branch is confirmed, so a bind sent before picking a branch carries a null
	 * branch id.
	 */
	private String subBranchId;
	/**
	 * others
	 */
	private boolean verifying = false; // 正在验证中
	private CountDownHelper countDownHelper = new CountDownHelper();
	/**
	 * Both values are filled only by a successful verification-code response.
	 */
	private String tranceNum = ""; // 交易流水号
	private String transDate = ""; // 交易日期
	/**
	 *  选择银行卡地址 (省 市)
	 */
	private BaseDialog addressDialog;
	private WheelView provinceWheel, cityWheel; // 省份和城市的滚轴
	private List<String> provinceNames, provinceCodes; // 省份名称,省份代码
	/**
	 * The city wheel displays entries from cityCodesByProvince, and the value stored in cityCode
	 * comes from cityNamesByProvince at the same index, so both maps must list a province's cities
	 * in the same order.
	 */
	private Map<String, List<String>> cityCodesByProvince, cityNamesByProvince; //城 key是省份名称 ,value是city的list
	/**
	 * Set only when the address dialog is confirmed and then passed unchanged to submitBindBank.
	 */
	private String provinceCode, cityCode; // 省代码,城市代码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = BindBankCardActivity.this;
		setupContent(savedInstanceState, R.layout.activity_bind_bank_info, R.layout.title_default2);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onPreInit() {
		super.onPreInit();
		// The views must exist before the dialogs, because the dialog confirm handlers write into
		// bankLogoIv, bankNameTv and bankAddressTv.
		setFirstTimeFlag(false);
		initTitleBar();
		initViews();
		showBankListDialog();
		showBindSuccessDialog();
	}
	
	@Override
	public void clearFirstTimeFlag() {
		super.clearFirstTimeFlag();
		// A missing extra leaves performanceBean null, and the success dialog then finishes with a
		// result instead of opening the withdrawals page.
		performanceBean = (PerformanceAndCommissionBean) getIntent().getSerializableExtra("PerformanceAndCommissionBean");
		// One request supplies the bank list and the province and city tables; until it succeeds,
		// the bank wheel shows no items and the address dialog has no province names.
		GuiderApi.getInstance().getAllBankList(AppSettings.currentGuider.getGuiderId(), bankListCallback);
	}
	
	/**
	 * 头标题设置
	 */
	private void initTitleBar() {
		findViewById(R.id.ibt_back).setOnClickListener(this);
		TextView rightTv = (TextView) findViewById(R.id.tv_rightBtn);		
		rightTv.setText("提交绑定");
		rightTv.setOnClickListener(this);
		rightTv.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_title)).setText("银行卡信息");
	}
	
	private void initViews() {
		phoneEt = (EditText) findViewById(R.id.my_commission_authentication_request_phone);
		codeEt = (EditText) findViewById(R.id.my_commission_authentication_request_code);
		verifyTv = (TextView) findViewById(R.id.my_commission_authentication_request_verification);
		verifyTv.setOnClickListener(this);
		findViewById(R.id.check_bank_rl).setOnClickListener(this); //选择银行
		bankLogoIv = (ImageView) findViewById(R.id.bank_logo_iv); //银行图示
		bankNameTv = (TextView) findViewById(R.id.bank_name_tv); //银行名
		bankCardNoEt = (EditText) findViewById(R.id.bank_card_no_et);//银行卡号
		bankCardUsernameEt = (EditText) findViewById(R.id.bank_card_username_et);//开户名
		bankAddressTv = (TextView) findViewById(R.id.bank_card_address_tv);//开户行
		bankAddressTv.setOnClickListener(this);
		/**
		 * 银行卡号格式化，每4个数字隔开
		 */
		bankCardNoEt.addTextChangedListener(new TextWatcher() {
			int lastLength = 0;
			int currentLength = 0;
			boolean shouldFormat = false;
			int cursorPos = 0;
			private char[] chars;
			private StringBuffer digits = new StringBuffer();
			int spaceCount = 0;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				currentLength = s.length();
				digits.append(s.toString());
				// Formatting runs only when the length actually changed and the text has at least
				// four characters. The shouldFormat == false guard makes the nested callback from
				// setText below clear the flag rather than set it, so the formatted text is not
				// formatted again.
				shouldFormat = currentLength != lastLength && currentLength > 3 && shouldFormat == false; // 只要格式化一次
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				lastLength = s.length();
				if(digits.length() > 0) {
					digits.delete(0, digits.length());
				}
				// Counts the spaces in the old text so afterTextChanged can tell how many
				// separators the reformat added before the caret.
				spaceCount = 0;
				for(int i=0;i<s.length();i++){
					if(s.charAt(i) == ' '){
						spaceCount++;
					}
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (shouldFormat) {
					cursorPos = bankCardNoEt.getSelectionEnd();
					// Strips every space first; the index advances only when no character was
					// removed, so consecutive spaces are all caught.
					for (int i=0;i<digits.length();) {
						if (digits.charAt(i) == ' ') {
							digits.deleteCharAt(i);
						} else {
							i++;
						}
					}
					int spaceCount = 0;
					// Positions 4, 9, 14 and so on fall at i % 5 == 4 once earlier spaces are
					// counted. For example "123456789" becomes "1234 5678 9", and the loop reads
					// the growing length, so trailing digits are still grouped.
					for (int i = 0; i < digits.length(); i++) {
						int j = i % 5;
						if ( j == 4 ) {
							digits.insert(i, ' ');
							spaceCount++;
						}
					}
					// Only a growth in separators moves the caret forward; when spaces disappear
					// the caret is left where the framework put it and then clamped.
					if(spaceCount > this.spaceCount){
						cursorPos = cursorPos + (spaceCount - this.spaceCount);
					}
					chars = new char[digits.length()];
					digits.getChars(0, digits.length(), chars, 0);
					// The string is taken before setText, because the nested beforeTextChanged
					// that setText fires empties digits.
					String str = digits.toString();
					if(cursorPos > str.length()){
						cursorPos = str.length();
					}else if(cursorPos < 0){
						cursorPos = 0;
					}
					bankCardNoEt.setText(str);
					Selection.setSelection(bankCardNoEt.getText(), cursorPos);
					shouldFormat = false;
				}
			}
		});
		// Rejects the most recent character if it is not alphanumeric by removing the last
		// character of the trimmed name and warning the user.
		bankCardUsernameEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String username = bankCardUsernameEt.getText().toString().trim();
				if(!Validator.isAlphanumeric(s)){
				}
				if(username.length() > 0 && !Validator.isAlphanumeric(username.subSequence(username.length() - 1, username.length()))){
					ToastUtils.showToast(BindBankCardActivity.this, "开户名不能含有其它字符");
					// Calling setText here re-enters this watcher with the shortened text, which
					// passes the check unless its new last character is also invalid.
					bankCardUsernameEt.setText(username.substring(0, username.length() - 1));
					bankCardUsernameEt.setSelection(username.length()-count);
				}
			}
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override public void afterTextChanged(Editable s) {}
		});
		
	}
	
	/**
	 * Builds the bottom-anchored bank picker once; it is only shown from the bank row click.
	 */
	private void showBankListDialog(){
		bankListDialog = new BaseDialog(this, R.layout.dialog_bank_list_check){
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_confirm_select_tv:
					// The wheel index is used directly as an index into bankList, so the list must
					// be loaded before the user confirms.
					String bankPicUrl = bankList.get(bankWheel.getCurrentItem()).getBankPic();
					ImageLoader.getInstance().displayImage(bankPicUrl,R.drawable.img_default02, bankLogoIv);
					bankNameTv.setText(bankList.get(bankWheel.getCurrentItem()).getBankName()); //设置显示银行名称
					bankId = bankList.get(bankWheel.getCurrentItem()).getBankId();
					bankListDialog.dismiss();
					break;
				default:
					break;
				}
			}
			@Override
			public void createContent() {
				super.createContent();
				findViewById(R.id.dialog_confirm_select_tv).setOnClickListener(this);
				bankWheel = (WheelView) findViewById(R.id.bank_wlv);
				bankWheel.setBackgroundColor(getResources().getColor(R.color.white));
				bankWheel.setDrawShadows(false);
				bankWheel.setVisibleItems(5);
				// The starting position is set before an adapter exists; the bank list may still
				// be empty at this point.
				bankWheel.setCurrentItem(3);
				bankWheel.setViewAdapter(new BankWheelAdapter(BindBankCardActivity.this));
			}
		};
		bankListDialog.initDialog();
		Window window = bankListDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	/**
	 * Called anew for every non-empty branch response, so each lookup gets a fresh dialog and
	 * adapter over the latest branchBankList.
	 */
	private void showBranchBankDialog(){
		branchDialog = new BaseDialog(this, R.layout.dialog_branchbank_list_check){
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_confirm_select_tv:
					// The branch name replaces the placeholder text on bankAddressTv, which is
					// what the submit check looks at to tell that a branch was chosen.
					bankAddressTv.setText(branchBankList.get(branchWheel.getCurrentItem()).getSubBranchName());
					subBranchId = branchBankList.get(branchWheel.getCurrentItem()).getSubBranchId();
					branchDialog.dismiss();
					break;
				default:
					break;
				}
			}
			@Override
			public void createContent() {
				super.createContent();
				findViewById(R.id.dialog_confirm_select_tv).setOnClickListener(this);
				// The branch layout reuses the same wheel id as the bank layout.
				branchWheel = (WheelView) findViewById(R.id.bank_wlv);
				branchWheel.setBackgroundColor(getResources().getColor(R.color.white));
				branchWheel.setDrawShadows(false);
				branchWheel.setVisibleItems(5);
				branchWheel.setCurrentItem(3);
				branchWheel.setViewAdapter(new BranchBankWheelAdapter(BindBankCardActivity.this));
			}
		};
		branchDialog.initDialog();
		Window window = branchDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	

	/**
	 * Touching outside does not cancel this dialog, so the user has to press its button to leave.
	 */
	private void showBindSuccessDialog(){
		bindSuccessDialog = new BaseDialog(this, R.layout.dialog_bind_bank_success){
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_bind_success_btn:
					bindSuccessDialog.dismiss();
					Intent i = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("PerformanceAndCommissionBean", performanceBean);
					i.putExtras(bundle);
					// With a commission bean the user continues to withdrawals, carrying the same
					// bean; without one the page returns result code 200 to its caller and closes.
					if(performanceBean != null){
						i.setClass(BindBankCardActivity.this, WithdrawalsActivity.class);
						startPage(i, true);
					}else{
						setResult(200);
						exitActivity();
					}
					break;
				default:
					break;
				}
			}
			@Override
			public void createContent() {
				super.createContent();
				findViewById(R.id.dialog_bind_success_btn).setOnClickListener(this);
			}
		};
		bindSuccessDialog.initDialog();
		bindSuccessDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 选择开户行地址
	 */
	public void onLoadComplete() {
		addressDialog = new BaseDialog(this, R.layout.dialog_bind_bank_address) {
			@Override
			public void createContent() {
				super.createContent();
				findViewById(R.id.dialog_bank_address_btn).setOnClickListener(this);
				provinceWheel = (WheelView) findViewById(R.id.bank_address_province_pv);
				provinceWheel.setBackgroundColor(getResources().getColor(R.color.white));
				provinceWheel.setWheelForeground(R.color.white);
				provinceWheel.setWheelBackground(R.color.white);
				provinceWheel.setVisibleItems(5);
				cityWheel = (WheelView) findViewById(R.id.bank_address_city_pv);
				cityWheel.setBackgroundColor(getResources().getColor(R.color.white));
				cityWheel.setWheelBackground(R.color.white); // 背景色
				cityWheel.setWheelForeground(R.color.white);
				cityWheel.setVisibleItems(5);
				
				provinceWheel.setViewAdapter(new AddressWheelAdapter(BindBankCardActivity.this,provinceNames));// 设置省份滚轮的适配器为AddressWheelAdapter
				provinceWheel.setCurrentItem(0);
				if (cityCodesByProvince != null) {
					// Assumes provinceNames has at least one entry whenever the city map is
					// present.
					cityWheel.setViewAdapter(new AddressWheelAdapter(BindBankCardActivity.this,cityCodesByProvince.get(provinceNames.get(0))));// 设置城市滚轮的适配器为AddressWheelAdapter
					cityWheel.setCurrentItem(0);
				}
				
				provinceWheel.addChangingListener(new WheelChangedListener() {// 监听省份滚轮变化的事件
					@Override
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						if (cityCodesByProvince == null)
							return;
						// Looks up the province under the wheel's current item; a province missing
						// from the map gets an empty list, so the city wheel shows nothing instead
						// of failing.
						List<String> cities = cityCodesByProvince.get(provinceNames.get(provinceWheel.getCurrentItem())); 
						cities = (cities == null ? new ArrayList<String>() : cities);
						cityWheel.setViewAdapter(new AddressWheelAdapter(BindBankCardActivity.this, cities));
						cityWheel.setCurrentItem(0);
					}
				});
			}
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.dialog_bank_address_btn:
					int provinceItem = provinceWheel.getCurrentItem();
					int cityItem = cityWheel.getCurrentItem();
					// With no province data the confirm button returns early and the dialog stays
					// open.
					if(CollectionUtils.isEmpty(provinceCodes) || CollectionUtils.isEmpty(provinceNames)) return;
					provinceCode = provinceCodes.get(provinceItem);
					String selectedProvinceName = provinceNames.get(provinceItem);
					// cityCode is only reassigned when the chosen province has an entry, so
					// otherwise it keeps its previous value.
					if (cityNamesByProvince != null && cityNamesByProvince.get(selectedProvinceName) != null) {
						cityCode = cityNamesByProvince.get(selectedProvinceName).get(cityItem);
					}
					LogUtils.info(TAG, "provinceCode == " + provinceCode + ",CityCode == " +cityCode);
					String selectedCityName = null;
					if (cityCodesByProvince != null && cityCodesByProvince.get(selectedProvinceName) != null) {
						selectedCityName = cityCodesByProvince.get(selectedProvinceName).get(cityItem);
					}
					// The branch search uses the city entry when one exists and falls back to the
					// province name, always scoped to the bank chosen earlier.
					if(selectedCityName != null){
						GuiderApi.getInstance().getBankPageList(selectedCityName, bankId+"", branchListCallback);
					}else {
						GuiderApi.getInstance().getBankPageList(selectedProvinceName, bankId+"", branchListCallback);
					}
					addressDialog.dismiss();
					break;
				default:
					break;
				}
			}
		};
		addressDialog.initDialog();
		Window window = addressDialog.getWindow();
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
	}
	
	public void dismissAddressDialog() {
		addressDialog.dismiss();
	}
	
	
	/**
	 * Routes the page's clicks: opening the bank and address pickers, going back, and submitting
	 * the binding.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_bank_rl: // 选择银行
			bankListDialog.show();
			break;
		case R.id.bank_card_address_tv:
			String bankName = bankNameTv.getText().toString().trim();
			// The bank name view still shows its placeholder label until a bank is confirmed, so
			// the address picker is refused until then.
			if(bankName.equals("所属银行")){
				ToastUtils.showToast(BindBankCardActivity.this, "请先选择开户银行");
				break;
			}
			onLoadComplete();
			addressDialog.show();
			break;
		case R.id.ibt_back:
			exitActivity();
			break;
		case R.id.tv_rightBtn:
			String phone = phoneEt.getText().toString().trim();
			String code = codeEt.getText().toString().trim();
			String bankNo = bankCardNoEt.getText().toString().trim();
			String name = bankCardUsernameEt.getText().toString().trim();
			String bankName2 = bankNameTv.getText().toString().trim();
			if(bankName2.equals("所属银行")){ // 默认
				ToastUtils.showToast(BindBankCardActivity.this, "请选择开户银行");
				break;
			}
			if(StringUtils.isEmpty(bankNo)){
				ToastUtils.showMessage(this,"银行卡号不能为空~");
				break;
			}
			if(StringUtils.isEmpty(name)){
				ToastUtils.showMessage(this,"开户人姓名不能为空~");
				break;
			}
			// The card number must have 16 to 19 digits once the separators added by the formatter
			// are removed; for example "1234 5678 9012 3456" counts as 16.
			if(bankNo.replace(" ", "").length() < 16 || bankNo.replace(" ", "").length() > 19){
				ToastUtils.showMessage(this,"请填写正确的银行卡号");
				break;
			}
			// The branch view still shows its placeholder prompt until a branch is confirmed.
			if(bankAddressTv.getText().equals("点击选择开户行支行")){
				ToastUtils.showMessage(BindBankCardActivity.this, "请选择开户行支行");
				break;
			}
			
			// The phone and code fields are read above but only passed along; they are not checked
			// before binding.
			bindBankCard(bankNo, name, phone, code);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 绑定银行卡
	 */
	private void bindBankCard(String bankNo,String name,String phone,String code){
		// The bank id is the one confirmed in the bank dialog; the province,
		// city and branch values come from the address and branch dialogs.
		GuiderApi.getInstance().submitBindBank(AppSettings.currentGuider.getGuiderId(), 
				bankId,
				bankNo, name,provinceCode, cityCode, 0,subBranchId, 
				new LoadingCallback(this) {
			@Override
			public void onSuccess(JSONObject t) {
				LogUtils.info(TAG, t.toString());
				BaseResponse response = new BaseResponse(t);
				if(!response.isSuccess()){
					ToastUtils.showMessage(BindBankCardActivity.this, "提交绑定失败,请稍后重试");
				}else{
					bindSuccessDialog.show();
				}
			}
			@Override
			public void onFailure(VolleyError error) {
				ToastUtils.showNetworkError(BindBankCardActivity.this);
			}
		});
	}
	
	/**
	 * 请求银行验证码的接口
	 * @param phone
	 * @param bankNo
	 */
	private void requestVerifyCode(String phone, String bankNo) {
		// Asks the server to send a card-verification code; a successful reply supplies the
		// transaction number and date and starts the countdown on the verify button.
		GuiderApi.getInstance().requestBindBankCard(bankNo, phone, new LoadingCallback(this) {
			@Override
			public void onSuccess(JSONObject t) {
				verifying = false;
				LogUtils.debug(TAG, "getGuiderVerifyCode=" + t);
				JsonResult result = new JsonResult(t);
				if (result.isOk()) {
					try {
						tranceNum = result.getStringData("tranceNum");
						transDate = result.getStringData("transDate");
						new CountDownTextTimer(verifyTv).start();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					// When the reply is flagged as a code-one error the server's own message is
					// shown; any other failure gets a generic message.
					if (result.isCodeOne()) {
						ToastUtils.showToast(BindBankCardActivity.this, result.getMessage());
					} else {
						ToastUtils.showToast(BindBankCardActivity.this, "获取验证码失败");
					}
				}
			}

			@Override
			public void onFailure(VolleyError error) {
				verifying = false;
				ToastUtils.showRequestError(BindBankCardActivity.this);
			}
		});
	}
	/**
	 * Displays a plain list of strings in the province and city wheels.
	 */
	class AddressWheelAdapter extends WheelTextAdapter {
		
		private List<String> items;
		protected AddressWheelAdapter(Context context) {
			super(context);
		}
		public AddressWheelAdapter(Context context, List<String> items) {
			super(context, R.layout.item_dialog_bank_address, 0);
			this.items = items;
			setItemTextResource(R.id.bank_address_tv);
		}
		
		@Override
		public int getItemsCount() {
			//返回要显示的列表的总数
			return items != null ? items.size() : 0;
		}
		
		/**
		 * 返回条目显示的文字
		 */
		@Override
		protected CharSequence getItemText(int index) {
			// An empty list yields null text; with a null list the count is 0, so the wheel asks
			// for no text at all.
			return items.size() != 0 ? items.get(index) : null;
		}
		
	}
	/**
	 * Shows each bank's logo and name, reading bankList live so that data loaded after creation is
	 * used.
	 */
	class BankWheelAdapter extends WheelTextAdapter {

		public BankWheelAdapter(Context context) {
			super(context, R.layout.item_dialog_bank, 0);
			setItemTextResource(R.id.bank_name_tv);
		}

		@Override
		public int getItemsCount() {
			return bankList != null ? bankList.size() : 0;
		}

		
		@Override 
		public View getItem(int index, View cachedView, ViewGroup parent) {// 初始化每一个Item
			View view = super.getItem(index, cachedView, parent);
			ImageView imageView = (ImageView) view.findViewById(R.id.bank_logo_iv);
			String bankPicUrl = bankList.get(index).getBankPic();
			// The logo is loaded for each row as it is built, with a default image while loading
			// or when there is no picture.
			ImageLoader.getInstance().displayImage(bankPicUrl,R.drawable.img_default02, imageView);
			return view;
		}
		//相当于ArrayAdapter的getItemText()
		@Override
		protected CharSequence getItemText(int index) {
			return bankList.get(index).getBankName();
		}
	}
	
	/**
	 * Shows branch names from branchBankList, read live like the bank adapter.
	 */
	class BranchBankWheelAdapter extends WheelTextAdapter {

		public BranchBankWheelAdapter(Context context) {
			super(context, R.layout.item_dialog_bank_branch, 0);
			setItemTextResource(R.id.bank_name_tv);
		}

		@Override
		public int getItemsCount() {
			return branchBankList != null ? branchBankList.size() : 0;
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {// 初始化每一个Item
			View view = super.getItem(index, cachedView, parent);
			return view;
		}
		//相当于ArrayAdapter的getItemText()
		@Override
		protected CharSequence getItemText(int index) {
			return branchBankList.get(index).getSubBranchName();
		}
	}
	
	/**
	 * 获取前台银行所需的所有信息， 1：银行列表信息； 2：省份城市
	 */
	private ApiRequest bankListCallback = new ApiRequest(this){
		@Override
		public void onSuccess(JsonResult t) throws Exception {
			BankAreaParser parser = new BankAreaParser(t);
			if(t.isOk()){
				bankList = parser.getBankList();
				provinceNames = parser.getProvinceNames();
				provinceCodes = parser.getProvinceCodes();
				cityCodesByProvince = parser.getCityCodesByProvince();
				cityNamesByProvince = parser.getCityNamesByProvince();
				// These logs dereference provinceNames and cityCodesByProvince, so a successful
				// result is expected to include both.
				LogUtils.info("省份", provinceNames.toString() +" " +provinceNames.size());
				LogUtils.info("城市",cityCodesByProvince.size() + " "+ cityCodesByProvince.toString());
			}else{
				ToastUtils.showRequestError(BindBankCardActivity.this);
			}
		};
		@Override
		public void onFinished(int taskId) {
			ToastUtils.showRequestError(BindBankCardActivity.this);
		};
	};
	
	/**
	 * 开户行列表
	 */
	private ApiRequest branchListCallback = new ApiRequest(this){
		@Override
		public void onSuccess(JsonResult t) throws Exception {
			if(t.isOk()){
				JsonHelper<BranchBankBean> helper = new JsonHelper<BranchBankBean>();
				// The branch array is read from the "bankDetailsList" field of the data and mapped
				// to BranchBankBean objects.
				branchBankList = helper.fromJsonList(t.getStringData("bankDetailsList"),BranchBankBean.class);
				if(branchBankList != null && branchBankList.size() > 0){
					showBranchBankDialog();
					branchDialog.show();
				}else{
					ToastUtils.showToast(BindBankCardActivity.this, "未查到支行");
				}
			}else{
				ToastUtils.showRequestError(BindBankCardActivity.this);
			}
		}
		@Override
		public void onFinished(int taskId) {
			ToastUtils.showRequestError(BindBankCardActivity.this);
		}
	};
}
