/*
 * Loads a decoration page by id and hands it to a DecorationPageManager that fills the bound
 * RecyclerView. A successful response is rendered, its title and extend-based ShareConfig go to
 * the view, the refresh is finished, and the entity is cached per user token and page id. A
 * failure falls back to that cache when the list already has content. attachViews gives the
 * manager the list and refresh layout it draws into, so the fragment calls it before the first
 * load.
 */
package app.valrelin.business.decoration;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.valrelin.base.BaseObserver;
import app.valrelin.business.decoration.help.DecorationCache;
import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.ShareConfig;
import app.valrelin.net.BasicPresenter;
import app.valrelin.net.FilterMapObserver;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DecorationLoadPresenter extends BasicPresenter implements DecorationContract.DecorationPresenter {
	private DecorationPageManager loader;
	private DecorationContract.DecorationView view;
	private Activity activity;
	private Gson gson;

	public DecorationLoadPresenter(DecorationContract.DecorationView view, Activity activity) {
		this.view = view;
		this.activity = activity;
		this.loader = new DecorationPageManager();
		// With this constructor, each load completion from the manager finishes the view's
		// refresh.
		loader.setCompleteCallback(new BaseObserver<Boolean>() {
			@Override
			public void onComplete() {
				super.onComplete();
				view.finishRefresh();
			}
		});
	}
	public DecorationPageManager getLoader(){
		return this.loader;
	}

	public DecorationLoadPresenter(DecorationContract.DecorationView view, Activity activity, ImageView imageView) {
		this.view = view;
		this.activity = activity;
		this.loader = new DecorationPageManager();
		// On completion, the manager's anchor detail, if any, is drawn into imageView, and a new
		// click listener routes it through DecorationJumper. Unlike the other constructor, this
		// callback does not call finishRefresh, so the refresh stops from handleDecoration or
		// showError.
		loader.setCompleteCallback(new BaseObserver<Boolean>() {
			@Override
			public void onComplete() {
				super.onComplete();
				DecorationEntity.DecorationDetail detail = loader.getAnchorDetail();
				if (detail != null && imageView != null) {
					DecorationPageManager.loadImage(activity, detail.getValue(), imageView, 0, 0, null, null);
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							DecorationJumper.getInstance().jumpByLinkType(activity, detail);
						}
					});
				}
			}

		});
	}

	@Override
	public DecorationContract.DecorationPresenter bindViews(RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
		return attachViews(recyclerView, refreshLayout);
	}

	public DecorationLoadPresenter attachViews(RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
		loader.setupRecyclerView(recyclerView, activity);
		loader.setRefreshLayout(refreshLayout);
		return this;
	}

	public void setChildFragmentManager(FragmentManager fm) {
		loader.setFragmentManager(fm);
	}

	@Override
	public void loadPage(int pageId, boolean showLoading) {
		loadPageWithOffset(pageId, showLoading, 0);
	}

	/**
	 * offset is forwarded to the manager when rendering, both from the network result and from the
	 * cache. loadPage passes 0.
	 */
	public void loadPageWithOffset(int pageId, boolean showLoading, int offset) {
		//当前页面 id
		String pageIdString = String.valueOf(pageId);
		// The tag title is set to the page id before the request, so it changes even when the load
		// fails.
		DecorationPageManager.setTagTitle(pageIdString);
		addDisposableFilterByMap(MiniAppManager.getInstance().getApiService().getDecoration(pageId),
				new FilterMapObserver<DecorationEntity>() {
					@Override
					public void onSuccess(DecorationEntity result) {
						handleDecoration(result);
					}

					public void handleDecoration(DecorationEntity result) {
						showBlocks(result, offset);
						view.onShareText(result.getTitle());
						// ShareConfig is parsed only when extend is non-empty; an empty extend
						// sends no config to the view.
						if (!TextUtils.isEmpty(result.getExtend())) {
							if (gson == null) {
								gson = new Gson();
							}
							ShareConfig shareConfig = gson.fromJson(result.getExtend(), ShareConfig.class);
							view.onShareConfig(shareConfig);
						}
						view.finishRefresh();
						// Caching comes last, keyed by the current user token and page id, the
						// same key onError reads back.
						DecorationCache.getInstance().saveDecoration(AppSettings.getUserToken(), pageIdString, result);
					}

					@Override
					public void onError(Throwable e) {
						// A failure with content on screen reloads the cached entity for the same
						// token and page. With no cache entry, or with an empty list, the view's
						// showError runs instead. Because isEmpty is false when no adapter exists,
						// that case also tries the cache.
						if (!view.isEmpty()) {
							DecorationEntity entity=DecorationCache.getInstance().loadDecoration(AppSettings.getUserToken(), pageIdString);
							if(entity!=null){
								loader.refreshWithMode(entity,offset);
							}else {
								view.showError();
							}
						} else {
							view.showError();
						}
					}
				});
	}

	@Override
	public void showDecoration(DecorationEntity entity) {
		if (loader != null) {
			loader.loadData(entity);
		}
	}

	public void showBlocks(DecorationEntity entity, int scrollY) {
		if (loader != null) {
			loader.load(entity, scrollY);
		}
	}

	@Override
	public void updateScrollOffset(int screenWidth, int screenHeight) {
		if (loader != null) {
			loader.showErrorCode(screenWidth, screenHeight);
		}
	}

	/**
	 * Passes release on to the page manager. The fragment calls this from onDestroy.
	 */
	public void release() {
		if (loader != null) {
			loader.release();
		}
	}
}
