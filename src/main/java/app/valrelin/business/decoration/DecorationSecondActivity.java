/*
 * Shows a second-level decoration page: the page_tag extra picks an EatWhatDetailsFragment or a
 * DecorationFragment for the store id, which is added into the parent layout. onShareText and
 * onShareConfig set the title and decide whether the share icon is shown. Sharing takes one of two
 * routes. With no SecondPageEntity extra, ShareHelper shares the stored ShareConfig. With one, a
 * SharePopDialog is built, which first needs the mini-program user name. Picking a share target
 * starts a ShareDataPresenter chain, mini code then topic image, that ends in a TopicShareDialog,
 * while loadingDialog stays up until the chain succeeds or fails.
 */
package app.valrelin.business.decoration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.center.ToastHelper;
import app.valrelin.dialog.LottieLoadingDialog;
import app.valrelin.dialog.SharePopDialog;
import app.valrelin.dialog.TopicShareDialog;
import app.valrelin.core.AppSettings;
import app.valrelin.entity.MiniAppEntity;
import app.valrelin.entity.SecondPageEntity;
import app.valrelin.entity.ShareConfig;
import app.valrelin.entity.ShareConfigEntity;
import app.valrelin.entity.TopicShareEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.BitmapLoader;
import app.valrelin.user.UserSession;
import app.valrelin.util.ZhugeTracker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;


import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.module.base.BaseActivity;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 装修二级页
 */

public class DecorationSecondActivity extends BaseActivity implements DecorationContract.ShareListener, DecorationShareContract.View2, SharePopDialog.ShareTargetListener{

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.parent)
    ConstraintLayout parent;

    private HashMap<String, Object> params;
    private Gson gson = new Gson();
    private ShareHelper shareHelper;
    private ShareConfig shareConfig;
    private Fragment contentFragment;
    private String pagePath = "";
    private String pageTitle = "";
    private String miniAppUserName = "";
    private int pageTag, storeId;
    private static final String COME_TYPE = "come_type";
    /**
     * Written by start and read back in onPreInit as a Serializable extra.
     */
    private static final String ENTITY_KEY = "entity";
    private LottieLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_decoration_second, R.layout.title_default_white);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    public static void start(Context context, SecondPageEntity pageInfo){
        // Only the page entity is put in the intent. An activity started this way therefore reads
        // page_tag and link_type as their default 0 and shows the DecorationFragment.
        Intent intent = new Intent(context, DecorationSecondActivity.class);
        intent.putExtra(ENTITY_KEY, pageInfo);
        context.startActivity(intent);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // Binding must come before parent, tvTitle and ivShare are used below and in the later
        // callbacks.
        ButterKnife.bind(this);
        ZhugeSDK.getInstance().startTrack("装修二级页-页面访问情况");

        loadingDialog = new LottieLoadingDialog(this);
        shareHelper = new ShareHelper();
        // The presenter must exist before the share icon's click handler can request mini-app info
        // or a mini code.
        presenter = new ShareDataPresenter(this);

        parent.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run once, on the first layout, when parent
                // has a real height to pass to DecorationPageManager as the bottom margin.
                parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                DecorationPageManager.setBottomMargin(parent.getHeight());
            }
        });

        // Any exception in this block, such as NumberFormatException when the stored page id is
        // not a number, is printed and the rest is skipped. In that case no fragment is added and
        // the share icon gets no click handler.
        try {
            pageTag = getIntent().getIntExtra("page_tag", 0);
            storeId = Integer.valueOf(AppSettings.getPageId());

            pageEntity = (SecondPageEntity) getIntent().getSerializableExtra(ENTITY_KEY);
            linkType = getIntent().getIntExtra("link_type", 0);
            if (pageEntity != null) {
                // shareConfigEntity comes from the entity's extend JSON; onMiniCode parses it
                // again before requesting the topic image.
                shareConfigEntity = gson.fromJson(pageEntity.getExtend(), ShareConfigEntity.class);
            }

            // Page tag 1 (趣生活详情) shows the eat-what page. Any other value, including the
            // default 0, shows the decoration fragment for storeId.
            switch (pageTag){
                case 1:
                    contentFragment = EatWhatDetailsFragment.newInstance(storeId);
                    break;
                default:
                    contentFragment = DecorationFragment.newInstance(storeId, 0, false);
                    break;
            }
            if (contentFragment != null) {
                getSupportFragmentManager().beginTransaction().add(R.id.parent, contentFragment).commit();
            }

            shareHelper.setShareTitle(storeId + "");
            ivShare.setOnClickListener(view -> {
                if(pageEntity == null){
                    if (shareHelper != null) {
                        shareHelper.share(parent, shareConfig);
                    }
                } else if (!StringUtils.isEmpty(miniAppUserName)) {
                    showSharePop(shareConfigEntity, pageEntity);
                } else {
                    // The popup opens from onMiniAppInfo once the mini-program name has come.
                    presenter.requestMiniAppInfo(UserSession.getInstance().getUser().getChannelNo());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShareText(String text) {
        // Only the eat-what page (page tag 1) gets a fake-bold title.
        if (pageTag == 1) {
            tvTitle.getPaint().setFakeBoldText(true);
        }
        tvTitle.setText(text);
    }

    public String getTitleText(){
        return tvTitle.getText().toString();
    }

    @Override
    public void onShareConfig(ShareConfig config) {
        // Page tag 1 ignores share configs entirely. Otherwise the icon is hidden when both share
        // content and URL are empty, or when the link type is 38. For example, empty content with
        // a URL set and linkType 0 leaves the icon visible.
        if (pageTag != 1) {
            if ((StringUtils.isEmpty(config.getShareContent()) && StringUtils.isEmpty(config.getShareUrl()))
                    || linkType == 38) {
                ivShare.setVisibility(View.GONE);
            } else {
                ivShare.setVisibility(View.VISIBLE);
            }
            shareConfig = config;
            if (shareHelper != null) {
                shareHelper.loadShareBitmap(this, config.getShareUrl(), true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup releases the share helper, the presenter's subscriptions, the loading dialog and
        // the share popup. After that, the visit is tracked under tvTitle's current text, pairing
        // with startTrack in onPreInit.
        super.onDestroy();
        if (shareHelper != null) {
            shareHelper.dismiss();
        }

        if (presenter != null) {
            presenter.unSubscribe();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Once the dialog is nulled, later presenter callbacks skip their dismiss calls.
            loadingDialog = null;
        }

        dismissSharePop();

        ZhugeTracker.getInstance().trackEventWithTitle("装修二级页-页面访问情况", tvTitle.getText().toString());
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                exitActivity();
                break;
        }
    }

    private ShareDataPresenter presenter;
    /**
     * Read from the link_type extra in onPreInit; the value 38 keeps the share icon hidden.
     */
    private int linkType;
    private SharePopDialog sharePopDialog;
    private SecondPageEntity pageEntity;
    private ShareConfigEntity shareConfigEntity;

    @Override
    public void onMiniCode(String qrCode) {
        if (!StringUtils.isEmpty(qrCode)) {
            if (presenter != null && pageEntity != null) {
                shareConfigEntity = gson.fromJson(pageEntity.getExtend(), ShareConfigEntity.class);
                presenter.requestTopicImage(pageEntity.getTitle(),
                        shareConfigEntity.getShareContent(), shareConfigEntity.getShareUrl(), qrCode);
            }
        } else {
            if (loadingDialog != null) loadingDialog.dismiss();
            ToastHelper.getInstance().showToast("获取二维码失败");
        }
    }

    @Override
    public void onLoadComplete() {
        if (loadingDialog != null) loadingDialog.dismiss();
        ToastHelper.getInstance().showToast("分享失败");
    }

    @Override
    public void onRequestFailed(String currentTitle, String desTitle) {
        // Only closes the loading dialog; the two titles are not read.
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    @Override
    public void onShareComplete() {

    }

    public void dismissLoadingDelayed() {
        // interval(0, 1s).take(3) emits 0, 1 and 2 at about 0, 1 and 2 seconds, which the map 2 -
        // n turns into 2, 1 and 0. The dialog is closed at value 1, about one second in, and again
        // on completion. The timer starts only for a dialog that is still showing at the call.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            Observable.interval(0, 1, TimeUnit.SECONDS)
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
                        public void onNext(Long aLong) {
                            if (aLong == 1 && loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (loadingDialog != null) loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (loadingDialog != null) loadingDialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onShareTargetSelected(String shareTo) {
        // The logged-in user is dereferenced without a null check, so a user must exist here.
        // loadingDialog is set in onPreInit and nulled in onDestroy.
        if (presenter != null) {
            UserEntity userEntity = UserSession.getInstance().getUser();
            presenter.requestMiniCode(userEntity.getChannelNo(), shareTo, String.valueOf(userEntity.getCustomerId()));
            loadingDialog.showWithAnimation("加载中...", 0);
        }
    }

    private void showSharePop(ShareConfigEntity shareConfigEntity, SecondPageEntity pageEntity) {
        // A new popup is built on each call, replacing any earlier one held in sharePopDialog.
        sharePopDialog = new SharePopDialog(this, 0, true, true, this);
        sharePopDialog.setOnSelectListener(this);
        sharePopDialog.setShareTarget(2, pageEntity);

        UserEntity userEntity = UserSession.getInstance().getUser();
        // With no logged-in user, nothing is shown.
        if (userEntity != null) {
            // Example: page id 5, store 7, channel 9 and customer 11 give
            // /pages/seckill/seckill?pageId=5&storeId=7&channelId=9&isShare=true&shareCustomerId=11.
            final String pagePath = "/pages/seckill/seckill?pageId=" + pageEntity.getId()
                    + "&storeId=" + pageEntity.getStoreId()
                    + "&channelId=" + pageEntity.getChannelId()
                    + "&isShare=true&shareCustomerId="
                    + userEntity.getCustomerId();
            // The popup waits for the share image. Only a non-null bitmap queues the share request
            // with the mini-program name and path; the popup then opens at the bottom of parent
            // unless it is already showing.
            BitmapLoader.loadBitmap(Glide.with(this), shareConfigEntity.getShareUrl(), new BaseObserver() {
                @Override
                public void onNext(Object o) {
                    Bitmap bitmap = (Bitmap)o;
                    onBitmapLoaded(bitmap);
                }

                private void onBitmapLoaded(Bitmap t) {
                    super.onNext(t);
                    if (t != null) {
                        sharePopDialog.queueShareRequest("", miniAppUserName, pagePath, shareConfigEntity.getShareContent(), t);
                        if(!sharePopDialog.isShowing()) {
                            sharePopDialog.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                        }
                    }
                }
            });
        }

    }

    public void dismissSharePop(){
        // Does nothing when no popup was built or when it is already closed.
        if(sharePopDialog != null && sharePopDialog.isShowing()){
            sharePopDialog.dismiss();
        }
    }

    @Override
    public void onTopicImage(TopicShareEntity topicShareEntity) {
        // The topic dialog needs a non-empty image source. Then the loading dialog is scheduled
        // to close; otherwise it is closed at once.
        if(topicShareEntity != null && !StringUtils.isEmpty(topicShareEntity.getImgSrc())){
            new TopicShareDialog(this, topicShareEntity.getImgSrc()).show();
            dismissLoadingDelayed();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onMiniAppInfo(MiniAppEntity miniAppEntity) {
        // Storing the name lets later clicks on the share icon open the popup directly instead of
        // asking for mini-app info again.
        miniAppUserName = miniAppEntity.getMiniAppPublicUserName();
        showSharePop(shareConfigEntity, pageEntity);
    }
}
