/*
 * Popup that offers share options for a second page in a two-column grid. Callers store
 * mini-program requests with shareLink or shareWithExtra before the user picks an option. Picking
 * option 0 sends the request stored under scene 0 and dismisses the popup. Any other option hands
 * the page from setSelection to a ShareFunLifeCallback without dismissing. initViews creates the
 * adapter, WeChat sender, message builder and toast, so it must run before the share methods. The
 * poster option appears only when the session's share flavor flag is "1", and the WeChat option is
 * added after it.
 */
package app.valrelin.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import app.valrelin.R;
import app.valrelin.base.BasePopupWindow;
import app.valrelin.dialog.adapter.ShareAdapter;
import app.valrelin.entity.SecondPageEntity;
import app.valrelin.entity.ShareFlavorEntity;
import app.valrelin.callback2.ShareResultListener;
import app.valrelin.user.ShareFlavorFactory;
import app.valrelin.user.WeChatShare;
import app.valrelin.user.UserSession;
import app.valrelin.util.WeChatShareBuilder;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.sylarix.androidframe.common.text.StringUtils;

/**
 * @description 生活页面分享popwindow
 */
public class ShareFunLifePopDialog extends BasePopupWindow implements ShareAdapter.ShareTypeListener, ShareResultListener {
    @Bind(R.id.shareRecyclerView)
    RecyclerView shareRecyclerView;
    @Bind(R.id.shareDisBt)
    ImageView shareDisBt;
    private int position = -1;
    private Activity activity;
    private String secondPageId;
    private String pageTitle;
    private ShareAdapter shareAdapter;
    private WeChatShareBuilder messageBuilder;
    private WeChatShare presenter;
    private ShareResultToast resultToast;
    private SecondPageEntity secondPage;
    private SparseArray<SendMessageToWX.Req> pendingRequests = new SparseArray<>();

    /**
     * Relies on BasePopupWindow's no-argument constructor, so no layout id or animation style is
     * passed.
     */
    public ShareFunLifePopDialog(Activity activity) {
        this.activity = activity;
    }

    public ShareFunLifePopDialog(Activity activity, int animationStyle) {
        super(activity, R.layout.dialog_share_new, animationStyle);
        this.activity = activity;
    }

    /**
     * secondPage must be non-null because getId is called on it right away. The same entity is
     * later passed to onSecondPageChosen.
     */
    public void setSelection(int position, SecondPageEntity secondPage) {
        this.position = position;
        this.secondPage = secondPage;
        this.secondPageId = secondPage.getId();
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, getContentView());
        shareAdapter = new ShareAdapter();
        // 判断是否需要加载额外的分享方式
        if (!StringUtils.isEmpty(UserSession.getInstance().getShareFlavorFlag())
                && UserSession.getInstance().getShareFlavorFlag().equals("1")) {
            updateShareFlavor(ShareFlavorFactory.posterFlavor());
        }
        loadDefaultFlavor();
        shareAdapter.setListener(this);
        shareRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        shareRecyclerView.setAdapter(shareAdapter);

        resultToast = new ShareResultToast(context);
        presenter = WeChatShare.getInstance();
        presenter.setListener(this);
        messageBuilder = new WeChatShareBuilder();
    }

    @Override
    public void initEvents() {
    }

    @OnClick({R.id.shareDisBt})
    void OnClick(View v) {
        if (v.getId() == R.id.shareDisBt) {
            dismiss();
        }
    }

    /**
     * 分享链接
     *
     * @param title       标题
     * @param description 显示文字
     * @param url         链接
     * @param bitmap
     */
    public void shareLink(String title, String description, String url, Bitmap bitmap) {
        SendMessageToWX.Req request = messageBuilder.createMiniProgramReq(title, description, url, bitmap);
        // Only stores the request keyed by its scene, replacing any earlier one for that scene.
        // Sending happens later, when option 0 is tapped.
        pendingRequests.put(request.scene, request);
    }

    /**
     * 分享链接
     *
     * @param title       标题
     * @param description 显示文字
     * @param url         链接
     * @param bitmap
     */
    public void shareWithExtra(String title, String description, String url, String extra, Bitmap bitmap) {
        // Builds the request with the activity and extra data, then stores it under its scene the
        // same way shareLink does.
        SendMessageToWX.Req request = messageBuilder.createMiniProgramReqWithContext(activity, description, title, url, extra,
                bitmap);
        pendingRequests.put(request.scene, request);
    }

    public void setListener(ShareFunLifeCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onTypeSelected(int shareFlavorId) {
        // The flavor id doubles as the scene key. Option 0 sends only if a request is stored under
        // scene 0, and otherwise the tap does nothing and the popup stays open. Other ids pass
        // secondPage, which is null unless setSelection ran, and do not dismiss.
        if (shareFlavorId == 0) {
            if (pendingRequests != null && pendingRequests.get(shareFlavorId) != null) {
                presenter.sendRequest(pendingRequests.get(shareFlavorId));
                dismiss();
            }
        } else {
            if (listener != null) {
                listener.onSecondPageChosen(secondPage);
            }
        }
    }

    @Override
    public void onSuccess() {
        resultToast.showShareSuccess();
    }

    @Override
    public void onError(String reason) {
        resultToast.showShareFailure();
    }

    @Override
    public void onCancel() {
        resultToast.showShareCancel();
    }

    /**
     * 添加分享方式
     *
     * @param shareFlavorEntity 分享方式
     */
    public void updateShareFlavor(ShareFlavorEntity shareFlavorEntity) {
        // Ignores null entities and any call made before initViews.
        if (shareAdapter != null && shareFlavorEntity != null) {
            shareAdapter.addEntity(shareFlavorEntity);
        }
    }

    /**
     * 添加默认的分享方式
     */
    public void loadDefaultFlavor() {
        ShareFlavorEntity shareFlavorEntity = ShareFlavorFactory.wechatFlavor();
        updateShareFlavor(shareFlavorEntity);
    }

    /**
     * Public field that can also be assigned directly. It is checked for null before each use.
     */
    public ShareFunLifeCallback listener;

    /**
     * 回调
     */
    public interface ShareFunLifeCallback {
        void onSecondPageChosen(SecondPageEntity secondPageEntity);
    }
}
