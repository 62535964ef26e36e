/*
 * Shows a decoration page in a list with an anchor bar that follows the scroll, and runs a share
 * flow for the page. The page id from the arguments drives the presenter's load. The scroll
 * listener hides the bar at the top, shows it elsewhere and re-selects its entry, while a tap on
 * the bar scrolls the list. Sharing is a chain: a share click parses the cached page's extend and
 * shows the share dialog once its image loads, then a chosen page requests a code, the code
 * requests a topic image, and that image opens a topic dialog while the loading dialog closes on a
 * short countdown. onClick must come before onMiniCode, since it creates the Gson and page entity
 * that onMiniCode reads.
 */
package app.valrelin.business.decoration;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.valrelin.R;
import app.valrelin.base.BaseFragment;
import app.valrelin.base.BaseObserver;
import app.valrelin.business.decoration.help.DecorationCache;
import app.valrelin.center.ToastHelper;
import app.valrelin.core.AppSettings;
import app.valrelin.dialog.ShareFunLifePopDialog;
import app.valrelin.dialog.TopicShareDialog;
import app.valrelin.dialog.LoadingDialog;
import app.valrelin.entity.CompetitionEntity;
import app.valrelin.entity.DecorationEntity;
import app.valrelin.entity.MiniAppEntity;
import app.valrelin.entity.SecondPageEntity;
import app.valrelin.entity.ShareConfig;
import app.valrelin.entity.ShareConfigEntity;
import app.valrelin.entity.TopicShareEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.BitmapLoader;
import app.valrelin.user.UserSession;
import app.valrelin.widget.AnchorTitleView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class EatWhatDetailsFragment extends BaseFragment implements DecorationContract.DecorationView,
        DecorationShareContract.View2, ShareFunLifePopDialog.ShareFunLifeCallback, AnchorTitleView.OnSelectedListener {

	@Bind(R.id.eatWhatRecyclerView)
	RecyclerView eatWhatRecyclerView;
	@Bind(R.id.anchorTitleView)
	AnchorTitleView anchorTitleView;
	/**
	 * Set back to null in onDestroyView, so the next initData call builds one for the new views.
	 */
	private DecorationLoadPresenter presenter;
	@Bind(R.id.parent)
	ConstraintLayout parent;
	@Bind(R.id.tv_share)
	TextView tvShare;

	/**
	 * Read from the "pageId" argument, where 0 is also the fallback for a missing key; 0 means no
	 * page is loaded, and a share then uses "0" as the cache key.
	 */
	private int pageId;
	private LoadingDialog loadingDialog;
	@Bind(R.id.anchorLayout)
	RelativeLayout anchorLayout;

	private ShareDataPresenter shareHelper;
	private SecondPageEntity secondPageEntity;

	private Gson gson;

	/**
	 * Stores the id under the same "pageId" key that initData reads back.
	 */
	public static EatWhatDetailsFragment newInstance(int pageId) {
		Bundle b = new Bundle();
		b.putInt("pageId", pageId);
		EatWhatDetailsFragment fragment = new EatWhatDetailsFragment();
		fragment.setArguments(b);
		return fragment;
	}


	@Override
	protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_eat_what, container, false);
	}

	@Override
	protected void initView(View contentView) {
		initData();
	}

	/**
	 * Runs from initView and builds a new loading dialog each time; the presenter load starts only
	 * for a non-zero page id.
	 */
	protected void initData() {
		loadingDialog = new LoadingDialog(getContext());
		// The presenter is made once per fragment view, so the recycler view and anchor view
		// are bound to it whenever it is created.
		if (presenter == null) {
			presenter = new DecorationLoadPresenter(this, getActivity());
			presenter.attachViews(eatWhatRecyclerView, null).setChildFragmentManager(getChildFragmentManager());
			presenter.getLoader().setAnchorTitleView(anchorTitleView);
		}
		if (getArguments() != null) {
			pageId = getArguments().getInt("pageId", 0);
			if (pageId != 0) {
				Map map = new HashMap();
				map.put("pageId", pageId);
				presenter.loadPageWithOffset(pageId, true, 1);
			}
		}
		shareHelper = new ShareDataPresenter(this);
		anchorTitleView.setOnSelectedListener(this);
		//刷新头部
		eatWhatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				//已到顶部时隐藏锚点栏
				if (!recyclerView.canScrollVertically(-1)) {
					hideAnchorLayout();
				} else {
					showAnchorLayout();
				}
			}

			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// The anchor selection is updated only when a fling settles or the list stops, not
				// on every drag step.
				if (newState == RecyclerView.SCROLL_STATE_SETTLING || newState == RecyclerView.SCROLL_STATE_IDLE) {
					LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
					if (linearLayoutManager != null && anchorTitleView != null) {
						//最后一个可见项的position
						int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
						// For example, with rows 4 to 9 visible, 9 is passed and the anchor view
						// picks the entry closest to it.
						anchorTitleView.selectClosestValue(lastPosition);
					}
				}
			}
		});
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onInvisible() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Fills the @Bind fields through the generated binder after the base class has built the
		// view.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Videos are released, the presenter freed, the views unbound, and the loading dialog
		// dismissed and nulled, so later callbacks that check it for null skip it.
		super.onDestroyView();
		cn.jzvd.Jzvd.releaseAllVideos();
		if (presenter != null) {
			presenter.release();
			presenter = null;
		}
		ButterKnife.unbind(this);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		dismissShareDialog();
	}

	@Override
	public void showError() {

	}

	@Override
	public void finishRefresh() {

	}

	@Override
	public boolean isEmpty() {
		// Always reports the page as non-empty.
		return false;
	}

	public void onCompetitionLoaded(CompetitionEntity competitionEntity) {

	}

	@Override
	public void onShareText(String string) {
		// Share text and config are forwarded only when the host is DecorationSecondActivity; any
		// other host drops them.
		if (getActivity() != null && getActivity() instanceof DecorationSecondActivity) {
			((DecorationSecondActivity) getActivity()).onShareText(string);
		}
	}

	@Override
	public void onShareConfig(ShareConfig shareConfig) {
		if (getActivity() != null && getActivity() instanceof DecorationSecondActivity) {
			((DecorationSecondActivity) getActivity()).onShareConfig(shareConfig);

		}
	}

	@Override
	public void onSelected(int position) {
		if (eatWhatRecyclerView != null) {
			LinearLayoutManager linearLayoutManager = (LinearLayoutManager) eatWhatRecyclerView.getLayoutManager();
			if (linearLayoutManager != null) {
				// Scrolls so the chosen row sits dp_46, converted to pixels, below the top of the
				// list instead of flush with it.
				linearLayoutManager.scrollToPositionWithOffset(position, DecorationPageManager.dimenToPx(R.dimen.dp_46));
			}
		}
	}


	public void showAnchorLayout() {
		// Only GONE and VISIBLE are switched, so repeated scroll events change nothing once the
		// state matches, and an INVISIBLE bar is left as it is.
		if (anchorLayout.getVisibility() == View.GONE) {
			anchorLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hideAnchorLayout() {
		if (anchorLayout.getVisibility() == View.VISIBLE) {
			anchorLayout.setVisibility(View.GONE);
		}
	}

	public void onShareImage(String shareChannel, String shareImgUri) {

	}

	@Override
	public void onRequestFailed(String shareChannel, String param) {
		// Only closes the loading dialog; no message is shown here.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@OnClick({R.id.tv_share})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_share:

				//分享
				DecorationEntity decorationEntity = DecorationCache.getInstance().loadDecoration(AppSettings.getUserToken(), String.valueOf(pageId));
				if (gson == null) {
					gson = new Gson();
				}
				ShareConfigEntity shareConfigEntity = gson.fromJson(decorationEntity.getExtend(), ShareConfigEntity.class);
				// Kept in a field because onMiniCode later reads its title and extend.
				secondPageEntity = new SecondPageEntity();
				secondPageEntity.setExtend(decorationEntity.getExtend());
				secondPageEntity.setTitle(decorationEntity.getTitle());
				secondPageEntity.setId(String.valueOf(pageId));
				showShareDialog(shareConfigEntity, secondPageEntity);


				break;
		}
	}

	private ShareFunLifePopDialog shareDialog;

	private void showShareDialog(ShareConfigEntity shareConfigEntity, SecondPageEntity secondPageEntity) {
		// Each call makes a new dialog and replaces the field, so dismissShareDialog reaches only
		// the latest one.
		shareDialog = new ShareFunLifePopDialog(getActivity(), 0);
		shareDialog.setListener(this);
		shareDialog.setSelection(2, secondPageEntity);
		UserEntity user = UserSession.getInstance().getUser();
		// Without a signed-in user nothing is loaded and no dialog appears.
		if (user != null) {
			// The share path carries the page, store and channel ids from the entity, plus the
			// current customer id as the sharer.
			String tempPage = "/pages/seckill/seckill?pageId=" + secondPageEntity.getId() + "&storeId=" + secondPageEntity.getStoreId() + "&channelId=" + secondPageEntity.getChannelId() + "&isShare=true&shareCustomerId=" + user.getCustomerId();
			BitmapLoader.loadBitmap(Glide.with(this), shareConfigEntity.getShareUrl(), new BaseObserver<Bitmap>() {
				@Override
				public void onNext(Bitmap bitmap) {
					super.onNext(bitmap);
					// The dialog appears only after the share image has loaded; a null bitmap
					// leaves it hidden.
					if (bitmap == null) {
						return;
					}
					shareDialog.shareWithExtra("", "", tempPage, shareConfigEntity.getShareContent(), bitmap);
					// The isShowing check keeps a second bitmap delivery from showing the dialog
					// again.
					if (!shareDialog.isShowing()) {
						shareDialog.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
					}
				}
			});
		}
	}

	public void dismissShareDialog() {
		if (shareDialog != null) {
			if (shareDialog.isShowing()) {
				shareDialog.dismiss();
			}
		}
	}

	@Override
	public void onSecondPageChosen(SecondPageEntity secondPageEntity) {
		// The code request's result arrives in onMiniCode. The share dialog closes while the
		// loading dialog is up.
		if (secondPageEntity != null && shareHelper != null) {
			UserEntity userEntity = UserSession.getInstance().getUser();
			// A signed-in user is required here, as its channel number and customer id are read
			// without a check.
			shareHelper.requestMiniCode(userEntity.getChannelNo(), secondPageEntity.getId(), String.valueOf(userEntity.getCustomerId()));
			loadingDialog.setMessage("加载中...");
			loadingDialog.show();
			shareDialog.dismiss();
		}
	}

	private String miniAppUserName = "";

	@Override
	public void onMiniAppInfo(MiniAppEntity miniAppEntity) {
		// Keeps the public user name reported with the mini app info.
		miniAppUserName = miniAppEntity.getMiniAppPublicUserName();
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	public void onMiniCode(String miniUrl) {
		// An empty code URL closes the loading dialog and shows a failure toast. Otherwise the share
		// uses the title, plus the content and image URL parsed from the extend captured at click time.
		if (!StringUtils.isEmpty(miniUrl)) {
			if (shareHelper != null && secondPageEntity != null) {
				// The content and image URL come from the extend stored at click time, not from a
				// fresh cache read.
				ShareConfigEntity extendEntity = gson.fromJson(secondPageEntity.getExtend(), ShareConfigEntity.class);
				shareHelper.requestTopicImage(secondPageEntity.getTitle(), extendEntity.getShareContent(), extendEntity.getShareUrl(), miniUrl);
			}
		} else {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			ToastHelper.getInstance().showToast("获取二维码失败");
		}
	}

	@Override
	public void onShareComplete() {

	}

	@Override
	public void onTopicImage(TopicShareEntity topicShareEntity) {
		// A usable image starts the countdown that closes the loading dialog and opens the topic
		// dialog at once; a missing image closes the loading dialog right away.
		if (topicShareEntity != null && !StringUtils.isEmpty(topicShareEntity.getImgSrc())) {
			this.startLoadingCountdown();
			new TopicShareDialog(getContext(), topicShareEntity.getImgSrc()).show();
		} else if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}


	/**
	 * Does nothing unless the loading dialog is showing. interval with zero delay emits 0, 1 and 2
	 * at about 0, 1 and 2 seconds, take(3) stops it there, and the map turns these into 2, 1 and
	 * 0. onNext therefore sees 1 about one second after the start. onCompleted and onError also
	 * dismiss, so the dialog closes even if that step is missed.
	 */
	public void startLoadingCountdown() {

		if (loadingDialog != null && loadingDialog.isShowing()) {
			//倒计时到1时关闭加载框
			Observable.interval(0L, 1L, TimeUnit.SECONDS)
					.take(3)
					.map(new Func1<Long, Long>() {
						@Override
						public Long call(Long aLong) {
							return 2 - aLong;
						}
					})
					.subscribeOn(rx.schedulers.Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new rx.Observer<Long>() {
						@Override
						public void onCompleted() {

							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
						}

						@Override
						public void onError(Throwable e) {
							if (loadingDialog != null) {
								loadingDialog.dismiss();
							}
						}

						@Override
						public void onNext(Long aLong) {
							if (aLong == 1) {
								if (loadingDialog != null) {
									loadingDialog.dismiss();
								}
							}
						}
					});
		}
	}

	public void onNetworkError() {
		// Closes a showing loading dialog after the countdown and tells the user the network
		// failed.
		this.startLoadingCountdown();
		ToastHelper.getInstance().showToast("网络异常");
	}
}
