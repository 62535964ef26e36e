/*
 * Shows a share popup at the bottom of an anchor view, using a bitmap that is either set up front
 * or downloaded from a URL when needed. share stores the anchor, mini path and content. It then
 * shows the popup at once if a bitmap exists; otherwise it loads the image, and the load callback
 * shows the popup with the stored values. The popup is built once and reused, so showDetail and
 * the select listener take effect only if shareWithCallback runs before the first popup is built.
 */
package app.valrelin.new_view.more;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import app.valrelin.base.BaseObserver;
import app.valrelin.base.BasePopupWindow;
import app.valrelin.dialog.SharePopDialog;
import app.valrelin.entity.ShareConfig;
import app.valrelin.user.BitmapLoader;

import com.bumptech.glide.Glide;

public class ShareHelper {
    private SharePopDialog sharePopDialog;
    private String miniPath;
    private String shareContent;
    private Bitmap shareBitmap;
    private View anchorView;
    private boolean showDetail;
    private BasePopupWindow.OnSelectListener callback;

    /**
     * With loadOnly true, the downloaded bitmap is only cached for later shares. Otherwise the
     * popup opens using the anchor, path and content stored by the last share call.
     */
    public void loadShareImage(Context context, String shareUrl, boolean loadOnly) {
        BitmapLoader.loadBitmap(Glide.with(context), shareUrl, new BaseObserver() {
            @Override
            public void onNext(Object model) {
                onBitmapLoaded((Bitmap) model);
            }

            public void onBitmapLoaded(Bitmap bitmap) {
                super.onNext(bitmap);
                shareBitmap = bitmap;
                if (!loadOnly) {
                    showSharePop(anchorView, miniPath, shareContent, shareBitmap);
                }
            }
        });
    }

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }

    /**
     * The anchor and texts are stored in fields because the image-load callback reads them after
     * an asynchronous download.
     */
    public void share(View anchorView, ShareConfig shareConfig) {
        this.anchorView = anchorView;

        miniPath = shareConfig.getMiniPath();
        shareContent = shareConfig.getShareContent();
        Log.e("SharePresenter", miniPath + ",," + shareContent);

        if (shareBitmap != null) {
            showSharePop(anchorView, miniPath, shareContent, shareBitmap);
        } else {
            loadShareImage(anchorView.getContext(), shareConfig.getShareUrl(), false);
        }
    }

    /**
     * The flags are stored before share so that a popup built during this call picks them up.
     */
    public void shareWithCallback(View anchorView, ShareConfig shareConfig, boolean showDetail, BasePopupWindow.OnSelectListener selectListener) {
        this.showDetail = showDetail;
        this.callback = selectListener;
        share(anchorView, shareConfig);
    }

    private void showSharePop(View anchorView, String miniPath, String shareContent, Bitmap bitmap) {
        if (sharePopDialog == null) {
            // The anchor's context must be an Activity.
            Activity activity = (Activity) anchorView.getContext();
            sharePopDialog = new SharePopDialog(activity);
            sharePopDialog.restoreAlphaOnDismiss(activity);

            if (showDetail) {
                sharePopDialog.loadDefaultFlavor();
            }
            if (callback != null) {
                sharePopDialog.setOnSelectListener(callback);
            }
        }
        // An already visible popup is not shown again, but the new share request is still queued.
        if (!sharePopDialog.isShowing()) {
            sharePopDialog.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
        sharePopDialog.queueShareRequest("", miniPath, shareContent, bitmap);
    }

    /**
     * Does nothing if the popup was never built or is already hidden.
     */
    public void dismissShare() {
        if (sharePopDialog != null && sharePopDialog.isShowing()) {
            sharePopDialog.dismiss();
        }
    }
}
