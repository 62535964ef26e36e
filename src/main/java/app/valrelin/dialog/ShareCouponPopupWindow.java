/*
 * Shows a two-column grid of share options in a popup and reports the tapped option to a
 * ShareCouponCallback before dismissing. initViews binds the views and builds the adapter with the
 * poster option and then the WeChat option. It also creates the toast, WeChat sender and message
 * builder that shareLink and the result callbacks depend on, so it has to run first. shareLink
 * builds a mini-program request, stores it by scene and sends whatever is stored under scene 0.
 * Share outcomes come in through ShareResultListener and are shown as toasts.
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
import app.valrelin.entity.ShareFlavorEntity;
import app.valrelin.callback2.ShareResultListener;
import app.valrelin.user.ShareFlavorFactory;
import app.valrelin.user.WeChatShare;
import app.valrelin.util.WeChatShareBuilder;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * @description 分享优惠券 popwindow
 */
public class ShareCouponPopupWindow extends BasePopupWindow implements ShareAdapter.ShareTypeListener, ShareResultListener {
    @Bind(R.id.shareRecyclerView)
    RecyclerView shareRecyclerView;
    @Bind(R.id.shareDisBt)
    ImageView shareDisBt;
    private Activity activity;
    private ShareAdapter shareAdapter;
    private WeChatShareBuilder messageBuilder;
    private WeChatShare presenter;
    private ShareResultToast resultToast;
    private SparseArray<SendMessageToWX.Req> pendingRequests = new SparseArray<>();

    public ShareCouponPopupWindow(Activity activity, int animationStyle) {
        super(activity, R.layout.dialog_share_new, animationStyle);
        this.activity = activity;
    }

    @Override
    public void initViews() {
        ButterKnife.bind(this, getContentView());
        shareAdapter = new ShareAdapter();
        // The order matters here. updateShareFlavor ignores entities until shareAdapter exists, so
        // the adapter is created first, and the poster option is added before the WeChat option.
        updateShareFlavor(ShareFlavorFactory.posterFlavor());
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
        // Requests are keyed by their scene, so a later request for the same scene replaces the
        // earlier one. Only the request under key 0 is sent, and a request with any other scene is
        // stored without being sent here.
        pendingRequests.put(request.scene, request);
        if (pendingRequests != null && pendingRequests.get(0) != null) {
            presenter.sendRequest(pendingRequests.get(0));
        }
    }

    public void setListener(ShareCouponCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onTypeSelected(int shareFlavorId) {
        // Flavor id 0 calls onPrimaryAction and any other id calls onSecondaryAction. With no
        // listener set, the popup only dismisses, and it dismisses in every case.
        if (shareFlavorId == 0) {
            if (listener != null) {
                listener.onPrimaryAction();
            }
        } else {
            if (listener != null) {
                listener.onSecondaryAction();
            }
        }
        ShareCouponPopupWindow.this.dismiss();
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
        // Silently skips null entities and any call made before initViews creates the adapter.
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
     * Public and directly assignable as well as set through setListener. onTypeSelected checks it
     * for null on every use.
     */
    public ShareCouponCallback listener;

    /**
     * 回调
     */
    public interface ShareCouponCallback {
        void onPrimaryAction();

        void onSecondaryAction();
    }
}
