/*
 * Runs a share from a ShareContent, either through a panel (ShareHost) that reports the chosen
 * platform, or straight to a given platform. Both paths create a ShareHandler for the platform and
 * store it as the singleton's current handler before sharing, so a content-level ShareListener can
 * fetch it with getShareHandler and call share itself. ShareHandler sends COPY_URL to the
 * clipboard, SMS to an SMS app, QRCODE to a dialog showing the target URL as a QR code, and every
 * other platform to a Umeng ShareAction, reporting outcomes through notifyResult.
 */
package welrevio.umengcenter.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import welrevio.umengcenter.share.dialog.BottomShareDialog;
import welrevio.umengcenter.share.dialog.ShareHost;
import welrevio.umengcenter.share.model.ShareImageSet;

/**
 * 分享入口：弹出分享面板，或直接分享到指定平台
 */
public class ShareManager {

    private static ShareManager instance;
    /** 最近一次选定平台的分享 */
    private ShareHandler shareHandler;

    private ShareManager() {
    }

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * 弹出分享面板，用户选中平台后分享
     *
     * @param host     分享面板，为空时使用默认底部面板
     * @param listener 分享结果，可为空
     */
    public void share(final Activity activity, final ShareContent content, Platform[] platforms, ShareHost host,
                      final ShareListener listener) {
        // Links the content back to this manager, so a content-level listener can reach
        // getShareHandler.
        content.shareManager = this;
        if (host == null) {
            // A new default bottom dialog is made for each call that passes no panel.
            host = new BottomShareDialog(activity);
        }
        // The panel gets a wrapper listener; the caller's listener goes to the ShareHandler, so it
        // hears results rather than the selection.
        host.setListener(new ShareListener() {
            @Override
            public void onPlatformSelected(Platform platform) {
                // Stored before the content's own listener runs, so getShareHandler returns the
                // handler for this selection; a later share call or selection replaces it.
                shareHandler = new ShareHandler(activity, platform, content, listener);
                if (content.shareListener != null) {
                    // 由内容自己的监听者决定如何分享
                    content.shareListener.onPlatformSelected(platform);
                } else {
                    // false and null: share the content itself, not a local image file.
                    shareHandler.share(false, null);
                }
            }
        });
        host.showPlatforms(platforms);
    }

    /**
     * 不弹面板，直接分享到指定平台
     */
    public void share(Context context, Platform platform, ShareContent content, ShareListener listener) {
        content.shareManager = this;
        // The context is cast to Activity, so passing a context that is not an Activity throws
        // ClassCastException here.
        shareHandler = new ShareHandler((Activity) context, platform, content, listener);
        shareHandler.share(false, null);
    }

    /**
     * Returns the handler from the latest share call or panel selection on this singleton, or null
     * before any.
     */
    public ShareHandler getShareHandler() {
        return shareHandler;
    }

    /**
     * 把一份内容分享到选定的平台
     */
    public static class ShareHandler {
        private final Activity activity;
        private final Platform platform;
        private final ShareContent content;
        private final ShareListener listener;

        ShareHandler(Activity activity, Platform platform, ShareContent content, ShareListener listener) {
            this.activity = activity;
            this.platform = platform;
            this.content = content;
            this.listener = listener;
        }

        /**
         * @param imageOnly 为true时只分享imagePath指向的本地图片，否则分享内容本身
         */
        public void share(boolean imageOnly, String imagePath) {
            // COPY_URL, SMS and QRCODE never reach the share SDK; imageOnly and imagePath matter
            // only in the default branch.
            switch (platform) {
                case COPY_URL:
                    copyToClipboard(content.getTargetUrl());
                    // RESULT_COPY is reported rather than success; the toast appears only when no
                    // listener was given.
                    notifyResult(ShareListener.RESULT_COPY, "链接已复制");
                    break;
                case SMS:
                    shareBySms();
                    break;
                case QRCODE:
                    showQrCode();
                    break;
                default:
                    shareByUmeng(imageOnly, imagePath);
                    break;
            }
        }

        private void shareBySms() {
            // Title and URL joined by one space, e.g. title "Shop" and URL "u" give "Shop u".
            String body = joinText(content.getTitle(), content.getTargetUrl());
            // smsto: with no number opens a compose screen with no recipient.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", body);
            try {
                activity.startActivity(intent);
                // Success means the SMS app opened, not that a message was sent.
                notifyResult(ShareListener.RESULT_SUCCESS, null);
            } catch (ActivityNotFoundException e) {
                // Thrown when no installed app handles the smsto intent.
                notifyResult(ShareListener.RESULT_FAIL, "没有可用的短信应用");
            }
        }

        private void showQrCode() {
            // The QR image is a square two thirds of the screen width, e.g. 1080 px wide gives 720
            // px.
            int size = activity.getResources().getDisplayMetrics().widthPixels * 2 / 3;
            Bitmap bitmap;
            try {
                bitmap = new BarcodeEncoder().encodeBitmap(content.getTargetUrl(), BarcodeFormat.QR_CODE, size, size);
            } catch (WriterException | IllegalArgumentException e) {
                notifyResult(ShareListener.RESULT_FAIL, "二维码生成失败");
                return;
            }
            ImageView imageView = new ImageView(activity);
            imageView.setImageBitmap(bitmap);
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(imageView);
            dialog.setCanceledOnTouchOutside(true);
            // No result is reported on this path; the listener hears nothing once the dialog is
            // shown.
            dialog.show();
        }

        private void shareByUmeng(boolean imageOnly, String imagePath) {
            // The SDK's outcome reaches notifyResult through umShareListener.
            ShareAction action = new ShareAction(activity)
                    .setPlatform(toShareMedia(platform))
                    .setCallback(umShareListener);
            ShareImageSet imageSet = content.getImageSet();
            // Branch order sets priority: local image, then image set, then web link, then a
            // single image.
            if (imageOnly) {
                // imagePath must be non-null when imageOnly is true, because new File(null) throws
                // NullPointerException.
                action.withMedia(new UMImage(activity, new File(imagePath)));
            } else if (imageSet != null && imageSet.imageUrls != null && !content.isLinkShare()
                    && sharesImageSet(imageSet)) {
                // 多图分享：文字先复制到剪贴板，由用户粘贴
                copyToClipboard(!TextUtils.isEmpty(imageSet.extra) ? imageSet.extra : content.getExtra());
                // One UMImage per URL, in the set's order.
                UMImage[] images = new UMImage[imageSet.imageUrls.length];
                for (int i = 0; i < images.length; i++) {
                    images[i] = new UMImage(activity, imageSet.imageUrls[i]);
                }
                action.withMedias(images);
            } else if (!TextUtils.isEmpty(content.getTargetUrl())) {
                UMWeb web = new UMWeb(content.getTargetUrl());
                // Text replaces the title only for WEIXIN_CIRCLE with overrideContent set; e.g. on
                // QQ the title stays.
                boolean textAsTitle = content.isOverrideContent() && platform == Platform.WEIXIN_CIRCLE;
                web.setTitle(textAsTitle ? content.getText() : content.getTitle());
                web.setDescription(content.getText());
                if (!TextUtils.isEmpty(content.getImageUrl())) {
                    // A thumbnail is added only when the content has an image URL.
                    web.setThumb(new UMImage(activity, content.getImageUrl()));
                }
                action.withMedia(web);
            } else {
                // With no target URL and no image set in use, just the image at imageUrl is
                // shared.
                action.withMedia(new UMImage(activity, content.getImageUrl()));
            }
            // Results arrive later through umShareListener.
            action.share();
        }

        /**
         * 图片组指定了平台名时只用于这些平台，否则只用于微信多图分享
         */
        private boolean sharesImageSet(ShareImageSet imageSet) {
            // With no platform names, the set is used for WECHAT_MULTI alone.
            if (imageSet.platformNames == null) {
                return platform == Platform.WECHAT_MULTI;
            }
            for (String name : imageSet.platformNames) {
                // Compares with the enum constant's name ignoring case, so "weixin" matches
                // WEIXIN.
                if (platform.name().equalsIgnoreCase(name)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * WECHAT_MULTI and WEIXIN both fall to the default and go out as SHARE_MEDIA.WEIXIN.
         */
        private SHARE_MEDIA toShareMedia(Platform platform) {
            switch (platform) {
                case WEIXIN_CIRCLE:
                    return SHARE_MEDIA.WEIXIN_CIRCLE;
                case QQ:
                    return SHARE_MEDIA.QQ;
                case QZONE:
                    return SHARE_MEDIA.QZONE;
                case SINA:
                    return SHARE_MEDIA.SINA;
                default:
                    return SHARE_MEDIA.WEIXIN;
            }
        }

        private UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA media) {
            }

            @Override
            public void onResult(SHARE_MEDIA media) {
                notifyResult(ShareListener.RESULT_SUCCESS, "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA media, Throwable t) {
                notifyResult(ShareListener.RESULT_FAIL, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                notifyResult(ShareListener.RESULT_CANCEL, "分享取消");
            }
        };

        /**
         * 有监听者时交给它处理，否则直接提示
         */
        private void notifyResult(int resultCode, String tip) {
            // A listener replaces the toast entirely; with no listener, a null tip (SMS success)
            // shows nothing.
            if (listener != null) {
                listener.onResult(resultCode, platform);
            } else if (tip != null) {
                Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
            }
        }

        private void copyToClipboard(String text) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // A null text, e.g. a missing target URL, is copied as an empty string.
            clipboard.setPrimaryClip(ClipData.newPlainText("share", text == null ? "" : text));
        }

        /**
         * Empty parts are skipped, and the space goes only between two non-empty parts, so a title
         * with no URL gives just the title.
         */
        private static String joinText(String title, String url) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(title)) {
                sb.append(title);
            }
            if (!TextUtils.isEmpty(url)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(url);
            }
            return sb.toString();
        }
    }
}
