/*
 * Shows the customers of one customer group in a pull-to-refresh swipe list, loading pages from
 * GuiderApi by the group passed in the launching intent. groupType, also read from the intent,
 * decides which controls appear: type 0 gets the edit button, the add row and two swipe actions,
 * type 1 only the first swipe action, and type 2 only the second. In edit mode each row shows a
 * check box whose state is kept on its CustomerBean; deleteSelected joins the checked customer ids
 * with commas and, after a confirmation dialog, sends them to delGroupCustomer. Every return from
 * a page started for a result, and every successful removal, calls refreshData(true), so the list
 * is reloaded from the server.
 */
package app.valrelin.view.customerGroup;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.api.GuiderApi;
import app.valrelin.business.customer.CustomerInfoNewActivity;
import app.valrelin.core.AppSettings;
import app.valrelin.model.goods.BaseResponse;
import app.valrelin.model.goods.CustomerListResponse;
import app.valrelin.model.javabean.customer.CustomerBean;
import app.valrelin.model.javabean.customer.CustomerTagBean;
import app.valrelin.model.javabean.customerGroup.CustomerGroupBean;
import app.valrelin.sdk.imry.ImSendHelper;
import app.valrelin.view.send.SendAllMessageActivity;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sylarix.androidframe.common.collection.CollectionUtils;
import app.valrelin.util.ScreenUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.framework.model.image.DisplayOptions;
import com.sylarix.module.base.BaseListActivity;
import com.sylarix.module.base.BaseListAdapter;
import com.sylarix.module.network.ApiRequest;
import com.sylarix.module.network.JsonResult;
import com.sylarix.module.network.LoadingCallback;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.pulltorefresh.PullToRefreshSwipeListView;
import com.sylarix.module.swipemenu.SwipeMenu;
import com.sylarix.module.swipemenu.SwipeMenuCreator;
import com.sylarix.module.swipemenu.SwipeMenuItem;
import com.sylarix.module.swipemenu.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Relies on BaseListActivity to hold the loaded rows (getDataList) and the paging state
 * (getPageIndex, getPageSize); this class supplies the request and draws rows through its own
 * CustomerListAdapter.
 */
public class CustomerListByGroupActivity extends BaseListActivity<PullToRefreshSwipeListView> implements View.OnClickListener {
	protected static final String TAG = "CustomerListByGroupActivity";
	/**
	 * The same request code is used for every page started from here; onActivityResult ignores
	 * both it and the result code.
	 */
	protected static final int REQUEST_CODE = 1;
	private SwipeMenuListView listView;
	private CustomerListAdapter customerAdapter;
	private TextView emptyHintView;
	private TextView rightButton;
	/**
	 * Read by getView and by the row click listener; while false, getView clears each bound
	 * customer's check flag.
	 */
	private boolean isEditMode = false;
	private LinearLayout removeLayout;
	/**
	 * Taken from the "GroupType" extra; the code handles 0, 1 and 2, and any other value gets no
	 * swipe actions, no edit button and no add row.
	 */
	private int groupType;
	private CustomerGroupBean customerGroup;
	/**
	 * Total reported by the last response; used for the no-more-data hint and sent to the group
	 * message page as customerNum.
	 */
	private int totalCount;


	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
		// Inflates the list layout with the default title bar; onPreInit and clearFirstTimeFlag
		// are then called back by the base class.
		super.setupContent(savedInstance, R.layout.activity_customer_list_group, R.layout.title_default);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
	public void onPreInit() {
		super.onPreInit();
		findViewById(R.id.ibt_back).setOnClickListener(this);

		//查看此分组的顾客列表
		customerGroup = (CustomerGroupBean) getIntent().getSerializableExtra("CustomerGroupBean");
		// A missing extra gives 0, which is the variant with editing, adding and both swipe
		// actions.
		groupType = getIntent().getIntExtra("GroupType", 0);
		((TextView) findViewById(R.id.tv_title)).setText("");
		//等于空状态
		View emptyView = getLayoutInflater().inflate(R.layout.list_nodata, null);
		Drawable drawable = new ColorDrawable(Color.parseColor(""));
		emptyView.setBackground(drawable);
		emptyHintView = (TextView) emptyView.findViewById(R.id.textView1);
		emptyHintView.setVisibility(View.GONE);
		LinearLayout addLayout = (LinearLayout) findViewById(R.id.ll_addcustomer);
		addLayout.setVisibility(View.VISIBLE);
		addLayout.setOnClickListener(this);
		removeLayout = (LinearLayout) findViewById(R.id.ll_removecustomer);
		removeLayout.setOnClickListener(this);
		setFooterView(emptyView);

		LogUtils.error(TAG, "groupType:" + groupType);

		//编辑
		rightButton = (TextView) findViewById(R.id.tv_rightBtn);
		// Only type 0 gets a listener on the edit button; for other types the button stays inert
		// and the add row is hidden again.
		if (groupType == 0) {
			rightButton.setText("");
			rightButton.setOnClickListener(this);
		} else {
			addLayout.setVisibility(View.GONE);
		}

		//侧滑
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu, int viewType) {
				SwipeMenuItem item1 = new SwipeMenuItem(CustomerListByGroupActivity.this);
				item1.setBackground(new ColorDrawable(Color.parseColor("#cecece")));
				item1.setWidth(ScreenUtils.dpToPx(CustomerListByGroupActivity.this, 90));
				item1.setTitle("");
				item1.setTitleSize(15);
				item1.setTitleColor(Color.WHITE);
				SwipeMenuItem item2 = new SwipeMenuItem(CustomerListByGroupActivity.this);
				item2.setBackground(new ColorDrawable(Color.parseColor("")));
				item2.setWidth(ScreenUtils.dpToPx(CustomerListByGroupActivity.this, 90));
				item2.setTitle("");
				item2.setTitleSize(15);
				item2.setTitleColor(Color.WHITE);
				switch (CustomerListByGroupActivity.this.groupType) {
				case 0:
					menu.addMenuItem(item1);
					menu.addMenuItem(item2);
					break;
				case 1:
					menu.addMenuItem(item1);
					break;
				case 2:
					menu.addMenuItem(item2);
					break;
				default:
					break;
				}
			}
		};

		listView = pullToRefreshView.getRefreshableView();
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Worked cases: type 0, index 0 opens the customer page and index 1 deletes; type
				// 1, index 0 opens the customer page; type 2, index 0 deletes.
				switch (index) {
				case 0:
					if (groupType == 2) {
						CustomerBean item = (CustomerBean) getAdapter().getOrCreateItems().get(position);
						showDeleteCustomerDialog(item);
					} else {//查看顾客资料
						CustomerBean item = (CustomerBean) getAdapter().getOrCreateItems().get(position);
						Intent intent = new Intent(CustomerListByGroupActivity.this, CustomerInfoNewActivity.class);
						intent.putExtra("nickName", item.getNickName());
						// putExtra receives an Integer here, so the extra is stored as an int
						// rather than as the bean's own value.
						intent.putExtra("customerId", Integer.valueOf(item.getCustomerId()));
						startPageForResult(intent, REQUEST_CODE, false);
					}
					break;
				case 1://删除操作
					CustomerBean item = (CustomerBean) getAdapter().getOrCreateItems().get(position);
					showDeleteCustomerDialog(item);
					break;
				default:
					break;
				}
				return false;
			}
		});

		//群发消息
		sendAllView = (ImageView) findViewById(R.id.iv_send_all);
		sendAllView.setOnClickListener(this);

		/************自定义空视图*************/
		View custom_empty_view = findViewById(R.id.custom_empty_view);
		ImageView image_nogoods = (ImageView) custom_empty_view.findViewById(R.id.image_nogoods);
		TextView textNoneData = (TextView) custom_empty_view.findViewById(R.id.textNoneData);
		Button btnGoto = (Button) custom_empty_view.findViewById(R.id.btn_goto);
		// Only type 0 can add customers, so only its empty text asks the user to add some.
		if (groupType == 0) {
			textNoneData.setText("分组还没有任何顾客\n赶紧去添加吧~");
		} else {
			textNoneData.setText("分组还没有任何顾客~");
		}
		btnGoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(CustomerListByGroupActivity.this, CustomersAddActivity.class);
				// Unlike the add row in onClick, this path passes neither the group name nor the
				// current list, since the list is empty when this view is shown.
				intent.putExtra("groupId", customerGroup.getGroupId());
				intent.putExtra("finishType", CustomersAddActivity.FINISH_TYPE_RESULT);
				startPageForResult(intent, REQUEST_CODE, false);
			}
		});
		image_nogoods.setImageResource(R.drawable.empty_image_customer);
	}


	/**
	 * Row taps only toggle selection in edit mode; outside it they do nothing here, and customer
	 * details open from the swipe menu instead.
	 */
	private void setupItemClick() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isEditMode) {
					// Flips the bean's flag, then redraws so getView pushes the new state into the
					// row's check box.
					CustomerBean item = (CustomerBean) customerAdapter.getItem(position);
					if (item.isCheck()) {
						item.setIsCheck(false);
					} else {
						item.setIsCheck(true);
					}
					customerAdapter.notifyDataSetChanged();
				}
			}
		});
	}


	/**
	 * Last page returned by the server; only its being non-null is checked, before group
	 * messaging, which sends getDataList instead.
	 */
	private ArrayList<CustomerBean> customerList;
	private ImageView sendAllView;

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void clearFirstTimeFlag() {

		super.clearFirstTimeFlag();
		// customerAdapter is null until this runs, and toggleEditMode and
		// removeCustomersAndExitEdit call notifyDataSetChanged on it.
		customerAdapter = new CustomerListAdapter(this);
		setAdapter(customerAdapter);
		setupItemClick();
	}

	@Override
	protected void loadData(boolean fromRefresh) {
		//获取顾客列表
		this.showLoadingBar();
		// The current guider id, the group id and the base class's page index and size go to the
		// server; the answer arrives in requestListener.
		GuiderApi.getInstance().getCustomerListWithGroupId(AppSettings.currentGuider.getGuiderId(), customerGroup.getGroupId(), getPageIndex(),
				getPageSize(), requestListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads after any returned page, whether it was cancelled or not.
		refreshData(true);
	}

	/**
	 * 顾客列表适配器
	 */
	class CustomerListAdapter extends BaseListAdapter {
		private DisplayImageOptions imageOptions = DisplayOptions.createOptions(R.drawable.img_default_customer);

		public CustomerListAdapter(Context con) {
			super(con);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows come from the base adapter, filled by onDataLoaded.
			CustomerBean customerBean = (CustomerBean) getItem(position);
			LogUtils.error(TAG, "getRealView：" + customerBean.toString());

			ViewHolder holder;
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = CustomerListByGroupActivity.this.getLayoutInflater().inflate(R.layout.item_choose_customer, null);
				holder.portraitView = (ImageView) convertView.findViewById(R.id.iv_portrait);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
				holder.catalogView = (TextView) convertView.findViewById(R.id.tv_catalog);
				holder.messageView = (TextView) convertView.findViewById(R.id.tv_message);
				holder.labelView = (TextView) convertView.findViewById(R.id.tv_label);
				holder.noLabelImageView = (ImageView) convertView.findViewById(R.id.iv_no_label);
				holder.labelImageView = (ImageView) convertView.findViewById(R.id.iv_label);
				holder.noLabelTextView = (TextView) convertView.findViewById(R.id.tv_no_label);
				holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.my_select_cb_pro);

				// The message line is hidden once when the row is created, although its text is
				// still set on every bind.
				holder.messageView.setVisibility(View.GONE);
				holder.selectCheckBox.setClickable(true);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			ImageLoader.getInstance().displayImage(customerBean.getPicUrl(), R.drawable.img_default_customer, holder.portraitView);

			// Shows the remark when it has non-blank text, otherwise the customer's name.
			if (!StringUtils.isBlank(customerBean.getRemark())) {
				holder.nameView.setText(customerBean.getRemark());
			} else {
				holder.nameView.setText(customerBean.getCustomerName());
			}

			//判断是否显示复选框
			if (isEditMode) {
				holder.selectCheckBox.setVisibility(View.VISIBLE);
			} else {
				// Outside edit mode each bind resets the flag, so leaving edit mode and redrawing
				// drops any earlier selection for the rows drawn.
				customerBean.setIsCheck(false);
				holder.selectCheckBox.setVisibility(View.GONE);
			}

			// Rows with tags show the joined tag names and the tag icon; rows without show the
			// no-label icon and text instead.
			if (!CollectionUtils.isEmpty(customerBean.getTagList())) {
				String labels = joinTagNames(customerBean.getTagList());
				holder.labelView.setText(labels);
				holder.labelView.setTextColor(Color.parseColor(""));
				holder.noLabelImageView.setVisibility(View.GONE);
				holder.noLabelTextView.setVisibility(View.GONE);
				holder.labelImageView.setVisibility(View.VISIBLE);
				holder.labelView.setVisibility(View.VISIBLE);
			} else {
				holder.noLabelImageView.setVisibility(View.VISIBLE);
				holder.noLabelTextView.setVisibility(View.VISIBLE);
				holder.noLabelTextView.setText("");
				holder.noLabelTextView.setTextColor(Color.parseColor(""));
				holder.labelImageView.setVisibility(View.GONE);
				holder.labelView.setVisibility(View.GONE);
			}

			// The tag is set before the listener and the checked state: setChecked can fire the
			// shared listener, which reads the tag, so a recycled row must already point at its
			// new bean or the old bean's flag would be changed.
			holder.selectCheckBox.setTag(customerBean);
			holder.selectCheckBox.setOnCheckedChangeListener(checkChangeListener);
			holder.selectCheckBox.setChecked(customerBean.isCheck());//设置是否选中

			String messageText = ImSendHelper.formatMessageText(customerBean.getCustomerId());
			holder.messageView.setText(messageText);
			//点击头像
			holder.portraitView.setTag(R.id.tag_position, customerBean);
			holder.portraitView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CustomerBean customer = (CustomerBean) v.getTag(R.id.tag_position);
					if (customer != null && groupType != 2) {
						ImSendHelper.rememberCustomer(customer, CustomerListByGroupActivity.this);
					}
				}
			});

			return convertView;
		}

		/**
		 * Caches a row's child views in the row's tag so recycled rows skip the findViewById
		 * calls.
		 */
		class ViewHolder {
			ImageView portraitView;
			ImageView noLabelImageView;
			ImageView labelImageView;
			TextView nameView;
			TextView catalogView;
			TextView messageView;
			TextView labelView;
			TextView noLabelTextView;
			CheckBox selectCheckBox;
		}

		/**
		 * One listener is shared by all rows; it finds its customer through the button's tag and
		 * redraws after every change.
		 */
		CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				CustomerBean item = (CustomerBean) buttonView.getTag();
				LogUtils.error(TAG, "onCheckedChanged:" + item.toString());
				if (isChecked) {
					item.setCheck(true);
					notifyDataSetChanged();
				} else {
					item.setCheck(false);
					notifyDataSetChanged();
				}
			}
		};

		/**
		 * Returns the empty string for a null or empty list; getView only calls it when the list
		 * has tags.
		 */
		private String joinTagNames(List<CustomerTagBean> list) {
			StringBuffer strName = new StringBuffer();
			String names;
			if (list != null && list.size() != 0) {
				for (CustomerTagBean tag : list) {
					strName.append(tag.getTagName());
					strName.append("");
				}
				// Cuts the joined text with subSequence to the trimmed length minus one.
				names = strName.subSequence(0, strName.toString().trim().length() - 1).toString();
			} else {
				names = "";
			}
			return names;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibt_back:
			// The back button reports RESULT_CANCELED to the caller before leaving.
			setResult(RESULT_CANCELED);
			exitActivity();
			break;
		case R.id.tv_rightBtn:
			toggleEditMode();
			break;
		case R.id.ll_removecustomer:
			deleteSelected();
			break;
		case R.id.ll_addcustomer:
			Intent intent = new Intent();
			intent.setClass(this, CustomersAddActivity.class);
			intent.putExtra("groupId", customerGroup.getGroupId());
			intent.putExtra("groupName", customerGroup.getGroupName());
			intent.putExtra("finishType", CustomersAddActivity.FINISH_TYPE_RESULT);
			Bundle data = new Bundle();
			// The current rows are passed as the string form of the list, under a Serializable
			// key, not as the beans themselves.
			data.putSerializable("isAddCustomers", getDataList().toString());
			LogUtils.error(TAG, "ll_addcustomer:" + getDataList().toString());
			intent.putExtras(data);
			startPageForResult(intent, REQUEST_CODE, false);
			break;
		case R.id.iv_send_all:
			// When only the union service is available, the group message page is replaced by a
			// dialog.
			if (ImSendHelper.isUnionServiceOnly()) {
				ImSendHelper.showUnionServiceDialog(this);
			} else {
				// Needs at least one successful load, since customerList is set only in onSuccess;
				// the page receives a copy of all rows loaded so far plus the server total.
				if (customerList != null) {
					Intent sendAllIntent = new Intent(this, SendAllMessageActivity.class);
					sendAllIntent.putExtra("groupId", customerGroup.getGroupId());
					// putParcelableArrayListExtra requires an ArrayList of Parcelable, so
					// CustomerBean has to implement Parcelable.
					sendAllIntent.putParcelableArrayListExtra("customerBeanList", new ArrayList<CustomerBean>(getDataList()));
					sendAllIntent.putExtra("customerNum", totalCount);
					startActivity(sendAllIntent);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 请求监听
	 */
	private ApiRequest requestListener = new ApiRequest(this) {
		@Override
		public void onSuccess(JsonResult result) throws Exception {

			// Wraps the raw result to read the total and the page's customers.
			CustomerListResponse customerListResponse = new CustomerListResponse(result);
			totalCount = customerListResponse.getTotal();

			// Controls that depend on groupType are shown only after data arrives, so they stay
			// hidden until a request succeeds.
			hideLoading();
			if (groupType != 2) {
				sendAllView.setVisibility(View.VISIBLE);
			}
			if (groupType == 0) {
				rightButton.setVisibility(View.VISIBLE);
			}

			//判断是否还有数据
			if (getPageIndex() * getPageSize() > totalCount) {
				//没有更多数据
				emptyHintView.setVisibility(View.VISIBLE);
			} else {
				emptyHintView.setVisibility(View.GONE);
			}

			// A group with no customers has nothing to message, so this hides the button even for
			// types made visible above.
			if (totalCount == 0) {
				sendAllView.setVisibility(View.GONE);
			}

			//保存当前页的顾客列表
			customerList = customerListResponse.getCustomerList();
			// Hands the page to the base class with the total and the isRefresh flag, which
			// decides how the page joins the rows already shown.
			onDataLoaded(customerListResponse.getCustomerList(), totalCount, isRefresh);
		}

		@Override
		public void onFinished(int statues) {
			// Also runs after failures, so the loading bar does not stay on.
			hideLoading();
		}
	};

	/**
	 * Asks before removing one customer; the dialog is shown first and its content replaced
	 * afterward, because AlertDialog installs its own layout when it is shown.
	 */
	public void showDeleteCustomerDialog(final CustomerBean customerBean) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		View view = getLayoutInflater().inflate(R.layout.dialog_del, null);
		view.findViewById(R.id.tv_cancle_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.tv_del_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A single id sent as a string, the same form as the comma-joined list used for
				// batch removal.
				removeCustomersFromGroup(customerGroup.getGroupId(), "" + customerBean.getCustomerId());
				dialog.dismiss();
			}
		});
		dialog.getWindow().setContentView(view);
	}

	/**
	 * Removes the given comma-separated ids from the group; on success it hides the remove row,
	 * reloads the list and broadcasts refresh_customer_group so listening screens reload too, but
	 * leaves isEditMode and the edit button unchanged.
	 */
	public void removeCustomersFromGroup(String groupId, String customerId) {
		GuiderApi.getInstance().delGroupCustomer(AppSettings.currentGuider.getGuiderId(), groupId, customerId,
				new LoadingCallback(this) {
					@Override
					public void onSuccess(JSONObject json) {
						BaseResponse response = new BaseResponse(json);
						if (response.isSuccess()) {
							ToastUtils.showToast(CustomerListByGroupActivity.this, "");
							removeLayout.setVisibility(View.GONE);
							refreshData(true);
							sendBroadcast(new Intent("refresh_customer_group"));
						} else {
							ToastUtils.showToast(CustomerListByGroupActivity.this, "");
						}
					}

					@Override
					public void onFailure(VolleyError error) {
						ToastUtils.showToast(CustomerListByGroupActivity.this, "");
					}
				});
	}

	/**
	 * Same confirmation as showDeleteCustomerDialog, for the comma-joined ids built by
	 * deleteSelected.
	 */
	public void confirmDeleteCustomers(final String customerIds) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		View view = getLayoutInflater().inflate(R.layout.dialog_del, null);
		view.findViewById(R.id.tv_cancle_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.tv_del_del).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removeCustomersFromGroup(customerGroup.getGroupId(), customerIds);
				dialog.dismiss();
			}
		});
		dialog.getWindow().setContentView(view);
	}


	private void toggleEditMode() {
		// Edit mode is refused while there are no rows to select.
		if (getDataList() == null) {
			ToastUtils.showToast(this, "");
			return;
		} else if (getDataList().size() == 0) {
			ToastUtils.showToast(this, "");
			return;
		}
		// Leaving edit mode redraws the rows, and getView then clears the check flag of each bound
		// customer.
		if (isEditMode) {
			isEditMode = false;
			rightButton.setText("");
			removeLayout.setVisibility(View.GONE);
			customerAdapter.notifyDataSetChanged();
			sendAllView.setVisibility(View.VISIBLE);
		} else {
			// Entering edit mode hides group messaging and shows the remove row that triggers
			// deleteSelected.
			isEditMode = true;
			rightButton.setText("");
			sendAllView.setVisibility(View.GONE);
			customerAdapter.notifyDataSetChanged();
			removeLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 删除选择的客户
	 */
	private void deleteSelected() {
		// Holds the checked beans themselves; their ids are joined below.
		ArrayList<CustomerBean> selectedIds = new ArrayList<>();
		if (getDataList() != null) {
			//遍历出所有选择item
			for (int i = 0; i < getDataList().size(); i++) {
				if (((CustomerBean) getDataList().get(i)).isCheck()) {
					selectedIds.add((CustomerBean) getDataList().get(i));
				}
			}
			//已选择
			if (selectedIds.size() > 0) {
				// A group without an id shows a notice instead of sending the request.
				if (!StringUtils.isEmpty(customerGroup.getGroupId())) {
					StringBuilder selectedIdStr = new StringBuilder();
					for (int i = 0; i < selectedIds.size(); i++) {
						// Example: checked ids 5, 8 and 13 give "5,8,13", with no comma after the
						// last.
						if (i == selectedIds.size() - 1) {
							selectedIdStr.append(selectedIds.get(i).getCustomerId());
						} else {
							selectedIdStr.append(selectedIds.get(i).getCustomerId()).append(",");
						}
					}
					confirmDeleteCustomers(selectedIdStr.toString());
				} else {
					ToastUtils.showNotice(this, "你还没有选择顾客哦");
				}
			} else {
				// Nothing was checked, so a dialog tells the user instead of sending an empty
				// removal.
				showNoSelectionDialog();
			}
		} else {
			ToastUtils.showNotice(this, "你还没有顾客哦");
		}
	}


	/**
	 * Closes on its OK text or on a touch outside the dialog.
	 */
	private void showNoSelectionDialog() {

		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_no_choose, null);
		TextView ok = (TextView) view.findViewById(R.id.ok);
		ok.setTextColor(Color.parseColor(""));
		dialog.getWindow().setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * 从分组中批量移除
	 */
	public void removeCustomersAndExitEdit(String groupId, String customerId) {
		GuiderApi.getInstance().delGroupCustomer(AppSettings.currentGuider.getGuiderId(), groupId, customerId,
				new LoadingCallback(this) {
					@Override
					public void onSuccess(JSONObject json) {
						BaseResponse response = new BaseResponse(json);
						if (response.isSuccess()) {
							ToastUtils.showToast(CustomerListByGroupActivity.this, "");
							isEditMode = false;
							rightButton.setText("");
							customerAdapter.notifyDataSetChanged();
							removeLayout.setVisibility(View.GONE);
							refreshData(true);
							sendBroadcast(new Intent("refresh_customer_group"));
						} else {
							ToastUtils.showToast(CustomerListByGroupActivity.this, "");
						}
					}

					@Override
					public void onFailure(VolleyError error) {
						ToastUtils.showToast(CustomerListByGroupActivity.this, "");
					}
				});
	}

	/**
	 * Puts a comma after every customer id except the last.
	 */
	private String joinCustomerIds(List<CustomerBean> customerList) {
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < customerList.size(); i++) {
			if (i + 1 == customerList.size()) {
				ids.append(customerList.get(i).getCustomerId()).append("");
			} else {
				ids.append(customerList.get(i).getCustomerId()).append(",");
			}
		}
		return ids.toString();
	}
}
