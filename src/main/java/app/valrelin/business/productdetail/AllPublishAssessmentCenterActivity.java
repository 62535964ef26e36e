/*
 * Shows a product's reviews in a paged list with filter tabs for all, good, medium, with-image and
 * bad reviews. Once first-time setup creates the presenter, it asks for per-tab counts;
 * onPublishNumberLoaded writes them onto the tabs and requests the first unfiltered page. Every
 * later fetch goes through loadAssessments with the shared page and tabType fields.
 * onPublishLoaded appends each result to assessments and hands the whole list to the adapter. Tab
 * clicks and pull-to-refresh clear the list and set page to 1 so the next result replaces the
 * rows, while load-more raises page so the result extends them.
 */
package app.valrelin.business.productdetail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.productdetail.adapter.AssessmentAdapter;
import app.valrelin.business.productdetail.contract.AllPublishView;
import app.valrelin.business.productdetail.presenter.PublishPresenter;
import app.valrelin.model.javabean.AllPublishNumberResult;
import app.valrelin.model.javabean.AllPublishResult;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sylarix.module.base.BaseActivity;
import com.sylarix.module.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：全部评价页面
 */
public class AllPublishAssessmentCenterActivity extends BaseActivity implements AllPublishView, OnRefreshLoadMoreListener {

	@Bind(R.id.tv_publish_assessment_center_good)
	RadioButton tv_publish_assessment_center_good;
	@Bind(R.id.tv_publish_assessment_center_medium)
	RadioButton tv_publish_assessment_center_medium;
	@Bind(R.id.tv_publish_assessment_center_img)
	RadioButton tv_publish_assessment_center_img;
	@Bind(R.id.tv_publish_assessment_center_difference)
	RadioButton tv_publish_assessment_center_difference;
	@Bind(R.id.tv_publish_assessment_center_all)
	RadioButton tv_publish_assessment_center_all;
	@Bind(R.id.rv_all_publish_assessment_center_list)
	RecyclerView rv_all_publish_assessment_center_list;
	@Bind(R.id.all_publish_assessment_center_smart_refresh_layout)
	SmartRefreshLayout mSmartRefreshLayout;
	@Bind(R.id.ibt_back)
	ImageView ivBack;
	@Bind(R.id.tv_title)
	TextView tvTitle;

	public static final String EXTRA_COMMODITY_ID = "COMMODITYID";

	private PublishPresenter presenter;
	private AssessmentAdapter adapter;
	/**
	 * One-based page of the latest fetch for the current tab. It is reset to 1 whenever the list
	 * is cleared.
	 */
	private int page = 1;
	/**
	 * Accumulates every page received for the current tab. The adapter is given this whole list,
	 * not just the newest page.
	 */
	private List<AllPublishResult.ListBean> assessments = new ArrayList<>();
	/**
	 * Filter code sent with each fetch, set in OnClick by button id: 0 all, 1 good, 2 difference,
	 * 3 medium, 4 img.
	 */
	private int tabType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContent(savedInstanceState, R.layout.activity_all_publish_assessment_center, R.layout.title_default2);
	}

	@Override
	public void onPreInit() {
		super.onPreInit();
		// Views are bound here, before clearFirstTimeFlag touches mSmartRefreshLayout and the
		// tabs.
		ButterKnife.bind(this);
		tvTitle.setText("全部评价");
		LinearLayoutManager stringLinearLayoutManager = new LinearLayoutManager(this);
		rv_all_publish_assessment_center_list.setLayoutManager(stringLinearLayoutManager);
		adapter = new AssessmentAdapter(null);
		rv_all_publish_assessment_center_list.setAdapter(adapter);
	}

	@Override
	public void clearFirstTimeFlag() {
		super.clearFirstTimeFlag();
		// loadAssessments dereferences presenter, so no fetch can happen until this line has run.
		presenter = new PublishPresenter(this, this);
		// A missing COMMODITYID extra falls back to id 0. The first page is requested only after
		// these counts return.
		presenter.loadAllPublishNumber(getIntent().getIntExtra("COMMODITYID", 0));
		mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
	}

	@OnClick({R.id.tv_publish_assessment_center_all, R.id.tv_publish_assessment_center_good, R.id.tv_publish_assessment_center_medium, R.id.tv_publish_assessment_center_img, R.id.tv_publish_assessment_center_difference, R.id.ibt_back})
	public void OnClick(View v) {
		// Clears before the switch, so any click, including back, empties the accumulated list,
		// and the next page-1 result replaces the rows.
		assessments.clear();
		switch (v.getId()) {
			case R.id.tv_publish_assessment_center_all:
				tabType = 0;
				// The field is reset in step with the literal 1 passed below, so a later load-more
				// asks for page 2.
				page = 1;
				loadAssessments(1, tabType);
				break;
			case R.id.tv_publish_assessment_center_good:
				tabType = 1;
				page = 1;
				loadAssessments(1, tabType);
				break;
			case R.id.tv_publish_assessment_center_medium:
				tabType = 3;
				page = 1;
				loadAssessments(1, tabType);
				break;
			case R.id.tv_publish_assessment_center_img:
				tabType = 4;
				page = 1;
				loadAssessments(1, tabType);

				break;
			case R.id.tv_publish_assessment_center_difference:
				tabType = 2;
				page = 1;
				loadAssessments(1, tabType);

				break;
			case R.id.ibt_back:
				exitActivity();
				break;
		}
	}

	@Override
	public void onPublishLoaded(AllPublishResult result) {
		Log.e("1111111111111111", "-----------" + result.getList().size());
		// Appends. On the good tab with 10 rows from page 1, load-more's page 2 adds 10 more, and
		// all 20 are passed to the adapter.
		assessments.addAll(result.getList());
		for (int i = 0; i < assessments.size(); i++) {
			// Item type is recomputed for the whole list on every load: 0 (the layout with the
			// image grid) when the row has images, 1 otherwise.
			if (CollectionUtils.isNotEmpty(assessments.get(i).getImgList())) {
				assessments.get(i).setItemType(0);
			}else{
				assessments.get(i).setItemType(1);
			}
		}
		adapter.setNewData(assessments);
	}

	@Override
	public void onPublishNumberLoaded(AllPublishNumberResult result) {
		tv_publish_assessment_center_good.setText("好评(" + result.getGoodCount() + ")");
		tv_publish_assessment_center_medium.setText("中评(" + result.getMedium() + ")");
		tv_publish_assessment_center_img.setText("有图(" + result.getHasImg() + ")");
		tv_publish_assessment_center_difference.setText("差评(" + result.getBadCount() + ")");
		// Uses the page field, which is 1 on first load, and always tab 0, whatever tabType holds.
		loadAssessments(page, 0);
	}


	// load the next page
	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		// Advances before fetching. After page 1 on tab 3, this requests page 2 of tab 3 with a
		// size of 10.
		page++;
		onLoadComplete();
		// The loading indicator is closed as soon as the request is sent. onPublishLoaded never
		// touches the refresh layout.
		refreshLayout.finishLoadMore();
	}

	// reload from the first page
	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		page = 1;
		// Cleared before the request so the page-1 result replaces the list instead of being
		// appended to it.
		assessments.clear();
		onLoadComplete();
		refreshLayout.finishRefresh();
	}

	private void onLoadComplete() {
		// Cases 0 to 4 all forward the same page and tabType, and any other tabType makes no
		// request.
		switch (tabType) {
			case 0:
				loadAssessments(page, tabType);
				break;
			case 1:
				loadAssessments(page, tabType);
				break;
			case 2:
				loadAssessments(page, tabType);
				break;
			case 3:
				loadAssessments(page, tabType);
				break;
			case 4:
				loadAssessments(page, tabType);
				break;
			default:
				break;
		}
	}

	public void loadAssessments(int page, int tabType) {
		// Page size is fixed at 10, and the commodity id is read from the intent on each call. The
		// parameters shadow the fields, so callers pass page and tab explicitly.
		presenter.loadAllPublish(getIntent().getIntExtra("COMMODITYID", 0), tabType, page, 10);
	}

}
