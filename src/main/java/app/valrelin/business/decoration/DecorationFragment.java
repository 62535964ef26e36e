/*
 * Shows one decoration page in a pull-to-refresh RecyclerView and tracks how far it has scrolled.
 * onViewCreated wires the views to a DecorationLoadPresenter, which builds the list. loadData then
 * either shows the page held in DecorationCache or requests it by page id, and pull-to-refresh
 * requests it again without a loading indicator. The presenter calls back finishRefresh,
 * showError, isEmpty and the share methods, and the share calls are passed on only when the host
 * is a DecorationSecondActivity. A scroll listener keeps a running scrollY for the go-top button
 * and hides the drag image while the list moves. When there is no top margin, it also updates the
 * LimitBuyManager offsets.
 */
package app.valrelin.business.decoration;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.valrelin.R;
import app.valrelin.base.BaseFragment;
import app.valrelin.business.decoration.help.DecorationCache;
import app.valrelin.business.decoration.help.LimitBuyManager;
import app.valrelin.business.decoration.help.VisibilityManager;
import app.valrelin.entity.ShareConfig;
import app.valrelin.view.DecorationFooter;
import app.valrelin.view.ScrollTopController;
import app.valrelin.widget.DragImageView;
import app.valrelin.widget.ParentRecyclerView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sylarix.androidframe.common.anim.ViewAnimUtils;

public class DecorationFragment extends BaseFragment implements DecorationContract.DecorationView, OnRefreshListener {
	/**
	 * Argument keys written by newInstance. onViewCreated reads the margin, and loadData reads the
	 * page id and the cached flag.
	 */
	private static final String ARG_PAGE_ID = "pageId";
	private static final String ARG_MARGIN = "margin";
	private static final String ARG_HAS_DATA = "hasData";
	private SmartRefreshLayout refreshLayout;
	private ParentRecyclerView recyclerView;
	private DecorationLoadPresenter presenter;
	private ScrollTopController goTopHelper;
	private boolean needsRefresh = true;

	private int pageId;
	/**
	 * Holds the id returned by VisibilityManager.generateId in loadData, not a measured height.
	 * The list's scroll listener and the listener removal in onDestroy both use this id.
	 */
	private int headerHeight;
	/**
	 * cached set to true makes loadData show the page from DecorationCache instead of requesting
	 * it. A margin above 0 pushes the refresh layout down by that many pixels.
	 */
	public static DecorationFragment newInstance(int pageId, int margin, boolean cached) {
		Bundle bundle = new Bundle();
		DecorationFragment fragment = new DecorationFragment();
		bundle.putInt(ARG_PAGE_ID, pageId);
		bundle.putInt(ARG_MARGIN, margin);
		bundle.putBoolean(ARG_HAS_DATA, cached);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_docoration, container, false);
	}

	@Override
	protected void initView(View root) {
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		RecyclerView recyclerView = view.findViewById(R.id.decorationRecyclerView);
		this.recyclerView = (ParentRecyclerView) recyclerView;
		this.dragImage = view.findViewById(R.id.iv_move);
		this.goTopView = view.findViewById(R.id.iv_go_top);
		int margin = 0;
		refreshLayout = view.findViewById(R.id.decorationSmartRefresh);
		// Expects the arguments bundle that newInstance sets.
		margin = getArguments().getInt(ARG_MARGIN, 0);
		this.margin = margin;
		// A positive margin replaces the refresh layout's params with match-parent ones that carry
		// that top margin. The margin also gates the LimitBuyManager tracking in the scroll
		// listener, which runs only when the margin is 0.
		if (margin > 0) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.topMargin = margin;
			refreshLayout.setLayoutParams(layoutParams);
		}

		refreshLayout.setOnRefreshListener(this);
		// Only refresh is enabled. Loading more is switched off here and again in showError.
		refreshLayout.setEnableLoadMore(false);
		//设置 Header
		refreshLayout.setRefreshHeader((RefreshHeader) new DecorationAnimHeader(getContext()));
		//设置 Footer
		refreshLayout.setRefreshFooter((RefreshFooter) new DecorationFooter(getContext()));
		// The presenter gets dragImage so that, after a load completes, it can show the page's
		// anchor image there and open its link on click.
		presenter = new DecorationLoadPresenter(this, getActivity(), dragImage);
		// attachViews hands the list and refresh layout to the page manager. The child fragment
		// manager is set right after, on the same chain.
		presenter.attachViews(recyclerView, refreshLayout)
				.setChildFragmentManager(getChildFragmentManager());

		// Screen height in pixels is the threshold for the go-top button, which appears once
		// scrollY passes one screen.
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		this.recyclerView.setCanDrag(true);
		this.goTopHelper = new ScrollTopController(null, null, false);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				if (DecorationFragment.this.margin == 0) {
					DecorationFragment.this.onScrolled(dy);
				}
				// Any vertical movement hides the drag image once. dragVisible prevents repeated
				// hide calls until the idle state shows the image again.
				if (dy != 0 && dragVisible) {
					ViewAnimUtils.hide(dragImage);
					dragVisible = false;
				}
				// scrollY sums every dy since the last scrollToTop. With a 1920-pixel screen,
				// scrolls of 1200 and 800 give 2000 and show the button, and scrolling back 100
				// gives 1900 and hides it. At exactly 1920 neither branch runs, so the visibility
				// stays as it was.
				scrollY += dy;
				//代表二级界面
				if(getActivity() instanceof DecorationSecondActivity){
					//当滑动距离大于1个屏幕 展示回到顶部。
					if(scrollY>screenHeight){
						if(goTopView.getVisibility()!=View.VISIBLE){
							goTopView.setVisibility(View.VISIBLE);
						}
					}else if(scrollY<screenHeight){
						if(goTopView.getVisibility()!=View.GONE){
							goTopView.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// The idle state shows the drag image and hands goTopView to
				// goTopHelper.hideAfterDelay. Any other state cancels that timer, so the button is
				// not hidden in the middle of a scroll.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					ViewAnimUtils.show(dragImage);
					dragVisible = true;
				}

				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					goTopHelper.hideAfterDelay(goTopView);
				} else {
					goTopHelper.cancelTimer();
				}
			}
		});
		// Change animations are switched off, so items updated in place are redrawn without the
		// cross-fade RecyclerView would otherwise run.
		SimpleItemAnimator defaultAnimator =
				(SimpleItemAnimator) recyclerView.getItemAnimator();
		if (defaultAnimator != null) {
			defaultAnimator.setSupportsChangeAnimations(false);
		}
		// This decoration adds no offsets. It only invalidates the list each time an item's
		// offsets are measured.
		this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				DecorationFragment.this.recyclerView.invalidate();
			}
		});
		setupGoTop();

	}

	/**
	 * A click jumps straight to item 0 without smooth scrolling, and the button hides itself.
	 */
	private void setupGoTop() {
		goTopView.setOnClickListener(view -> {
			scrollToTop();
			goTopView.setVisibility(View.GONE);
		});
	}

	/**
	 * scrollY is zeroed by hand because a jump with scrollToPosition does not report its distance
	 * as dy to the scroll listener.
	 */
	private void scrollToTop() {
		scrollY = 0;
		recyclerView.scrollToPosition(0);
		recyclerView.refreshLoadState();
	}

	private void resumeGlide() {
		if (getActivity() != null && !Glide.with(getActivity()).isPaused()) {
			Glide.with(getActivity()).pauseRequests();
		}
	}

	private void pauseGlide() {
		if (getActivity() != null && Glide.with(getActivity()).isPaused()) {
			Glide.with(getActivity()).resumeRequests();
		}
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	@Override
	protected void loadData() {
		// Takes a fresh id on every call and binds the list's scroll listener to it. If
		// recyclerView or presenter is still null, those steps are skipped.
		headerHeight = VisibilityManager.getInstance().generateId();
		if (recyclerView != null) {
			recyclerView.bindScrollListener(headerHeight);
		}
		if(getArguments()!=null){
			pageId=getArguments().getInt(ARG_PAGE_ID);
			boolean hadCached=getArguments().getBoolean(ARG_HAS_DATA,false);
			if (presenter != null) {
				// A cached page skips the network: the presenter renders DecorationCache's current
				// entry directly, so whoever passes cached=true must have stored that entry first.
				// Otherwise the page is requested with the loading indicator on.
				if(hadCached){
					presenter.showDecoration(DecorationCache.getInstance().getDecoration());
				}else {
					presenter.loadPage(pageId, true);
				}
			}
		}
	}


	@Override
	protected void onInvisible() {

	}

	private boolean dragVisible = true;
	private DragImageView dragImage;
	private boolean initialized = false;
	/**
	 * Upper bound, in pixels, for LimitBuyManager.pendingCount.
	 */
	private int maxOffset = 200;
	private ImageView goTopView;
	private float screenHeight;
	private int margin = 0;
	int scrollY = 0;

	/**
	 * Keeps LimitBuyManager.pendingCount between 0 and maxOffset while lastCount sums the dy
	 * values. Scrolling down adds dy to both and caps pending: from 150 and 150, dy 80 gives
	 * pending 200 and last 230. Scrolling up lowers last and copies it into pending only when it
	 * is at most maxOffset: dy -50 then gives last 180 and pending 180, while from last 500 the
	 * same dy leaves pending unchanged. A fully visible first item resets pending, but not last,
	 * to 0. Any layout manager other than LinearLayoutManager is ignored.
	 */
	private void onScrolled(int dy) {
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager) {
			int firstCompletelyVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
			if (firstCompletelyVisibleItemPosition == 0) {
				LimitBuyManager.pendingCount = 0;
			}
			if (dy < 0) {
				LimitBuyManager.lastCount += dy;
				if (LimitBuyManager.lastCount <= maxOffset) {
					LimitBuyManager.pendingCount = LimitBuyManager.lastCount;
				}
				if (LimitBuyManager.pendingCount < 0) {
					LimitBuyManager.pendingCount = 0;
				}
			}
			if (dy > 0) {
				LimitBuyManager.pendingCount += dy;
				LimitBuyManager.lastCount += dy;
				if (LimitBuyManager.pendingCount > maxOffset) {
					LimitBuyManager.pendingCount = maxOffset;
				}
			}
		}
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		// Pull-to-refresh resets the list's load state and reloads the same page without the
		// loading indicator. The spinner stops when the presenter calls finishRefresh or
		// showError.
		needsRefresh = true;
		recyclerView.refreshLoadState();
		presenter.loadPage(pageId, false);
	}

	@Override
	public void finishRefresh() {
		// Only a layout still in the Refreshing state is finished, so the presenter can call this
		// after loads that did not come from pull-to-refresh.
		if (refreshLayout.getState() == RefreshState.Refreshing) {
			refreshLayout.finishRefresh();
		}
	}

	@Override
	public void showError() {//结束异常~
		// During a refresh, an error only stops the spinner. Otherwise the presenter passes the
		// screen width and the list's current height to the page manager's showErrorCode, and
		// loading more stays off.
		if (refreshLayout.getState() == RefreshState.Refreshing) {
			finishRefresh();
		} else {
			if(presenter!=null){
				presenter.updateScrollOffset(DecorationPageManager.getScreenWidth(),recyclerView.getHeight());
			}
			if (refreshLayout != null) {
				refreshLayout.setEnableLoadMore(false);
			}
		}
	}

	@Override
	public boolean isEmpty() {
		// True only when an adapter is attached and holds no items. With no list or no adapter it
		// returns false, which sends the presenter's error path to the cache lookup.
		return recyclerView != null && recyclerView.getAdapter() != null
				&& recyclerView.getAdapter().getItemCount() == 0;
	}

	@Override
	public void onShareText(String shareText) {
		// Share data goes only to a DecorationSecondActivity host. In any other activity it is
		// dropped.
		if (getActivity() != null && getActivity() instanceof DecorationSecondActivity) {
			((DecorationSecondActivity) getActivity()).onShareText(shareText);
		}
	}

	@Override
	public void onShareConfig(ShareConfig shareConfig) {
		if (getActivity() != null && getActivity() instanceof DecorationSecondActivity) {
			((DecorationSecondActivity) getActivity()).onShareConfig(shareConfig);
		}
	}

	@Override
	public void onRequestFailed(String code, String message) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the page manager through the presenter, then stops any pending go-top timer
		// before the listeners under the id are removed.
		if (presenter != null) {
			presenter.release();
		}
		if(goTopHelper!=null){
			goTopHelper.cancelTimer();
		}
		// The page's lists registered under headerHeight; the manager outlives them.
		VisibilityManager.getInstance().removeListeners(headerHeight);
	}

	/**
	 * Returns null until onViewCreated has run.
	 */
	public DecorationLoadPresenter getPresenter() {
		return presenter;
	}
}
