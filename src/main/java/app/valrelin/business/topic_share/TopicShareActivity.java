/*
 * Shows a paged, searchable list of topic pages for the signed-in user's channel, and lets the
 * user open one, return one as a selection, or share it. Requests go to the presenter from
 * requestTopicList, onShare and onSecondPageSelected. Answers come back through the TopicShareView
 * callbacks, which update the list, the refresh layout and a loading dialog. Pull-to-refresh,
 * load-more and the search key share pageIndex, totalPage and keyword. Sharing runs in stages:
 * onShare stores the item and, once the mini app user name is known, opens a share popup with a
 * cover bitmap; choosing an entry there fetches a mini app URL, then a topic image shown in a
 * dialog.
 */
package app.valrelin.business.topic_share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.base.RefreshHelper;
import app.valrelin.base.SpaceItemDecoration;
import app.valrelin.business.decoration.DecorationAnimHeader;
import app.valrelin.business.decoration.DecorationPageManager;
import app.valrelin.business.decoration.DecorationSecondActivity;
import app.valrelin.center.ToastHelper;
import app.valrelin.core.AppSettings;
import app.valrelin.dialog.LottieLoadingDialog;
import app.valrelin.dialog.SharePopDialog;
import app.valrelin.dialog.TopicShareDialog;
import app.valrelin.entity.MiniAppEntity;
import app.valrelin.entity.SecondPageEntity;
import app.valrelin.entity.SelectEntity;
import app.valrelin.entity.ShareConfigEntity;
import app.valrelin.entity.TopicShareEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.BitmapLoader;
import app.valrelin.user.UserSession;
import app.valrelin.util.ZhugeTracker;
import app.valrelin.view.DecorationFooter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sylarix.androidframe.common.text.StringUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TopicShareActivity extends RefreshHelper implements TopicShareContract.TopicShareView,
        TopicShareListAdapter.ListShareListener, SharePopDialog.SecondPageListener,
        com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.parent)
    FrameLayout parent;
    @Bind(R.id.view_empty)
    LinearLayout mLlempty;
    @Bind(R.id.tv_empty)
    TextView tvNoDataTips;
    @Bind(R.id.et_input)
    EditText etInput;
    /**
     * Created on the first requestTopicList call; until then onShare and onSecondPageSelected send
     * nothing.
     */
    private TopicSharePresenterImpl presenter;
    private TopicShareListAdapter adapter;
    /**
     * One-based page last requested; a value of 1 means the next list replaces the adapter data
     * instead of being appended.
     */
    private int pageIndex;
    private int pageSize = 30;
    /**
     * Not a count from the server. A full page sets it to one past the current page, an empty
     * first page sets it to 0, and onLoadMore refuses pages above it.
     */
    private int totalPage;
    private SharePopDialog sharePopDialog;
    private String keyword;
    private String channelId = "";
    /**
     * Copied from the user by requestTopicList and used by onShare, so it stays empty until a list
     * request has run.
     */
    private String channelNo = "";
    /**
     * Empty until showMiniApp fills it; once it is set, onShare opens the popup without asking the
     * presenter again.
     */
    private String miniAppUserName = "";
    /**
     * Together with secondPage, holds the item most recently passed to onShare. showMiniApp reads
     * both, and showMiniUrl reads only secondPage.
     */
    private ShareConfigEntity shareConfig;
    private SecondPageEntity secondPage;
    private Gson gson = new Gson();
    private LottieLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_topic_share, R.layout.title_default_white);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        loadingDialog = new LottieLoadingDialog(this);
        tv_title.setText("专题分享");
        ZhugeSDK.getInstance().startTrack("专题分享页面访问情况");
        smartRefresh.setRefreshHeader((RefreshHeader) new DecorationAnimHeader(this));
        smartRefresh.setRefreshFooter((RefreshFooter) new DecorationFooter(this));
        smartRefresh.setOnRefreshLoadMoreListener(this);
        // More items load only when the user pulls the footer, not when the list reaches its end.
        smartRefresh.setEnableAutoLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(SpaceItemDecoration.EDGE_BOTTOM, DecorationPageManager.getDp10());
        itemDecoration.setSkipLastItem(true);
        recyclerView.addItemDecoration(itemDecoration);
        tvNoDataTips.setText("暂时还没有分享哟~");
        adapter = new TopicShareListAdapter(this, null, this);
        // The boolean "extra_data" extra, false when absent, switches the adapter to select mode;
        // a chosen item comes back through onSelect.
        adapter.setSelectMode(getIntent().getBooleanExtra("extra_data", false));
        adapter.setHeaderView(parent);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                List<SecondPageEntity> list = baseQuickAdapter.getData();
                // Checks position against the current data before reading it, and stores the page
                // id in AppSettings before opening the second page.
                if (list != null && list.size() != 0 && list.size() > position) {
                    ZhugeSDK.getInstance().track(TopicShareActivity.this, "专题分享-专题列表_点击");
                    AppSettings.setPageId(list.get(position).getId());
                    DecorationSecondActivity.start(TopicShareActivity.this, list.get(position));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key runs a query: the trimmed text becomes the keyword and
                // pageIndex goes back to 1, so the result replaces the list. Returning false also
                // leaves the event to the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etInput.getText().toString().trim();
                    pageIndex = 1;
                    requestTopicList();
                    hideSoftInputFromWindow(etInput);
                }
                return false;
            }
        });
        // Triggers onRefresh, which loads page 1 with the keyword still null.
        smartRefresh.autoRefresh();
    }

    /**
     * 加载专题列表
     */
    private void requestTopicList() {
        // With no signed-in user, nothing is requested. channelId is the user's channel id
        // concatenated into a string.
        if (presenter == null) {
            presenter = new TopicSharePresenterImpl(this);
        }
        UserEntity user = UserSession.getInstance().getUser();
        if (user != null) {
            channelId = user.getChannelId() + "";
            channelNo = user.getChannelNo();
            presenter.loadTopicShareList(channelId, keyword, pageIndex, pageSize);
        }
    }

    /**
     * 打开分享pop
     */
    private void showSharePop(final ShareConfigEntity shareConfig, SecondPageEntity secondPageEntity) {
        sharePopDialog = new SharePopDialog(this, 0, true, this);
        sharePopDialog.bindActivity(TopicShareActivity.this);
        sharePopDialog.setShareTarget(2, secondPageEntity);
        UserEntity user = UserSession.getInstance().getUser();
        if (user != null) {
            // Mini app page path carrying the page, store and channel ids, isShare=true and the
            // sharing customer's id.
            final String sharePath = "/pages/seckill/seckill?pageId=" + secondPageEntity.getId() + "&storeId=" + secondPageEntity.getStoreId() + "&channelId=" + secondPageEntity.getChannelId() + "&isShare=" + true + "&shareCustomerId=" + user.getCustomerId();
            // The popup appears only after the cover image at shareConfig.getShareUrl() arrives as
            // a non-null bitmap; the queued share request then carries the cached mini app user
            // name.
            BitmapLoader.loadBitmap(Glide.with(TopicShareActivity.this), shareConfig.getShareUrl(), new BaseObserver<Bitmap>() {
                @Override
                public void onNext(Bitmap bitmap) {
                    super.onNext(bitmap);
                    if (bitmap != null) {
                        sharePopDialog.queueShareRequest("", miniAppUserName, sharePath, shareConfig.getShareContent(), bitmap);
                        if (!sharePopDialog.isShowing()) {
                            sharePopDialog.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                        }
                    }
                }
            });
        }
    }

    /**
     * 关闭分享pop
     */
    public void dismissSharePop() {
        if (sharePopDialog != null && sharePopDialog.isShowing()) {
            sharePopDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Uses the same event name as the startTrack call in initView.
        ZhugeTracker.getInstance().trackEvent("专题分享页面访问情况");
        dismissSharePop();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Increments first and rolls back when past the limit. For example, after a full first
        // page totalPage is 2, so the pull asks for page 2. With totalPage at 0, pageIndex goes
        // back to 1 and the footer closes after 200 ms.
        pageIndex++;
        if (pageIndex <= totalPage) {
            requestTopicList();
        } else {
            pageIndex--;
            refreshlayout.finishLoadMore(200);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        pageIndex = 1;
        requestTopicList();
    }


    @Override
    public void onRequestFailed(String code, String message) {
        finishRefreshAndLoad(smartRefresh);
        dismissLoadingDelayed();
    }

    @Override
    public void showTopicShareList(List<SecondPageEntity> list) {
        stopRefresh(smartRefresh);
        if (adapter != null) {
            // An empty or null first page shows the empty view, clears the adapter and sets
            // totalPage to 0.
            if (pageIndex == 1 && (list == null || list.size() == 0)) {//没有数据的状态
                mLlempty.setVisibility(View.VISIBLE);
                adapter.setNewData(null);
                totalPage = 0;
            } else {
                mLlempty.setVisibility(View.GONE);
                // Later pages are appended, while page 1 replaces the data.
                if (pageIndex > 1) {
                    adapter.addData((Collection) list);
                } else {
                    adapter.setNewData(list);
                }
                // A page shorter than pageSize (30) means there is no more data. A full page, say
                // 30 items on page 2, sets totalPage to 3, so one more load is allowed.
                if (list != null && list.size() < pageSize) {
                    resetNoMoreData(smartRefresh);//完全第显示没有数据
                } else {
                    totalPage = pageIndex + 1;
                    stopLoadMore(smartRefresh);
                }
            }

        }
    }

    @Override
    public void showMiniApp(MiniAppEntity miniAppEntity) {
        // Caches the user name, then opens the popup for the item that onShare stored.
        miniAppUserName = miniAppEntity.getMiniAppPublicUserName();
        showSharePop(shareConfig, secondPage);
    }

    @Override
    public void onLoadFailed() {
        finishRefreshAndLoad(smartRefresh);
        FToastUtils.init().show("分享失败");
    }

    @Override
    public void showMiniUrl(String url) {
        // Parses the stored item's extend JSON into a local share config, not the shareConfig
        // field. It then asks for the topic image with the title, share content, share URL and
        // this URL. An empty URL ends the loading dialog with an error toast instead.
        if (!StringUtils.isEmpty(url)) {
            if (presenter != null && secondPage != null) {
                ShareConfigEntity shareConfig = gson.fromJson(secondPage.getExtend(), ShareConfigEntity.class);
                presenter.loadTopicImage(secondPage.getTitle(), shareConfig.getShareContent(), shareConfig.getShareUrl(), url);
            }
        } else {
            dismissLoadingDelayed();
            ToastHelper.getInstance().showToast("获取二维码失败");
        }
    }

    @Override
    public void onLoadComplete() {
        finishRefreshAndLoad(smartRefresh);
    }

    @Override
    public void showTopicShare(TopicShareEntity shareEntity) {
        // The loading dialog closes whether or not there is an image; the image dialog opens only
        // with a non-empty image source.
        dismissLoadingDelayed();
        if (shareEntity != null) {
            if (!StringUtils.isEmpty(shareEntity.getImgSrc())) {
                new TopicShareDialog(this, shareEntity.getImgSrc()).show();
            }
        }
    }

    @Override
    public void onNetworkError() {
        finishRefreshAndLoad(smartRefresh);
        dismissLoadingDelayed();
        ToastHelper.getInstance().showToast("网络异常");
    }

    @OnClick(R.id.back)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                exitActivity();
                break;
        }
    }

    @Override
    public void onShare(int position, ShareConfigEntity shareConfigEntity, SecondPageEntity secondPageEntity) {
        this.shareConfig = shareConfigEntity;
        this.secondPage = secondPageEntity;
        if (!StringUtils.isEmpty(miniAppUserName)) {
            showSharePop(shareConfig, this.secondPage);
        } else {
            if (presenter != null) {
                presenter.loadMiniCreateTime(channelNo);
            }
        }
    }

    @Override
    public void onSelect(SecondPageEntity secondPageEntity, ShareConfigEntity shareConfigEntity) {
        // Acts only when both are non-null. It returns a SelectEntity holding the page id, the
        // share content as name and the share URL under "extra_data" with RESULT_OK, then closes
        // the activity.
        if (secondPageEntity != null && shareConfigEntity != null) {
            Intent intent = new Intent();
            SelectEntity selectEntity = new SelectEntity();
            selectEntity.setId(secondPageEntity.getId());
            selectEntity.setName(shareConfigEntity.getShareContent());
            selectEntity.setUrl(shareConfigEntity.getShareUrl());
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_data", selectEntity);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onSecondPageSelected(SecondPageEntity shareItem) {
        // Shows the loading dialog. showMiniUrl with an empty url, showTopicShare, onRequestFailed or
        // onNetworkError close it through dismissLoadingDelayed.
        if (shareItem != null && presenter != null) {
            // Sends the request first, then shows the loading dialog and closes the share popup
            // that showSharePop created last.
            UserEntity user = UserSession.getInstance().getUser();
            presenter.loadMiniUrl(user.getChannelNo(), shareItem.getId(), String.valueOf(user.getCustomerId()));
            loadingDialog.showWithAnimation("加载中...", 0);
            sharePopDialog.dismiss();
        }
    }

    /**
     * 计时约一秒后关闭加载框
     */
    public void dismissLoadingDelayed() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // Emits 0, 1 and 2 at 0, 1 and 2 seconds, which the map turns into 2, 1 and 0. The
            // value 1, at about one second, closes the dialog; completion at about two seconds, or
            // an error, closes it again. Results are handled on the main thread through observeOn.
            // Nothing happens if the dialog is not showing at call time.
            rx.Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(3)
                    .map(new Func1<Long, Long>() {
                        @Override
                        public Long call(Long aLong) {
                            return 2 - aLong;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer<Long>() {
                        @Override
                        public void onCompleted() {
                            // onDestroy sets loadingDialog to null, so ticks arriving after the
                            // activity is gone skip the dismiss.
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

}
