/*
 * Shows a share popup anchored to a view, carrying a page path, share text, a preloaded bitmap and
 * a mini-app user name. The share overloads store the anchor, listener, path and content in
 * fields. If a bitmap is already cached they show the popup at once; otherwise loadShareBitmap
 * fetches it, and its callback shows the popup from those stored fields. Each showSharePopup call
 * creates the dialog only once, then fetches the mini-app entity asynchronously and, when it
 * arrives, opens the dialog at the bottom and queues the share request.
 */
package app.valrelin.business.decoration;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

import app.valrelin.base.BaseObserver;
import app.valrelin.center.MiniAppManager;
import app.valrelin.core.AppSettings;
import app.valrelin.dialog.SharePopDialog;
import app.valrelin.entity.MiniAppEntity;
import app.valrelin.entity.ShareConfig;
import app.valrelin.user.BitmapLoader;

import com.bumptech.glide.Glide;

public class ShareHelper {
    /**
     * Kept so the asynchronous bitmap callback can still find where to anchor the popup after
     * share() has returned.
     */
    private View anchorView;
    /**
     * Cached after the first successful load and never cleared here, so later share() calls skip
     * loading and reuse it.
     */
    private Bitmap shareBitmap;
    private String shareTitle;
    private String shareContent;
    private String pagePath;
    /**
     * Created lazily on the first show and then reused, so whichever showSharePopup overload runs
     * first fixes the constructor arguments, including the listener.
     */
    private SharePopDialog shareDialog;
    private SharePopDialog.ShareTargetListener shareTargetListener;

    /**
     * 分享预加载bitmap
     */
    public void loadShareBitmap(Context context, String url, boolean isPop) {
        // With isPop true the bitmap is only cached for later. With false the popup opens as soon
        // as it loads, using the fields that share() set.
        BitmapLoader.loadBitmap(Glide.with(context), url, new BaseObserver() {
            @Override
            public void onNext(Object o) {
                // The emitted object is cast to Bitmap, so any other type would throw
                // ClassCastException here.
                onBitmapLoaded((Bitmap) o);
            }

            public void onBitmapLoaded(Bitmap bitmap) {
                super.onNext(bitmap);
                shareBitmap = bitmap;
                if (!isPop) {
                    // The listener field picks the overload. The listener variant of share() sets
                    // it, and the plain variant clears it.
                    if (ShareHelper.this.shareTargetListener != null) {
                        showSharePopup(anchorView, pagePath, shareContent, shareBitmap, ShareHelper.this.shareTargetListener);
                    } else {
                        showSharePopup(anchorView, pagePath, shareContent, shareBitmap);
                    }
                }
            }
        });
    }

    public void share(View anchorView, ShareConfig shareConfig, SharePopDialog.ShareTargetListener shareTargetListener) {
        this.anchorView = anchorView;
        this.shareTargetListener = shareTargetListener;
        // Rebuilt on every call from the current AppSettings page id, token and user name, so a
        // cached bitmap never carries a stale path.
        pagePath = "/pages/seckill/seckill?pageId=" + AppSettings.getPageId() + "&storeId=" + AppSettings.getUserToken() + "&channelId=" + AppSettings.getUserName();
        shareContent = shareConfig.getShareContent();
        if (shareBitmap != null) {
            showSharePopup(anchorView, pagePath, shareContent, shareBitmap, shareTargetListener);
        } else {
            loadShareBitmap(anchorView.getContext(), shareConfig.getShareUrl(), false);
        }
    }

    public void share(View tv_share, ShareConfig shareConfig) {
        anchorView = tv_share;
        // Clearing the listener makes a pending bitmap callback take the plain popup overload.
        shareTargetListener = null;
        pagePath = "/pages/seckill/seckill?pageId=" + AppSettings.getPageId() + "&storeId=" + AppSettings.getUserToken() + "&channelId=" + AppSettings.getUserName();
        shareContent = shareConfig.getShareContent();
        if (shareBitmap != null) {
            showSharePopup(tv_share, pagePath, shareContent, shareBitmap);
        } else {
            loadShareBitmap(tv_share.getContext(), shareConfig.getShareUrl(), false);
        }
    }

    /**
     * 带小程序码的分享
     */
    private void showSharePopup(View view, String url, String shareContent, Bitmap shareBitmap, SharePopDialog.ShareTargetListener onShareListener) {
        if (shareDialog == null) {
            Activity context = (Activity) view.getContext();
            shareDialog = new SharePopDialog(context,
                    0, onShareListener != null, onShareListener);
            shareDialog.bindActivity(context);
        }
        // Runs on every show, so a title set through setShareTitle after the dialog exists still
        // reaches it.
        shareDialog.setShareTarget(2, shareTitle);

        //获取小程序id
        MiniAppManager.getInstance().fetchMiniApp(false, new BaseObserver() {
            @Override
            public void onNext(Object o) {
                onMiniAppLoaded((MiniAppEntity) o);
            }

            public void onMiniAppLoaded(MiniAppEntity miniAppEntity) {
                super.onNext(miniAppEntity);
                // The isShowing check keeps a repeated tap from showing the popup twice while it
                // is already open.
                if (!shareDialog.isShowing()) {
                    shareDialog.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                // Queues the mini-app user name, path, content and bitmap captured at call time,
                // not the current field values.
                shareDialog.queueShareRequest("", miniAppEntity.getMiniAppPublicUserName(), url, shareContent, shareBitmap);
            }
        });
    }

    private void showSharePopup(View view, String url, String shareContent, Bitmap shareBitmap) {
        if (shareDialog == null) {
            Activity context = (Activity) view.getContext();
            shareDialog = new SharePopDialog(context,
                    true, 0);
            shareDialog.bindActivity(context);
        }
        shareDialog.setShareTarget(2, shareTitle);

        //获取小程序id
        MiniAppManager.getInstance().fetchMiniApp(false, new BaseObserver() {
            @Override
            public void onNext(Object o) {
                onMiniAppLoaded((MiniAppEntity) o);
            }

            public void onMiniAppLoaded(MiniAppEntity miniAppEntity) {
                super.onNext(miniAppEntity);
                if (!shareDialog.isShowing()) {
                    shareDialog.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                shareDialog.queueShareRequest("", miniAppEntity.getMiniAppPublicUserName(), url, shareContent, shareBitmap);
            }
        });
    }

    public void dismiss() {
        // Does nothing when no dialog has been created yet or when it is already hidden.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
