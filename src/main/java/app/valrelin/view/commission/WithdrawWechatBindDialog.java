/*
 * Shows a centered dialog whose share button sends an authorization link to the WeChat platform
 * through ShareManager. On creation it asks ApiClient for the current guider's auth info. When
 * that response succeeds, its non-empty fields fill the link, title, summary and image used for
 * the share. setBindUrl can supply a link only while none is set yet. Tapping share with no link
 * shows a toast and closes; otherwise it starts the share, forwards the click to the caller's
 * listener and closes.
 */
package app.valrelin.view.commission;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.valrelin.R;
import app.valrelin.api.ApiClient;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.commission.WechatAuthInfoBean;

import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.module.common.CustomerInfoCallback;
import com.sylarix.module.network.JsonHelper;
import com.sylarix.module.common.ResponseData;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareContent;
import welrevio.umengcenter.share.ShareManager;

public class WithdrawWechatBindDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View view;
    /**
     * Caller's listener, told about share-button taps only after the share has been started; may
     * be null.
     */
    private View.OnClickListener mClickListener;

    private WechatAuthInfoBean mAuthBean;
    /**
     * Link that gets shared; it stays null until setBindUrl or a successful auth-info response
     * fills it, and the share button refuses to share while it is empty.
     */
    private String wechartAuthUrl;
    private String shareTitle = "";
    private String shareContent = "";
    /**
     * Set to the SHARE_IMAGEURL string resource in init; a non-empty image from the auth-info
     * response replaces it.
     */
    private String shareImage = "";

    public WithdrawWechatBindDialog(Context context, int theme) {
        super(context, theme);
    }

    protected WithdrawWechatBindDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Only this constructor stores the context and listener and runs init, so it is the one that
     * builds the layout and starts the request. The context is cast to Activity for the request
     * callback, so it must be an Activity.
     */
    public WithdrawWechatBindDialog(Context context, View.OnClickListener clickListener) {
        this(context, android.R.style.Theme_Dialog);
        this.mContext = context;
        this.mClickListener = clickListener;
        init();
    }

    private void init() {
        // The transparent window background and WRAP_CONTENT size let the inflated layout decide
        // the dialog's visible shape.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_withdraw_wechat_bind, null);
        setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        setCanceledOnTouchOutside(false);

        findViewById(R.id.share_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);

        // Only issues the request; the share fields are filled later by the response handler, not
        // by this call.
        getWechatAuthInfo();
        shareImage = mContext.getResources().getString(R.string.SHARE_IMAGEURL);
    }

    public void setBindUrl(String bindUrl) {
        // Keeps the first non-empty link: a bind URL is taken only when no link is set yet and the
        // URL is itself non-empty, so a later call can't replace an existing link. A successful
        // auth-info response can still overwrite it.
        if (StringUtils.isEmpty(wechartAuthUrl) && !StringUtils.isEmpty(bindUrl))
            wechartAuthUrl = bindUrl;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_btn:
                // With no link there is nothing to share, so the dialog just closes and the
                // caller's listener is not notified.
                if (StringUtils.isEmpty(wechartAuthUrl)) {
                    final String msg = "";
                    ToastUtils.showToast(mContext, msg);
                    dismiss();
                    return;
                }
                ShareContent shareContent = new ShareContent();
                shareContent.setTitle(this.shareTitle);
                shareContent.setText(this.shareContent);
                shareContent.setTargetUrl(this.wechartAuthUrl);
                shareContent.setImageUrl(this.shareImage);
                // The share is started with a null callback, so its outcome is never reported back
                // to this dialog.
                ShareManager.getInstance().share(this.mContext, Platform.WEIXIN, shareContent, null);

                if (mClickListener != null)
                    mClickListener.onClick(v);
                dismiss();
                break;
            case R.id.close_btn:
                dismiss();
                break;

        }
    }

    private void getWechatAuthInfo() {
        // Requires AppSettings.currentGuider to be set. A failed request is ignored, which leaves
        // the defaults and any link from setBindUrl in place.
        ApiClient.getInstance().getWechatAuthInfo(AppSettings.currentGuider.getGuiderId(), new CustomerInfoCallback((Activity) mContext) {
            @Override
            public void onResult(ResponseData responseData) throws Exception {
                JsonHelper<WechatAuthInfoBean> parser = new JsonHelper<>();
                if (responseData.isSuccess()) {
                    mAuthBean = parser.fromJson(responseData.getData(), WechatAuthInfoBean.class);
                    if (mAuthBean == null)
                        return;
                    // Each field is copied only when non-empty, so a blank value in the response
                    // never wipes a default or a link already set.
                    if (!StringUtils.isEmpty(mAuthBean.getWechartAuthUrl()))
                        wechartAuthUrl = mAuthBean.getWechartAuthUrl();
                    if (!StringUtils.isEmpty(mAuthBean.getShareTitle()))
                        shareTitle = mAuthBean.getShareTitle();
                    if (!StringUtils.isEmpty(mAuthBean.getShareSummary()))
                        shareContent = mAuthBean.getShareSummary();
                    if (!StringUtils.isEmpty(mAuthBean.getShareImage()))
                        shareImage = mAuthBean.getShareImage();
                }
            }

            @Override
            public void onError(int code) {

            }
        });
    }
}
