/*
 * Shows a paged, selectable list of guides and returns the chosen ones to the activity that
 * launched it for a result. The first load starts in clearFirstTimeFlag; GuideListPresenter
 * answers through showGuides, which fills the adapter and decides from the page size whether
 * load-more may continue. page and maxPage are shared by onLoadMore, onRefresh and showGuides:
 * maxPage moves one past the current page only after at least pageSize rows arrive. Selection
 * state lives on the GuideVo rows, and the result intent carries either the selected rows or every
 * loaded row with isAllUser true.
 */
package app.valrelin.business.taskcenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationAnimHeader;
import app.valrelin.business.taskcenter.adapter.ChoseGuideAdapter;
import app.valrelin.business.taskcenter.contract.ChooseGuideContract;
import app.valrelin.business.taskcenter.contract.GuideListPresenter;
import app.valrelin.center.RefreshHelper;
import app.valrelin.entity.ChooseGuideModel;
import app.valrelin.entity.GuideVo;
import app.valrelin.view.NormalClassifyFooter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sylarix.module.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChooseGuideActivity extends BaseActivity implements ChooseGuideContract.View2,
		com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
	
	/**
	 * The launcher sends CHOOSE_REQUEST_CODE, while both result paths answer with
	 * CHOOSE_RESULT_CODE rather than RESULT_OK, so the caller has to compare resultCode against
	 * this value.
	 */
	public static final int CHOOSE_REQUEST_CODE = 90;
	public static final int CHOOSE_RESULT_CODE = 91;
	
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.ibt_back)
	ImageButton ibt_back;
	@Bind(R.id.smartRefresh)
	SmartRefreshLayout smartRefresh;
	@Bind(R.id.recycler)
	RecyclerView recycler;
	@Bind(R.id.tv_chose)
	TextView tv_chose;
	@Bind(R.id.cb_check_all)
	CheckBox cb_check_all;
	@Bind(R.id.btn_ok)
	Button btn_ok;
	
	private GuideListPresenter presenter;
	private ChoseGuideAdapter adapter;
	/**
	 * 1-based page index; onLoadMore raises it by one and undoes the step when the load is
	 * refused.
	 */
	private int page = 1;
	private int pageSize = 10;
	/**
	 * Highest page onLoadMore may request; it is 0 until a full first page arrives, so load-more
	 * is refused before then.
	 */
	private int maxPage;
	/**
	 * showGuides appends every non-null staff list here in arrival order, including after a
	 * refresh.
	 */
	private List<GuideVo> guideList = new ArrayList<>();
	/**
	 * Last model passed to showGuides, null until the first response or after a null one;
	 * check-all reads the staff total from it.
	 */
	private ChooseGuideModel guideModel;
	
	/**
	 * Uses startActivityForResult so the picked guides come back to the caller's onActivityResult
	 * under CHOOSE_REQUEST_CODE.
	 */
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, ChooseGuideActivity.class);
		activity.startActivityForResult(intent, CHOOSE_REQUEST_CODE);
	}
	
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContent(savedInstanceState, R.layout.activity_chooseguide, R.layout.title_default2);
		applyStatusBarColor();
		applyStatusBarDefault();
	}
	
	/**
	 * Views are bound first because every later line in this method dereferences a bound field.
	 */
	@Override public void onPreInit() {
		super.onPreInit();
		ButterKnife.bind(this);
		tvTitle.setText("选择导购");
		tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		ibt_back.setOnClickListener(v -> {
			finish();
		});
		
		smartRefresh.setOnRefreshLoadMoreListener(this);
		smartRefresh.setRefreshHeader(new DecorationAnimHeader(this));
		smartRefresh.setRefreshFooter(new NormalClassifyFooter(this));
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(RecyclerView.VERTICAL);
		recycler.setLayoutManager(manager);
		adapter = new ChoseGuideAdapter();
		recycler.setAdapter(adapter);
		
		// Check-all returns every loaded row, selected or not, with isAllUser true. totalNum is
		// read from guideModel, so the click does nothing until showGuides has delivered a model.
		cb_check_all.setOnClickListener(v -> {
			if (guideModel == null) {
				return;
			}
			Intent intent = getIntent();
			intent.putExtra("dataList", (Serializable) adapter.getData());
			intent.putExtra("isAllUser", true);
			intent.putExtra("totalNum", guideModel.getTotalStaffNum());
			setResult(CHOOSE_RESULT_CODE, intent);
			finish();
		});
		
		// Runs on each selection change: with 3 loaded rows and 2 selected, the label shows 2 and
		// the check-all box is unchecked; with all 3 selected it becomes checked. An empty list
		// counts as all selected, because 0 equals its size.
		adapter.setSelectListener(() -> {
			List<GuideVo> list = adapter.getData();
			int n = countSelected(list);
			cb_check_all.setChecked(n == list.size());
			tv_chose.setVisibility(View.VISIBLE);
			tv_chose.setText("已选" + n + "人");
		});
		
		// Confirm returns only rows whose isSelect is true; with none selected the click is
		// ignored and the screen stays open. The extras are written onto the launching intent
		// obtained from getIntent.
		btn_ok.setOnClickListener(v -> {
			List<GuideVo> list = filterSelected(adapter.getData());
			if (list.size() > 0) {
				Intent intent = getIntent();
				intent.putExtra("dataList", (Serializable) list);
				intent.putExtra("isAllUser", false);
				setResult(CHOOSE_RESULT_CODE, intent);
				finish();
			}
		});
		
	}
	
	/**
	 * The first load is triggered here rather than in onPreInit, with page still at 1.
	 */
	@Override public void clearFirstTimeFlag() {
		super.clearFirstTimeFlag();
		onLoadComplete();
	}
	
	/**
	 * Creates the presenter on first use and then requests the page held in page; the first load,
	 * load-more and refresh all go through here.
	 */
	private void onLoadComplete() {
		if (presenter == null) {
			presenter = new GuideListPresenter(this);
		}
		presenter.loadGuides(page, pageSize);
	}
	
	private int countSelected(List<GuideVo> list) {
		int n = 0;
		for (GuideVo vo : list) {
			if (vo.isSelect()) {
				n++;
			}
		}
		return n;
	}
	
	/**
	 * Keeps the selected rows in their list order, in a new list, so the adapter's list is not
	 * changed.
	 */
	private List<GuideVo> filterSelected(List<GuideVo> list) {
		List<GuideVo> result = new ArrayList<>();
		for (GuideVo vo : list) {
			if (vo.isSelect()) {
				result.add(vo);
			}
		}
		return result;
	}
	
	/**
	 * The refresh header is finished before any null check, so a null model or staff list still
	 * stops the spinner but leaves the adapter and maxPage unchanged.
	 */
	@Override public void showGuides(ChooseGuideModel model) {
		guideModel = model;
		if (model != null && model.getStaffList() != null) {
			guideList.addAll(model.getStaffList());
		}
		onConfirm();
		if (model != null) {
			// This local holds only the page just received and hides the guideList field from here
			// on.
			List<GuideVo> guideList = model.getStaffList();
			if (guideList != null) {
				if (adapter != null) {
					if (page == 1) {
						// Page 1 and later pages go to setNewData and addData
						// respectively.
						adapter.setNewData(guideList);
					} else {
						adapter.addData((Collection) guideList);
					}
				}
				// Example with pageSize 10: a page of 4 rows ends loading, while a page of 10 rows
				// on page 2 sets maxPage to 3.
				if (guideList.size() < pageSize) {
					if (adapter != null) {
						adapter.loadMoreEnd();
					}
					RefreshHelper.resetNoMoreData(smartRefresh);
				} else {
					// a full page means the next page may still hold data
					maxPage = page + 1;
					finishRefresh(0);
				}
			}
		}
	}
	
	@Override public void onRequestFailed(String code, String msg) {
	
	}
	
	/**
	 * Example: after a full page 1, maxPage is 2, so stepping to page 2 loads. If page 2 returns
	 * fewer than 10 rows, maxPage stays 2, so the next call steps to 3, is refused, returns to 2
	 * and closes the footer after 100 ms.
	 */
	@Override public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
		page++;
		if (page <= maxPage) {
			onLoadComplete();
		} else {
			page--;
			finishRefresh(100);
		}
	}
	
	/**
	 * Page 1 makes showGuides call setNewData, which replaces the list; with maxPage at 0,
	 * load-more is refused until that page returns full.
	 */
	@Override public void onRefresh(@NonNull RefreshLayout refreshlayout) {
		page = 1;
		maxPage = 0;
		onLoadComplete();
	}
	
	/**
	 * Ends the load-more footer, not the pull-down header, after delay milliseconds.
	 */
	private void finishRefresh(int delay) {
		RefreshHelper.finishLoadMoreDelayed(smartRefresh, delay);
	}
	
	/**
	 * Ends the pull-down refresh header; showGuides calls it for every response.
	 */
	private void onConfirm() {
		RefreshHelper.finishRefreshing(smartRefresh);
	}
	
	
}
