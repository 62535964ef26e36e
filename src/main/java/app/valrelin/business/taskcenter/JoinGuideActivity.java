/*
 * Shows the paged progress list for one rule, whose id arrives in the launching intent. Loading
 * starts in clearFirstTimeFlag once the id is read, goes through JoinGuidePresenter, and comes
 * back in showProgress, which fills the adapter and decides whether load-more may continue. page
 * and maxPage are shared by onLoadMore, onRefresh and showProgress: maxPage moves one past the
 * current page only after at least pageSize rows arrive, and load-more past it is refused. Nothing
 * is returned to the caller.
 */
package app.valrelin.business.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.business.decoration.DecorationAnimHeader;
import app.valrelin.business.taskcenter.adapter.JoinGuideAdapter;
import app.valrelin.business.taskcenter.contract.JoinGuideContract;
import app.valrelin.business.taskcenter.contract.JoinGuidePresenter;
import app.valrelin.center.RefreshHelper;
import app.valrelin.model.javabean.JoinGuideVo;
import app.valrelin.view.NormalClassifyFooter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sylarix.module.base.BaseActivity;

import java.util.Collection;
import java.util.List;

public class JoinGuideActivity extends BaseActivity implements JoinGuideContract.View2,com.scwang.smartrefresh.layout.listener
		.OnLoadMoreListener,
		com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener{

	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.ibt_back)
	ImageButton ibt_back;
	@Bind(R.id.smartRefresh)
	SmartRefreshLayout smartRefresh;
	@Bind(R.id.recycler)
	RecyclerView recycler;

	private JoinGuidePresenter presenter;
	private JoinGuideAdapter adapter;
	private String ruleId;
	private int page = 1;
	private int pageSize = 10;
	private int maxPage;

	/**
	 * Started with startActivity, so the caller gets no result; the id travels under the key
	 * "ruleId".
	 */
	public static void start(Context context,String ruleId) {
		Intent intent = new Intent(context,JoinGuideActivity.class);
		intent.putExtra("ruleId",ruleId);
		context.startActivity(intent);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContent(savedInstanceState, R.layout.activity_joinguide, R.layout.title_default2);
		applyStatusBarColor();
		applyStatusBarDefault();
	}

	@Override public void onPreInit() {
		super.onPreInit();
		ButterKnife.bind(this);
		tvTitle.setText("进度详情");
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
		adapter = new JoinGuideAdapter(this);
		recycler.setAdapter(adapter);
	}

	/**
	 * ruleId is read here, not in onPreInit; a null or empty id skips the first load and leaves
	 * the list empty.
	 */
	@Override public void clearFirstTimeFlag() {
		super.clearFirstTimeFlag();
		ruleId = getIntent().getStringExtra("ruleId");
		if(!TextUtils.isEmpty(ruleId)){
			onLoadComplete();
		}
	}

	/**
	 * Creates the presenter on first use and requests page for the stored ruleId; refresh and
	 * load-more reach here without checking ruleId again.
	 */
	private void onLoadComplete() {
		if(presenter == null){
			presenter = new JoinGuidePresenter(this);
		}
		presenter.loadProgress(ruleId,page,pageSize);
	}

	/**
	 * The refresh header is finished before the null check, so a null list still stops the spinner
	 * but changes neither the adapter nor maxPage. Example with pageSize 10: page 1 returning 10
	 * rows sets maxPage to 2, and page 2 returning 3 rows ends loading.
	 */
	@Override public void showProgress(List<JoinGuideVo> list) {
		onConfirm();
		if (list != null) {
			if (adapter != null) {
				if (page == 1) {
					adapter.setNewData(list);
				} else {
					adapter.addData((Collection) list);
				}
			}
			if (list.size() < pageSize) {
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

	@Override public void onRequestFailed(String code, String msg) {

	}

	/**
	 * The increment is undone when page would pass maxPage, so page keeps naming the last page
	 * requested; the footer then closes after 100 ms.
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
	 * maxPage is set to 1 here, so until page 1 comes back full, a load-more step to page 2 is
	 * refused.
	 */
	@Override public void onRefresh(@NonNull RefreshLayout refreshlayout) {
		page = 1;
		maxPage = 1;
		onLoadComplete();
	}

	/**
	 * Ends the load-more footer, not the pull-down header, after delay milliseconds; onConfirm
	 * ends the refresh header.
	 */
	private void finishRefresh(int delay) {
		RefreshHelper.finishLoadMoreDelayed(smartRefresh, delay);
	}

	private void onConfirm() {
		RefreshHelper.finishRefreshing(smartRefresh);
	}
}
