/*
 * Shows a paged, pull-to-refresh list of candidate customers, lets the user tick some, then either
 * creates a new group from them or adds them to an existing one. onPreInit binds the views, reads
 * the intent extra, sets up the list and presenter, and requests page 1. The presenter answers
 * through showCandidates, onGroupCreated and onCustomersAdded. pageIndex is shared by the refresh
 * and load-more handlers and by showCandidates, which uses it to decide whether to replace or
 * append. Both success paths post a GroupChangedEvent and close the screen.
 */
package app.valrelin.new_view.customerlist.customer_group;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.entity.AddCustomerListEntity;
import app.valrelin.model.event.GroupChangedEvent;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.DecorationHeader;
import app.valrelin.view.SmoothScrollLayoutManager;
import app.valrelin.view.customerGroup.EditDialog;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sylarix.androidframe.common.FastClickChecker;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomerGroupAddCustomerActivity extends BaseActivity implements CustomerGroupAddContract.CustomerGroupAddView, OnRefreshLoadMoreListener {

	@Bind(R.id.rv_addCustomerList)
	RecyclerView rvAddCustomerList;
	@Bind(R.id.srl_addCustomer)
	SmartRefreshLayout srlAddCustomer;
	@Bind(R.id.image_nogoods)
	ImageView imageNogoods;
	@Bind(R.id.textNoneData)
	TextView textNoneData;
	@Bind(R.id.btnCustomOper)
	Button btnCustomOper;
	@Bind(R.id.btn_goto)
	Button btnGoto;
	@Bind(R.id.data_none_layout)
	RelativeLayout rlytNodata;
	@Bind(R.id.ibt_back)
	ImageButton ibtBack;
	@Bind(R.id.tv_rightBtn)
	TextView tvRightBtn;
	@Bind(R.id.tv_title)
	TextView tvTitle;

	private CustomerGroupAddPresenterImpl presenter;
	private CustomerChooseAdapter adapter;
	/**
	 * One-based page number of the last request; it is set before loadPage and read again when
	 * results arrive.
	 */
	private int pageIndex = 1;
	private FastClickChecker clickChecker = new FastClickChecker();
	private boolean hasMore = false, isLoading = false;
	private EditDialog groupNameDialog;
	/**
	 * Accumulated records of every loaded page, and the source that the "done" handler reads
	 * checked state from.
	 */
	private AddCustomerListEntity customerList;
	private final String ADD_CUSTOMER_FROM_MANAGER = "add_customer_from_manager";
	/**
	 * Target value from the intent; null, empty or "0" all mean no existing group, so a new one is
	 * created.
	 */
	private String addCustomerFrom = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupContent(savedInstanceState, R.layout
				.activity_customize_add_customer_group, R.layout.title_default_add_line);
		applyStatusBarColor();
		applyStatusBarDefault();
	}


	@Override
	public void onPreInit() {
		super.onPreInit();
		ButterKnife.bind(this);
		tvTitle.setText("添加顾客");
		tvRightBtn.setText("完成");
		tvRightBtn.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		if(null != intent){
			// getStringExtra returns null when the extra is missing, which overwrites the "0"
			// default; the isEmpty checks elsewhere treat that null like "0".
			addCustomerFrom = intent.getStringExtra(ADD_CUSTOMER_FROM_MANAGER);
		}
		// The adapter starts with no data and is filled by showCandidates.
		adapter = new CustomerChooseAdapter(null);
		srlAddCustomer.setEnableRefresh(true);
		srlAddCustomer.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) this);
		srlAddCustomer.setRefreshFooter(new DecorationFooter(this));
		srlAddCustomer.setRefreshHeader(new DecorationHeader(this));
		SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rvAddCustomerList.setLayoutManager(layoutManager);
		rvAddCustomerList.setAdapter(adapter);

		presenter = new CustomerGroupAddPresenterImpl(this);
		loadPage();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		if(presenter != null){
			presenter.execute();
		}
	}

	@SuppressWarnings("ConstantConditions")
	@OnClick({R.id.btnCustomOper, R.id.btn_goto, R.id.ibt_back, R.id.tv_rightBtn})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_rightBtn:
				// Returns silently when nothing is loaded or the tap follows too soon after the
				// last one, which guards against submitting twice.
				if(customerList == null || customerList.getRecords() == null || customerList.getRecords().size() == 0 || clickChecker.isFastClick()){
					return;
				}
				List<String> cusIds = new ArrayList<>();
				for(int i = 0; i < customerList.getRecords().size(); i++){
					AddCustomerListEntity.RecordsBean recordsBean = customerList.getRecords().get(i);
					if(recordsBean.isCheck()){
						// Ids are sent as strings; the loop sees the same record objects that were
						// handed to the adapter.
						cusIds.add(recordsBean.getCusId() + "");
					}
				}
				if(cusIds.size() <= 0){
					FToastUtils.init().show("请选择要添加的顾客");
					return;
				}
				// no target group given: ask for a name and create a new group
				if(StringUtils.isEmpty(addCustomerFrom) || addCustomerFrom.equals("0")){
					showGroupNameDialog(cusIds);
				} else {
					// The intent value is passed straight to the presenter along with the chosen
					// ids.
					if(presenter != null){
						presenter.addCustomers(addCustomerFrom, cusIds);
					}
				}
				break;
			case R.id.ibt_back:
				this.exitActivity();
				break;
		}
	}

	private void showGroupNameDialog(final List<String> cusIds){
		groupNameDialog = new EditDialog(this);
		groupNameDialog.setHint((CharSequence)"请输入分组名称");
		groupNameDialog.setTitle("分组名称");
		groupNameDialog.setConfirmText("确定");
		groupNameDialog.setCancelText("取消");
		groupNameDialog.setInputType(InputType.TYPE_CLASS_TEXT);
		groupNameDialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				groupNameDialog.dismiss();
			}
		});
		groupNameDialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String groupName = groupNameDialog.getText();
				// An empty name keeps the dialog open with a toast; only a non-empty name reaches
				// createGroup.
				if(groupName == null || groupName.equals("")){
					FToastUtils.init().show("请输入分组名");
					return;
				}
				if(presenter != null){
					presenter.createGroup(groupName, cusIds);
				}
			}
		});
		groupNameDialog.show();
	}

	@Override
	public void onGroupCreated() {
		FToastUtils.init().show("添加成功");
		exitActivity();
		// The dialog is dismissed and its reference cleared after the exit call.
		if (groupNameDialog != null) {
			groupNameDialog.dismiss();
			groupNameDialog = null;
		}
		EventBus.getDefault().post(new GroupChangedEvent());
	}

	@Override
	public void showCandidates(AddCustomerListEntity candidates) {
		// Whichever gesture triggered this load is ended first, so the header or footer spinner
		// stops even when the result is empty.
		if (srlAddCustomer != null && srlAddCustomer.getState() == RefreshState.Refreshing) {
			srlAddCustomer.finishRefresh();
		}

		if (srlAddCustomer.getState() == RefreshState.Loading) {
			srlAddCustomer.finishLoadMore();
		}
		if (candidates == null || candidates.getTotal() == 0) {
			rlytNodata.setVisibility(View.VISIBLE);
			imageNogoods.setImageResource(R.drawable.img_default_indent);
			textNoneData.setText("分组还没有任何顾客\n赶紧去添加吧");
			adapter.setNewData((List) null);
		} else {
			// Later pages are appended to the stored records. Page 1, or a missing earlier list,
			// replaces customerList outright.
			if (pageIndex > 1 && customerList != null && customerList.getRecords() != null && candidates.getRecords() != null) {
				customerList.getRecords().addAll(candidates.getRecords());
			} else {
				customerList = candidates;
			}
			rlytNodata.setVisibility(View.GONE);
			int pages = candidates.getPages();
			// For example, with pages = 3, loading page 3 gives 3 >= 3, which turns load-more off;
			// page 2 keeps it on.
			if (pageIndex >= pages) {
				if (srlAddCustomer != null) {
					srlAddCustomer.setEnableLoadMore(false);
					srlAddCustomer.finishLoadMoreWithNoMoreData();
				}
			} else {
				if (srlAddCustomer != null) {
					srlAddCustomer.setEnableLoadMore(true);
					srlAddCustomer.resetNoMoreData();
				}
			}
			if (pageIndex > 1) {
				adapter.addData((Collection) candidates.getRecords());
			} else {
				// A copy is handed over, so the adapter's list is separate from customerList's. If
				// both held the same list, the appends at both places would add each later page
				// twice.
				adapter.setNewData(candidates.getRecords() == null ? null : new ArrayList<>(candidates.getRecords()));
			}
		}
	}

	@Override
	public void onCustomersAdded() {
		FToastUtils.init().show("操作成功");
		EventBus.getDefault().post(new GroupChangedEvent());
		exitActivity();
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		// A pull to refresh always restarts from page 1, so showCandidates replaces the list
		// instead of appending.
		pageIndex = 1;
		loadPage();
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		// The page is incremented before the request so that showCandidates sees pageIndex > 1 and
		// appends.
		pageIndex++;
		loadPage();
	}

	private void loadPage(){
		if(presenter != null){
			// Without a target, "0" is sent so the presenter receives the same value the "done"
			// handler treats as "create new group".
			if(StringUtils.isEmpty(addCustomerFrom) || addCustomerFrom.equals("0")){
				presenter.loadCandidates("0", pageIndex);
			} else {
				presenter.loadCandidates(addCustomerFrom, pageIndex);
			}
		}
	}

	@Override
	public void onRequestFailed(String result, String result2) {

	}
}
