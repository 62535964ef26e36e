/*
 * Shows a full-width share sheet whose channels appear in a two-column grid. Tapping one calls
 * onTypeSelected, which first records a tracking event. It then does one of three things: opens
 * the poster screen, hands off to a listener, or sends a WeChat request the caller queued earlier.
 * Before showing, callers set the share target with setShareTarget and setShareContent, and queue
 * WeChat requests keyed by scene. The constructors differ only in which listener and flavor flags
 * they set; initViews reads those flags to decide which extra channel entries to add. Results from
 * WeChatShare come back through onSuccess, onError and onCancel as toasts.
 */
package app.valrelin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.valrelin.R;
import app.valrelin.base.BasePopupWindow;
import app.valrelin.business.poster.PosterActivity;
import app.valrelin.callback2.ShareResultListener;
import app.valrelin.center.MiniAppManager;
import app.valrelin.dialog.adapter.ShareAdapter;
import app.valrelin.entity.SecondPageEntity;
import app.valrelin.entity.ShareFlavorEntity;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.ShareFlavorFactory;
import app.valrelin.user.UserSession;
import app.valrelin.user.WeChatShare;
import app.valrelin.util.WeChatShareBuilder;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.sylarix.androidframe.common.text.StringUtils;

import java.util.HashMap;

/**
 * 类描述：分享弹出框
 */
public class SharePopDialog extends BasePopupWindow implements ShareAdapter.ShareTypeListener, ShareResultListener {
    @Bind(R.id.shareRecyclerView)
    RecyclerView shareRecyclerView;
    @Bind(R.id.shareDisBt)
    ImageView shareDisBt;
    private WeChatShare shareManager;
    private String shareId;
    /**
     * -1 means no type set. Only the value 1 is checked, to pick the tracking event.
     */
    private int shareType = -1;
    private SecondPageEntity secondPage;
    private ShareResultToast resultToast;
    /**
     * Queued WeChat requests keyed by scene. onTypeSelected looks them up by the selected platform
     * type.
     */
    private SparseArray<SendMessageToWX.Req> pendingRequests = new SparseArray<>();
    private ShareAdapter adapter;
    private WeChatShareBuilder shareBuilder;
    private String shareContent;
    /**
     * Read by initViews: true adds the alternate poster entry instead of the default one.
     */
    private boolean useAltFlavor = false;
    /**
     * When true, initViews adds only the WeChat entry.
     */
    private boolean skipFlavorLoad = false;
    /**
     * Used for dimming, starting PosterActivity and building mini-program requests. bindActivity
     * can replace it.
     */
    private Activity hostActivity;

    public interface ShareTargetListener {
        /**
         * Receives shareContent when the entry of type 11 is picked.
         */
        void onShareTargetSelected(String posterUrl);
    }

    public interface SecondPageListener {
        void onSecondPageSelected(SecondPageEntity entity);
    }

    public SecondPageListener secondPageListener;
    public ShareTargetListener targetListener;

    /**
     * Unlike the other constructors, this one sets no flags or listener itself and leaves layout
     * and setup to BasePopupWindow.
     */
    public SharePopDialog(Activity context, int animationStyle) {
        super(context, R.layout.dialog_share_new, animationStyle);
        this.hostActivity = context;
    }

    /**
     * Flags and listener are assigned before initViews, which reads useAltFlavor and
     * skipFlavorLoad. skipFlavorLoad stays false here, so one poster entry is always added.
     */
    public SharePopDialog(Activity context, int animationStyle, boolean useAltFlavor, ShareTargetListener targetListener) {
        this.context = context;
        this.hostActivity = context;
        this.targetListener = targetListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout mMenuView = new LinearLayout(context);
        contentView = inflater.inflate(R.layout.dialog_share_new, mMenuView);

        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 0 keeps the window's default animation.
        if (animationStyle != 0) {
            this.setAnimationStyle(animationStyle);
        }
        this.useAltFlavor = useAltFlavor;
        // 设置弹出窗体可点击
        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        // 拦截窗体外部的触摸事件
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_OUTSIDE stops the popup's own touch handling from seeing it.
                // Every other event returns false and proceeds normally.
                if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
                    return true;
                }
                return false;
            }
        });
        // Must follow setContentView, because initViews binds views from getContentView.
        initViews();
        initEvents();
    }

    /**
     * @param skipFlavorLoad 是否跳过默认分享类型
     */
    public SharePopDialog(Activity context, int animationStyle, boolean skipFlavorLoad, boolean useAltFlavor, ShareTargetListener targetListener) {
        // Same setup as the four-argument listener constructor, plus skipFlavorLoad.
        this.context = context;
        this.hostActivity = context;
        this.skipFlavorLoad = skipFlavorLoad;
        this.targetListener = targetListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout mMenuView = new LinearLayout(context);
        contentView = inflater.inflate(R.layout.dialog_share_new, mMenuView);

        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) {
            this.setAnimationStyle(animationStyle);
        }
        this.useAltFlavor = useAltFlavor;
        // 设置弹出窗体可点击
        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        // 拦截窗体外部的触摸事件
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
                    return true;
                }
                return false;
            }
        });
        initViews();
        initEvents();
    }

    // 设置二级页面用该构造方法
    public SharePopDialog(Activity context, int animationStyle, boolean useAltFlavor, SecondPageListener secondPageListener) {
        // targetListener stays null, so picking type 11 reaches only secondPageListener.
        this.context = context;
        this.hostActivity = context;
        this.secondPageListener = secondPageListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout mMenuView = new LinearLayout(context);
        contentView = inflater.inflate(R.layout.dialog_share_new, mMenuView);

        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) {
            this.setAnimationStyle(animationStyle);
        }
        this.useAltFlavor = useAltFlavor;
        // 设置弹出窗体可点击
        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        // 拦截窗体外部的触摸事件
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
                    return true;
                }
                return false;
            }
        });
        initViews();
        initEvents();
    }

    /**
     * No listener is set and useAltFlavor stays false, so unless skipFlavorLoad is true the
     * default poster entry is added.
     */
    public SharePopDialog(Activity context, boolean skipFlavorLoad, int animationStyle) {
        this.hostActivity = context;
        this.context = context;
        this.skipFlavorLoad = skipFlavorLoad;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout mMenuView = new LinearLayout(context);
        contentView = inflater.inflate(R.layout.dialog_share_new, mMenuView);

        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) {
            this.setAnimationStyle(animationStyle);
        }

        // 设置弹出窗体可点击
        this.setBackgroundDrawable(new ColorDrawable());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        // 拦截窗体外部的触摸事件
        this.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if ((event.getAction() == MotionEvent.ACTION_OUTSIDE)) {
                    return true;
                }
                return false;
            }
        });
        initViews();
        initEvents();
    }

    public SharePopDialog(Activity context) {
        this(context, 0);
        skipFlavorLoad = true;
    }


    /**
     * 设置分享类型和分享ID
     */
    public void setShareTarget(int shareType, String shareId) {
        // shareId is what trackShareEvent reports.
        this.shareType = shareType;
        this.shareId = shareId;
    }

    /**
     * 设置分享内容和二级页面信息,用于二级页面分享
     */
    public void setShareTarget(int shareType, SecondPageEntity secondPage) {
        this.shareType = shareType;
        this.secondPage = secondPage;
        // secondPage must not be null, since its id is read here. It is also what
        // secondPageListener later receives.
        shareId = secondPage.getId();
    }

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    public void bindActivity(Activity activity) {
        this.hostActivity = activity;
    }

    public void setOnSelectListener(ShareTargetListener targetListener) {
        this.targetListener = targetListener;
    }

    @Override
    public void initViews() {
        // Binds shareRecyclerView and shareDisBt from the inflated layout; the lines below use
        // shareRecyclerView.
        ButterKnife.bind(this, getContentView());
        adapter = new ShareAdapter();

        // The WeChat entry is added first in every case; a poster entry, if any, follows it.
        ShareFlavorEntity primaryFlavor = ShareFlavorFactory.wechatFlavor();
        bindFlavor(primaryFlavor);
        if (!skipFlavorLoad) {
            if (useAltFlavor) {
                loadSecondFlavor();
            } else {
                loadDefaultFlavor();
            }
        }

        adapter.setListener(this);
        // Two columns, so the entries fill rows left to right in the order they were added.
        shareRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        shareRecyclerView.setAdapter(adapter);
        resultToast = new ShareResultToast(context);
        // Registers this popup as the listener of the shared WeChatShare instance, so send results
        // arrive at onSuccess, onError and onCancel.
        shareManager = WeChatShare.getInstance();
        shareManager.setListener(this);
        shareBuilder = new WeChatShareBuilder();
    }


    @Override
    public void showAtLocation(View locationView, int gravity, int posX, int posY) {
        super.showAtLocation(locationView, gravity, posX, posY);
        // Only this overload dims the host activity behind the popup; closing it restores alpha.
        dimBackground(hostActivity);
        restoreAlphaOnDismiss(hostActivity);
    }

    /**
     * Callable after construction, since the adapter already exists by then. It adds the timeline
     * entry after the ones initViews added.
     */
    public void loadAltFlavor() {
        ShareFlavorEntity timelineFlavor = ShareFlavorFactory.timelineFlavor();
        bindFlavor(timelineFlavor);
    }

    public void bindFlavor(ShareFlavorEntity entity) {
        // Before initViews creates the adapter, or with a null entity, nothing is added.
        if (adapter == null || entity == null) {
            return;
        }
        adapter.addEntity(entity);
    }

    public void loadDefaultFlavor() {
        ShareFlavorEntity posterFlavor = ShareFlavorFactory.posterFlavor();
        bindFlavor(posterFlavor);
    }

    public void loadSecondFlavor() {
        ShareFlavorEntity posterFlavorAlt = ShareFlavorFactory.posterFlavorAlt();
        bindFlavor(posterFlavorAlt);
    }

    @Override
    public void initEvents() {
    }

    @OnClick({R.id.shareDisBt})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.shareDisBt:
                dismiss();
                break;
            default:
                break;
        }
    }


    public void queueShareRequest(String appId, String webPageUrl, String title, String description,
                                  Bitmap image) {
        SendMessageToWX.Req wxPicReq = shareBuilder.createMiniProgramReqWithContext(hostActivity, webPageUrl, appId, title, description, image);
        // Keyed by the request's scene, so a second request for the same scene replaces the first.
        pendingRequests.put(wxPicReq.scene, wxPicReq);
    }

    public void queueShareRequest(String shareUrl, String title, String description,
                                  Bitmap thumbnail) {
        SendMessageToWX.Req wxPicReq = shareBuilder.createMiniProgramReq(shareUrl, title, description, thumbnail);
        pendingRequests.put(wxPicReq.scene, wxPicReq);
    }

    @Override
    public void onTypeSelected(int platformType) {
        //创建海报类型
        if (platformType == 99) {
            trackShareEvent("2", shareId);
            PosterActivity.startWithCommodityId(hostActivity, shareContent);
            dismiss();
            return;
        }
        //二级界面
        if (platformType == 11) {
            // Both listeners may be set. Each one that is present logs its own event, and the
            // popup is dismissed either way.
            if (secondPageListener != null) {
                trackShareEvent("2", shareId);
                secondPageListener.onSecondPageSelected(secondPage);
            }
            if (targetListener != null) {
                trackShareEvent("2", shareId);
                targetListener.onShareTargetSelected(shareContent);
                dismiss();
            }
            dismiss();
        } else {
            // Example: with shareType 1, event "3" is sent. Otherwise event "4" is sent with
            // shareId, or, when shareId is empty and secondPage is set, secondPage's id.
            if (shareType == 1) {
                trackShareEvent("3", shareId);
            } else {
                trackShareEvent("4", !StringUtils.isEmpty(shareId) ? shareId : secondPage != null ? secondPage.getId() : shareId);
            }
            // A request is sent only if one was queued under a scene equal to platformType.
            // Otherwise the event is still logged, but nothing is sent and the popup stays open.
            if (pendingRequests != null && pendingRequests.get(platformType) != null) {
                shareManager.sendRequest(pendingRequests.get(platformType));
                onShareRecorded(shareType, shareId);
                dismiss();
            }
        }

    }

    private void onShareRecorded(int shareType, String shareRefId) {
    }

    @Override
    public void onSuccess() {
        resultToast.showShareSuccess();
    }

    @Override
    public void onError(String errMsg) {
        resultToast.showShareFailure();
    }

    @Override
    public void onCancel() {
        resultToast.showShareCancel();
    }

    private void trackShareEvent(String eventType, String shareId) {
        // sourceType is always "2". eventType and shareId come from the caller.
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("sourceType", "2");
        dataMap.put("eventType", eventType);
        dataMap.put("shareId", shareId);
        UserEntity user = UserSession.getInstance().getUser();
        // User fields are added only when a user is signed in. String fields that are null go in
        // as empty strings.
        if (user != null) {
            dataMap.put("phone", StringUtils.nullToEmpty(user.getPhone()));
            dataMap.put("channelId", String.valueOf(user.getChannelId()));
            dataMap.put("channelNo", StringUtils.nullToEmpty(user.getChannelNo()));
            dataMap.put("storeId", String.valueOf(user.getStoreId()));
            dataMap.put("storeNo", StringUtils.nullToEmpty(user.getStoreNo()));
        }
        // Runs the request on the IO scheduler and ignores its result.
        MiniAppManager.getInstance().getApiService()
                .initDataEventCollection(dataMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
    }
}
