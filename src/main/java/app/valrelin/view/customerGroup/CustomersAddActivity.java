/*
 * Lets the current guider pick customers from a list and add them to a customer group, either the
 * one whose id came in the intent or a new one named in a dialog. When clearFirstTimeFlag runs, it
 * requests up to 1000 customers filtered by group id and search text, and searchCallback builds
 * the sorted list and the adapter. Checkbox clicks in CustomerAdapter set each bean's check flag,
 * and addCheckedCustomers later reads those flags from customerList. QuickIndexView letters scroll
 * the list through getPositionForLetter, and HideLetterTask hides the letter hint again. On a
 * successful add, the screen broadcasts a refresh and then closes according to finishType.
 */
package app.valrelin.view.customerGroup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.BaseResponse;
import app.valrelin.model.goods.CustomerListResponse;
import app.valrelin.util.CustomerPinyinComparator;
import app.valrelin.util.PinyinUtils;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.customer.CustomerTagBean;
import app.valrelin.view.BaseActivity;
import app.valrelin.view.QuickIndexView;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.number.VersionParser;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.util.ViewHolder2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomersAddActivity extends BaseActivity implements OnClickListener, QuickIndexView.OnIndexChangeListener {
	protected static final String TAG = "CustomersAddActivity";
	/**
	 * finishType values: 0 closes after a successful add, and 1 sets result code 1 before closing;
	 * with any other value, a successful add leaves the screen open.
	 */
	public static int FINISH_TYPE_CLOSE = 0;
	public static int FINISH_TYPE_RESULT = 1;
	private TextView letterHint;
	/**
	 * Copy of customerList given to the adapter; both hold the same CustomerBean objects, so check
	 * flags set through the list rows are visible in customerList.
	 */
	private ArrayList<CustomerBean> filteredList;
	private CustomerAdapter adapter;
	private QuickIndexView sideBar;
	private EditText searchEditText;
	protected ArrayList<CustomerBean> customers = new ArrayList<CustomerBean>();
	private HideLetterTask hideLetterTask = new HideLetterTask();
	private ListView listView;
	private View emptyView;
	private TextView emptyText;
	private String groupId;
	private int finishType;
	/**
	 * Sorted in place by CustomerPinyinComparator; customerList is a fixed-size view over this
	 * same array.
	 */
	private CustomerBean[] customerArray;
	private List<CustomerBean> customerList;
	private String groupName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupContent(savedInstanceState, R.layout.activity_add_customes, R.layout.title_default);

	}

	@Override
	public void onPreInit() {
		// An absent finishType extra defaults to 0, the close-on-success behaviour.
		groupId = this.getIntent().getStringExtra("groupId");
		finishType = this.getIntent().getIntExtra("finishType", 0);
		groupName = this.getIntent().getStringExtra("group_name");
		this.getIntent().getExtras();
		listView = (ListView) findViewById(R.id.lv_customers);
		sideBar = (QuickIndexView) findViewById(R.id.myView);
		letterHint = (TextView) findViewById(R.id.tvLetter);
		listView.setTextFilterEnabled(true);
		// The hint starts hidden and only appears while side-index letters are being chosen.
		letterHint.setVisibility(View.INVISIBLE);
		sideBar.setOnIndexChangeListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("");
		((TextView) findViewById(R.id.tv_rightBtn)).setText("");
		findViewById(R.id.tv_rightBtn).setOnClickListener(this);
		findViewById(R.id.ibt_back).setOnClickListener(this);
		searchEditText = (EditText) findViewById(R.id.et_search);
		emptyView = findViewById(R.id.data_none_layout);
		ImageView emptyImageView = (ImageView) findViewById(R.id.image_nogoods);
		emptyText = (TextView) findViewById(R.id.textNoneData);
		emptyImageView.setImageResource(R.drawable.empty_image_customer);
		emptyText.setText("还没有任何顾客\n赶紧去邀请吧~");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_rightBtn:
				addCheckedCustomers();
				break;
			case R.id.ibt_back:
				exitActivity();
				break;
		}
	}

	/**
	 * Used when no group id was passed: the typed name is sent with group id "0" together with the
	 * comma-joined customer ids.
	 */
	private void showAddToGroupDialog(final String customerIds) {
		final EditDialog dialog = new EditDialog(this);
		dialog.setHint("");
		dialog.setTitle("");
		dialog.setConfirmText("");
		dialog.setCancelText("");
		dialog.setInputType(InputType.TYPE_CLASS_TEXT);
		dialog.setCancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setConfirmListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String gName = dialog.getText();
				// A null or empty name shows a toast and sends nothing, leaving the dialog open.
				if (gName != null && !gName.equals("")) {
					showLoadingBar();
					GuiderApi.getInstance();
					GuiderApi.getInstance().addCustomerToStaticGroup(AppSettings.currentGuider.getGuiderId(), "0", gName, customerIds, new LoadingCallback(CustomersAddActivity.this) {
						@Override
						public void onSuccess(JSONObject t) {
							BaseResponse response = new BaseResponse(t);
							if (response.isSuccess()) {
								ToastUtils.showToast(CustomersAddActivity.this, "");
								// Broadcast before closing so other screens listening for
								// "refresh_customer_group" can reload their groups.
								CustomersAddActivity.this.sendBroadcast(new Intent("refresh_customer_group"));
								if (finishType == FINISH_TYPE_CLOSE)
									exitActivity();
								else if (finishType == FINISH_TYPE_RESULT) {
									setResult(1);
									exitActivity();
								}
							} else {
								// On a failed response, the server's "Message" field is shown; if
								// that field is missing, the JSONException is only printed.
								try {
									ToastUtils.showToast(CustomersAddActivity.this, t.getString("Message"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						@Override
						public void onFailure(VolleyError error) {
							// A network failure is only logged, and the dialog stays as it is.
							LogUtils.debug("CustomersAddActivity", error.toString());
						}
					});
				} else {
					ToastUtils.showToast(CustomersAddActivity.this, "");
				}
			}
		});
		dialog.show();
	}

	/**
	 * Adds to an existing group; a blank id string shows a toast and makes no request.
	 */
	public void addCustomersToGroup(String mGroupId, String mCustomerIds) {
		if (StringUtils.isBlank(mCustomerIds)) {
			ToastUtils.showToast(this, "");
		} else {
			// The group name is read from the "groupName" extra, which is a different key from the
			// "group_name" extra stored in the groupName field.
			GuiderApi.getInstance().addCustomerToStaticGroup(AppSettings.currentGuider.getGuiderId(), mGroupId, this.getIntent().getStringExtra("groupName"), mCustomerIds, new LoadingCallback(CustomersAddActivity.this) {
				@Override
				public void onSuccess(JSONObject t) {
					BaseResponse response = new BaseResponse(t);
					if (response.isSuccess()) {
						ToastUtils.showToast(CustomersAddActivity.this, "");
						CustomersAddActivity.this.sendBroadcast(new Intent("refresh_customer_group"));
						if (finishType == FINISH_TYPE_CLOSE)
							exitActivity();
						else if (finishType == FINISH_TYPE_RESULT) {
							setResult(1);
							exitActivity();
						}
					} else {
						ToastUtils.showErrorToast(CustomersAddActivity.this);
					}
				}

				@Override
				public void onFailure(VolleyError error) {
					ToastUtils.showErrorToast(CustomersAddActivity.this);
				}
			});
		}
	}

	/**
	 * Collects beans whose check flag is set, joins their ids with commas and sends them to the
	 * known group or to the new-group dialog.
	 */
	private void addCheckedCustomers() {

		ArrayList<CustomerBean> checked = new ArrayList<CustomerBean>();
		// customerList stays null until a load returns at least one customer; a later empty result
		// leaves the previous list in place.
		if (customerList != null) {
			for (int i = 0; i < customerList.size(); i++) {
				if (customerList.get(i).isCheck()) {
					checked.add(customerList.get(i));
				}
			}
		}

		if (checked.size() <= 0) {
			// With nothing checked, the dialog still opens when there is no group id, while the
			// group path only shows its blank-ids toast.
			if (StringUtils.isEmpty(groupId)) {
				showAddToGroupDialog("");
			} else {
				addCustomersToGroup(groupId, "");
			}
		} else {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < checked.size(); i++) {
				// The last id gets no trailing comma; ids 11, 12, 13 become "11,12,13".
				if (i == checked.size() - 1) {
					sb.append(checked.get(i).getCustomerId());
				} else {
					sb.append(checked.get(i).getCustomerId() + ",");
				}
			}
			if (!StringUtils.isEmpty(groupId)) {
				addCustomersToGroup(groupId, sb.toString());
			} else {
				showAddToGroupDialog(sb.toString());
			}
			LogUtils.error(TAG, "选中的客户为:" + checked.size() + checked.toString());
		}
	}

	/**
	 * Registers the search listeners; clearFirstTimeFlag calls it only while the first-time flag
	 * is still set, so they are added once.
	 */
	public void onLoadComplete() {
		searchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				String currentText = searchEditText.getText().toString();
				// Clearing the search box reloads the unfiltered list.
				if (currentText.length() == 0) {
					clearFirstTimeFlag();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

		searchEditText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Send on the keyboard or the Enter key reloads the list with the typed text, but
				// only when the trimmed text is not blank.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					searchEditText.setFocusable(true);
					searchEditText.requestFocus();
					if (!StringUtils.isBlank(searchEditText.getText().toString().trim())) {
						clearFirstTimeFlag();
					}

				}
				// Returning false lets the default editor-action handling continue.
				return false;
			}
		});
	}

	/**
	 * Receives the customer list request; each successful response replaces the array, list, copy
	 * and adapter together.
	 */
	private ApiRequest searchCallback = new ApiRequest(this) {
		@Override
		public void onSuccess(JsonResult t) throws Exception {
			CustomerListResponse response = new CustomerListResponse(t);
			String customerName = searchEditText.getText().toString().trim();
			if (response.getCount() > 0) {

				findViewById(R.id.tv_rightBtn).setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				customerArray = response.getCustomers();
				//为list的每个成员添加拼音属性
				for (CustomerBean customerBean : customerArray) {
					// namePy becomes the first character of the pinyin initials, or "#" when the
					// initials are empty; getPositionForLetter matches side-index letters against
					// it.
					if ("".equals(PinyinUtils.toPinyinInitials(customerBean.getCustomerName()))) {
						customerBean.setNamePy("#");
					} else {
						customerBean.setNamePy((PinyinUtils.toPinyinInitials(customerBean.getCustomerName())).substring(0, 1));
					}
				}
				LogUtils.info("", customerArray.length + " ; " + customerArray.toString());
				//排序
				Arrays.sort(customerArray, new CustomerPinyinComparator());
				// Arrays.asList gives a fixed-size list backed by customerArray, so no rows can be
				// added to or removed from it.
				customerList = Arrays.asList(customerArray);
				LogUtils.info("", "" + customerList.size());
				filteredList = new ArrayList<CustomerBean>(customerList);
				adapter = new CustomerAdapter(CustomersAddActivity.this, filteredList);
				listView.setAdapter(adapter);
			} else {
				// The empty-state text depends on whether the empty result came from a blank
				// search or a real one.
				if (StringUtils.isBlank(customerName)) {
					emptyText.setText("还没有任何顾客\n赶紧去邀请吧~");
				} else {
					emptyText.setText("");
				}
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onFinished(int what) {
			// Whenever ApiRequest calls onFinished, this shows the generic error toast.
			ToastUtils.showErrorToast(CustomersAddActivity.this);
		}
	};

	@Override
	public void clearFirstTimeFlag() {
		// The flag must be tested before super clears it; otherwise onLoadComplete would never
		// run.
		if (isFirstTimeFlag()) {
			onLoadComplete();
		}
		super.clearFirstTimeFlag();
		// Requests page 1 with page size 1000, using the trimmed search text and the intent's
		// group id passed through VersionParser.parse.
		String customerName = searchEditText.getText().toString().trim();
		// 读取顾客列表
		GuiderApi.getInstance().getFilterCustomerListWithGroupId(AppSettings.currentGuider.getGuiderId(), VersionParser.parse(groupId), 1, 1000, customerName, searchCallback);
	}

	@Override
	public void onIndexChanged(String s) {
		LogUtils.info("coder", s + "");
		letterHint.setText(s);
		letterHint.setVisibility(View.VISIBLE);
		// Cancelling the pending hide before reposting keeps the hint visible until one second
		// after the last letter change.
		handler.removeCallbacks(hideLetterTask);
		handler.postDelayed(hideLetterTask, 1000);
		if (customerList != null) {
			int position = getPositionForLetter(s);
			// Because getPositionForLetter also returns 0 when there is no match, position 0 is
			// trusted only if the first row really starts with the letter. For namePy A, A, B: "B"
			// gives 2, "A" gives 0 and matches row 0, and "Z" gives 0 with no match, so the list
			// does not scroll.
			if (position > 0 || (!customerList.isEmpty() && customerList.get(0).getNamePy().startsWith(s))) {
				listView.setSelection(position);
			} else if (s.equals("#")) {
				listView.setSelection(0);
			}
		}
	}

	/**
	 * Returns the index of the first row whose namePy starts with s, or 0 when none does;
	 * customerList must be non-null.
	 */
	public int getPositionForLetter(String s) {
		for (int i = 0; i < customerList.size(); i++) {
			if (customerList.get(i).getNamePy().startsWith(s)) {
				return i;
			}
		}
		return 0;
	}

	class CustomerAdapter extends BaseAdapter {
		private Context context;
		private DisplayImageOptions options = DisplayOptions.createOptions(R.drawable.img_default_customer);
		private List<CustomerBean> customers;

		@Override
		public Object getItem(int position) {
			return getCustomer(position);
		}

		public CustomerAdapter(Context context, List<CustomerBean> customers) {

			this.context = context;
			this.customers = customers;

		}

		@Override
		public int getCount() {

			return customers.size();
		}

		public void setCustomers(List<CustomerBean> customers) {
			this.customers = customers;
			notifyDataSetChanged();
		}

		public CustomerBean getCustomer(int position) {
			return customers.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CustomerBean customer = getCustomer(position);
			View view = convertView;
			view = getRealView(position, view, customer);
			return view;
		}

		/**
		 * Binds a recycled or newly inflated row. A section header is shown for row 0, or when
		 * this row's letter differs from the previous row's letter.
		 */
		private View getRealView(int position, View view, final CustomerBean customer) {
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.item_choose_customer, null);
			}
			ImageView ivPortrait = ViewHolder2.findViewCached(view, R.id.iv_portrait);
			TextView tvName = ViewHolder2.findViewCached(view, R.id.tv_name);
			final TextView catalog = ViewHolder2.findViewCached(view, R.id.tv_catalog);
			TextView tvSelectedLabel = ViewHolder2.findViewCached(view, R.id.tv_label);
			ImageView ivNoLabel = ViewHolder2.findViewCached(view, R.id.iv_no_label);
			ImageView ivTag = ViewHolder2.findViewCached(view, R.id.iv_label);
			TextView tvNolabel = ViewHolder2.findViewCached(view, R.id.tv_no_label);
			final CheckBox checkBox = ViewHolder2.findViewCached(view, R.id.my_select_cb_pro);
			checkBox.setClickable(true);
			String images_upload_cate2;
			// A blank name gives an empty letter here, while searchCallback gives "#" only for
			// non-blank names with empty initials.
			if (!StringUtils.isBlank(customer.getCustomerName())) {
				if ("".equals(PinyinUtils.toPinyinInitials(customer.getCustomerName()))) {
					images_upload_cate2 = "#";
				} else {
					images_upload_cate2 = (PinyinUtils.toPinyinInitials(customer.getCustomerName())).substring(0, 1);
				}
			} else {
				images_upload_cate2 = "";
			}
			if (position == 0) {
				// 显示分类title
				catalog.setVisibility(View.VISIBLE);
				catalog.setText(images_upload_cate2);
			} else {
				// 如果不是第一个item，就取出上一个完整的汉字实体，再获取其拼音
				String images_upload_cate1;
				if (!StringUtils.isBlank(customers.get(position - 1).getCustomerName())) {
					if ("".equals(PinyinUtils.toPinyinInitials(customers.get(position - 1).getCustomerName()))) {
						images_upload_cate1 = "#";
					} else {
						images_upload_cate1 = (PinyinUtils.toPinyinInitials(customers.get(position - 1).getCustomerName())).substring(0, 1);
					}
				} else {
					images_upload_cate1 = "";
				}
				LogUtils.error(TAG, "position:" + position + "    catalog:" + images_upload_cate2 + "    lastCatalog:" + images_upload_cate1);
				if (images_upload_cate2.equals(images_upload_cate1)) {
					catalog.setVisibility(View.GONE);
				} else {
					// 显示分类title
					catalog.setVisibility(View.VISIBLE);
					catalog.setText(images_upload_cate2);
				}
			}
			LogUtils.error(TAG, "getRealView_" + customer.toString());
			ImageLoader.getInstance().displayImage(customer.getPicUrl(), ivPortrait);
			// The display name prefers the remark, then the customer name, then the phone number.
			if (!StringUtils.isBlank(customer.getRemark())) {
				tvName.setText(customer.getRemark());
			} else if (!StringUtils.isBlank(customer.getCustomerName())) {
				tvName.setText(customer.getCustomerName());
			} else {
				tvName.setText(customer.getPhone());
			}

			// Any non-null tag list, even an empty one, takes the labelled branch.
			if (customer.getTagList() != null) {
				tvSelectedLabel.setText(joinTagNames(customer.getTagList()).toString());
				tvSelectedLabel.setTextColor(Color.parseColor(""));
				ivNoLabel.setVisibility(View.GONE);
				tvNolabel.setVisibility(View.GONE);
				ivTag.setVisibility(View.VISIBLE);
				tvSelectedLabel.setVisibility(View.VISIBLE);
			} else {
				ivNoLabel.setVisibility(View.VISIBLE);
				tvNolabel.setVisibility(View.VISIBLE);
				tvNolabel.setText("");
				tvNolabel.setTextColor(Color.parseColor(""));
				ivTag.setVisibility(View.GONE);
				tvSelectedLabel.setVisibility(View.GONE);
			}

			// setChecked does not fire the click listener, so binding a recycled row does not
			// change the check flag of the bean it showed before.
			checkBox.setChecked(customer.isCheck());
			// For these customers, the box is forced to look checked and clicks are ignored, but
			// the bean's check flag stays as it was. Such a customer is submitted only if that
			// flag was already true.
			if (customer.isCommentBlack()) {
				checkBox.setOnClickListener(null);
				checkBox.setChecked(true);
			} else {
				checkBox.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// By the time onClick runs the box has already toggled, so its new state
						// is copied into the bean for addCheckedCustomers to read.
						if (checkBox.isChecked()) {
							checkBox.setChecked(true);
							customer.setCheck(true);
						} else {
							checkBox.setChecked(false);
							customer.setCheck(false);
						}
					}
				});
			}
			return view;
		}

		// 连接标签名字
		private String joinTagNames(List<CustomerTagBean> tagNameList) {
			StringBuffer sb = new StringBuffer();
			if (tagNameList != null && tagNameList.size() != 0) {
				for (CustomerTagBean tagBean : tagNameList) {
					sb.append(tagBean.getTagName());
					sb.append("");
				}
				// Keeps the joined text only up to one character less than its trimmed length; a
				// null or empty list returns an empty string.
				return sb.subSequence(0, sb.toString().trim().length() - 1).toString();
			} else {
				return "";
			}

		}

	}

	/**
	 * Runs HideLetterTask on the main thread, since it was created there when the activity was
	 * constructed.
	 */
	private Handler handler = new Handler();

	/**
	 * Hides the letter hint once the one-second delay scheduled in onIndexChanged has passed
	 * without a newer letter.
	 */
	private class HideLetterTask implements Runnable {
		@Override
		public void run() {
			letterHint.setVisibility(View.GONE);
		}
	}
}
