/*
 * Shows the signed-in user's invite card, loads a QR code for it, and lets the user save the card
 * as an image or share it to WeChat. onPreInit fills the card from the session user, picks one of
 * two variants from the "invite_vip_type" extra and asks the presenter for the QR code.
 * showMiniUrl receives the QR image URL, loads it with Glide and sets qrReady once the bitmap
 * arrives. Save and share clicks return early until qrReady is true. After that, both request
 * storage permission, hide the action buttons and capture mClContent into captureBitmap, which is
 * then written to storage or sent as a WeChat image. showShareDialog and shareWebPage offer a
 * separate link share through Umeng.
 */
package app.valrelin.new_view.invite_vip;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.center.ScreenShotHelper;
import app.valrelin.core.AppSettings;
import app.valrelin.dialog.ShareWechatAndFriendCircleDialog;
import app.valrelin.entity.UserEntity;
import app.valrelin.user.UserSession;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylarix.androidframe.common.file.bitmap.BitmapFileUtils;
import com.sylarix.androidframe.common.image.ImageLoader;
import com.sylarix.androidframe.common.permission.PermissionCallback;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.businessframe.Component.barcode.BitmapUtils;
import com.sylarix.businessframe.common.permission.PermissionManager;
import com.sylarix.module.base.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhuge.analysis.stat.ZhugeSDK;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import welrevio.umengcenter.share.ShareContent;

/**
 * The activity is the InviteView handed to the presenter through new SharePresenterImpl(this).
 */
public class InviteVipActivity extends BaseActivity implements InviteContract.InviteView {

    /**
     * The view fields are package-private rather than private so the generated binder in this
     * package can assign them in bind and clear them in unbind.
     */
    @Bind(R.id.ic_back)
    ImageView icBack;
    @Bind(R.id.iv_qrCode)
    ImageView ivQrCode;
    @Bind(R.id.civ_headImg)
    CircleImageView civHeadImg;
    @Bind(R.id.tv_cusName)
    TextView tvCusName;
    @Bind(R.id.tv_storeAddress)
    TextView tvStoreAddress;
    @Bind(R.id.tv_customerLabel)
    TextView tvCustomerLabel;
    @Bind(R.id.tv_inviteCode)
    TextView tvInviteCode;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.iv_save)
    ImageView ivSave;
    @Bind(R.id.tv_shareH5)
    TextView tvShareH5;
    @Bind(R.id.iv_shareH5)
    ImageView ivShareH5;
    @Bind(R.id.tv_titleName)
    TextView tvTitleName;
    @Bind(R.id.tv_inviteTips)
    TextView tvInviteTips;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.cl_content)
    ConstraintLayout mClContent;
    /**
     * A value of 1 selects the member variant. Any other value selects the second variant, which
     * has its own title, tip text and background and a visible records button.
     */
    private int inviteType;

    /**
     * Created in onPreInit only when a session user exists and left null otherwise, which is why
     * onDestroy and showMiniUrl check it first.
     */
    private SharePresenterImpl presenter;
    /**
     * Last capture of mClContent. captureCard replaces it only when the QR is ready; otherwise it
     * keeps the previous bitmap, which may still be null.
     */
    private Bitmap captureBitmap;
    /**
     * The image-share dialog is built on the first granted share click and reused after that;
     * onDestroy dismisses it if it is still showing.
     */
    private ShareWechatAndFriendCircleDialog shareDialog;
    /**
     * The link-share dialog from showShareDialog. Its listeners read vipShareContent when clicked,
     * so they always use the most recently set content.
     */
    private ShareWechatAndFriendCircleDialog vipShareDialog;
    private ShareContent vipShareContent;

    /**
     * Text form of the user's customer id, passed to both fetchQrCode and recordShare.
     */
    private String customerId;
    private String channelNo;
    /**
     * Set to true only by the Glide listener in showMiniUrl. Until then, save and share clicks
     * return early and captureCard keeps the old bitmap.
     */
    private boolean qrReady = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState, R.layout.activity_invite_vip, 0);
        applyStatusBarColor();
        applyStatusBarDefault();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        //ButterKnife 注册
        ButterKnife.bind(this);
        // The views were bound just above, and every use of them below depends on that order. A
        // missing extra yields type 1.
        inviteType = getIntent().getIntExtra("invite_vip_type", 1);
        UserEntity user = UserSession.getInstance().getUser();
        // Without a session user the card stays empty, no presenter is created and no QR code is
        // requested. qrReady then never becomes true, so save and share stay inert.
        if (null != user) {
            // Concatenating with an empty string turns the id into its decimal text; for example,
            // 42 becomes "42".
            customerId = user.getCustomerId() + "";
            ImageLoader.getInstance().displayImage(user.getHeadImg(), R.drawable.img_default_customer, civHeadImg);
            tvCusName.setText(user.getName());
            tvStoreAddress.setText(user.getStoreName());
            tvCustomerLabel.setText(user.getSignature());
            // An empty signature is replaced by a fixed tagline. The setText just before this
            // check is overwritten in both branches.
            if (StringUtils.isEmpty(user.getSignature())) {
                tvCustomerLabel.setText("数智导购，门店与你零距离");
            } else {
                tvCustomerLabel.setText(user.getSignature());
            }
            channelNo = user.getChannelNo();
            // The invite code shown is user.getId(), which is a different value from customerId.
            tvInviteCode.setText("邀请码: " + user.getId());
            presenter = new SharePresenterImpl(this);
            // Type 1 hides the records button. The other variant shows it, and that button is this
            // screen's only route to InviteWhiteRecordsActivity.
            if (inviteType == 1) {
                tvTitleName.setText("邀请会员");
                tvInviteTips.setText("邀请您成为" + user.getChannelName() + "会员,绑定您的专属导购");
                mClContent.setBackgroundResource(R.drawable.bg_invite_vip);
                tvRight.setVisibility(View.GONE);
            } else {
                tvInviteTips.setText("邀请您成为" + user.getChannelName() + "白金会员,专享白金折扣");
                tvTitleName.setText("邀请白金");
                mClContent.setBackgroundResource(R.drawable.bg_invite_white_vip);
                tvRight.setVisibility(View.VISIBLE);
            }
            // Requested last, after the presenter exists and the card is filled. The QR image
            // arrives later through showMiniUrl.
            presenter.fetchQrCode(channelNo, customerId, inviteType);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are released only after super.onDestroy. presenter.execute() runs only when
        // onPreInit created a presenter.
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.execute();
        }
        // Only the image-share dialog is handled here, and only while it is showing.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }

    }

    @OnClick({R.id.tv_save, R.id.iv_save, R.id.tv_shareH5, R.id.iv_shareH5, R.id.tv_right, R.id.ic_back, R.id.iv_qrCode})
    public void onViewClicked(View view) {
        // Every bound clickable view lands here, and the view id picks the action.
        switch (view.getId()) {
            case R.id.ic_back:
                exitActivity();
                break;
            case R.id.tv_save:
            case R.id.iv_save:
                // helper is inherited. A null helper, or a click that isFastClick reports as too
                // fast, ends the handler before any permission request is made.
                if (null == helper || helper.isFastClick())
                    return;
                if (!qrReady)
                    return;
                // Storage permission is requested on every click. Denial does nothing and leaves
                // the buttons as they were.
                PermissionManager.getInstance().requestPermissions(this, new PermissionCallback() {

                    @Override
                    public void onGranted(String permissionName) {
                        ZhugeSDK.getInstance().track(InviteVipActivity.this, inviteType == 1 ? "邀请会员-保存卡片_点击" : "邀请白金-保存卡片_点击");
                        // The buttons become INVISIBLE, which keeps their layout space, just
                        // before saveCardImage captures the card. saveResult makes them visible
                        // again.
                        tvSave.setVisibility(View.INVISIBLE);
                        ivSave.setVisibility(View.INVISIBLE);
                        tvShareH5.setVisibility(View.INVISIBLE);
                        ivShareH5.setVisibility(View.INVISIBLE);
                        saveCardImage();
                    }

                    @Override
                    public void onDenied(String permissionName) {
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                break;
            case R.id.tv_shareH5:
            case R.id.iv_shareH5:
                if (null == helper || helper.isFastClick())
                    return;
                if (!qrReady)
                    return;
                PermissionManager.getInstance().requestPermissions(this, new PermissionCallback() {
                    @Override
                    public void onGranted(String s) {
                        ZhugeSDK.getInstance().track(InviteVipActivity.this, inviteType == 1 ? "邀请会员-分享链接_点击" : "邀请白金-分享链接_点击");
                        // In the share path the buttons use GONE, so they release their layout
                        // space. captureCard then snapshots mClContent into captureBitmap for the
                        // dialog's listeners.
                        tvSave.setVisibility(View.GONE);
                        ivSave.setVisibility(View.GONE);
                        tvShareH5.setVisibility(View.GONE);
                        ivShareH5.setVisibility(View.GONE);
                        captureCard();
                        // The dialog and its listeners are built once. Later clicks reuse them,
                        // and the listeners read captureBitmap at click time.
                        if (shareDialog == null) {
                            shareDialog = new ShareWechatAndFriendCircleDialog(InviteVipActivity.this, new ShareWechatAndFriendCircleDialog.ShareActionListener() {

                                @Override
                                public void onCancel() {
                                    // Cancelling restores the four buttons that were hidden before
                                    // the capture.
                                    tvSave.setVisibility(View.VISIBLE);
                                    ivSave.setVisibility(View.VISIBLE);
                                    tvShareH5.setVisibility(View.VISIBLE);
                                    ivShareH5.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onWechatShare() {
                                    if (captureBitmap != null) {
                                        ZhugeSDK.getInstance().track(InviteVipActivity.this, inviteType == 1 ? "邀请会员-分享链接-分享到微信_点击" : "邀请白金-分享链接-分享到微信_点击");
                                        // The bitmap is written to a file first so WeChat receives
                                        // an image path. The same folder and file name are passed
                                        // on every share, and refreshMediaStore then re-indexes
                                        // that path.
                                        String filePath = BitmapFileUtils.saveBitmap(InviteVipActivity.this, captureBitmap, "TwoDimension", "wechatSharePic");
                                        shareImageToWeChat(System.currentTimeMillis(), captureBitmap, filePath, true);
                                        tvSave.setVisibility(View.VISIBLE);
                                        ivSave.setVisibility(View.VISIBLE);
                                        tvShareH5.setVisibility(View.VISIBLE);
                                        ivShareH5.setVisibility(View.VISIBLE);
                                        refreshMediaStore(filePath);
                                    }
                                }

                                @Override
                                public void onFriendCircleShare() {
                                    if (captureBitmap != null) {
                                        ZhugeSDK.getInstance().track(InviteVipActivity.this, inviteType == 1 ? "邀请会员-分享链接-分享到朋友圈_点击" : "邀请白金-分享链接-分享到朋友圈_点击");
                                        String filePath = BitmapFileUtils.saveBitmap(InviteVipActivity.this, captureBitmap, "TwoDimension", "wechatSharePic");
                                        // Same flow as the chat share, except that toChat is
                                        // false, which selects the timeline scene.
                                        shareImageToWeChat(System.currentTimeMillis(), captureBitmap, filePath, false);
                                        tvSave.setVisibility(View.VISIBLE);
                                        ivSave.setVisibility(View.VISIBLE);
                                        tvShareH5.setVisibility(View.VISIBLE);
                                        ivShareH5.setVisibility(View.VISIBLE);
                                        refreshMediaStore(filePath);
                                    }
                                }
                            });
                        }
                        // Back presses and outside touches are ignored, so the dialog closes only
                        // through its own controls.
                        shareDialog.setCancelable(false);
                        shareDialog.setCanceledOnTouchOutside(false);
                        shareDialog.show();
                    }

                    @Override
                    public void onDenied(String s) {
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.tv_right:
                // Opens the invite-records screen. The button is reachable only in the non-member
                // variant, because type 1 sets it to GONE.
                ZhugeSDK.getInstance().track(InviteVipActivity.this, "邀请白金-邀请记录_点击");
                InviteWhiteRecordsActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a WeChat image message. When a file path is given, the image is sent by path; only a
     * blank path falls back to embedding the bitmap itself.
     */
    private void shareImageToWeChat(long timestamp, Bitmap bitmap, String filePath, boolean toChat) {
        WXImageObject imageObject = null;
        if (StringUtils.isBlank(filePath)) {
            imageObject = new WXImageObject(bitmap);
        } else {
            imageObject = new WXImageObject();
            imageObject.setImagePath(filePath);
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        int thumbBmpHeight = bitmap.getHeight();
        int thumbBmpWidth = bitmap.getWidth();
        // The thumbnail is a fifth of each side, using integer division; for example, 1080x1920
        // becomes 216x384. It is then compressed against a limit of 32 * 1024 = 32768 bytes.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, thumbBmpWidth / 5, thumbBmpHeight / 5, true);
        msg.thumbData = BitmapUtils.compressToSize(thumbBmp, 32 * 1024L, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id joins the caller's timestamp and a fresh one as text; for example,
        // 100 and 105 give "100105".
        req.transaction = timestamp + Long.toString(System.currentTimeMillis());
        req.message = msg;
        // true targets a chat session and false targets the timeline.
        if (toChat) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // A new API object is created for each share, using the app id from AppSettings.
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppSettings.WEIXIN_APP_ID);
        api.sendReq(req);
    }

    @Override
    public void onRequestFailed(String inviteText, String shareUrl) {
    }

    /**
     * Runs after storage permission is granted. It captures the card and hands the bitmap to
     * ScreenShotHelper, named by the current time in milliseconds, with results reported through a
     * BaseObserver.
     */
    private void saveCardImage() {
        if (mClContent != null) {
            captureCard();
            if (captureBitmap != null) {
                ScreenShotHelper.saveBitmap(captureBitmap, System.currentTimeMillis() + "", "", true, new BaseObserver() {
                    @Override
                    public void onNext(Object value) {
                        // onNext receives the saved path as an Object. An empty or null string is
                        // treated as a failed save.
                        saveResult((String) value);
                    }


                    public void saveResult(String value) {
                        super.onNext(value);
                        // tvSave is checked because the result can arrive after unbind has cleared
                        // the views.
                        if (tvSave != null) {
                            tvSave.setVisibility(View.VISIBLE);
                            ivSave.setVisibility(View.VISIBLE);
                            tvShareH5.setVisibility(View.VISIBLE);
                            ivShareH5.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(value)) {
                            FToastUtils.init().show("保存失败，请重试");
                        } else
                            FToastUtils.init().show("保存成功");
                    }
                });
            }
        }
    }

    /**
     * Snapshots mClContent through ScreenShotHelper, but only once the QR bitmap is in place, so a
     * new capture always includes the code.
     */
    private Bitmap captureCard() {
        if (mClContent != null && qrReady) {
            captureBitmap = ScreenShotHelper.captureView(mClContent);
        }
        return captureBitmap;
    }

    /**
     * Builds link-share content from the given page URL and thumbnail URL, with a fixed title and
     * text, and then shows the link-share dialog.
     */
    public void showShareDialog(String url, String imgUrl) {

        final ShareContent content = new ShareContent();
        content.setTitle("重要的事只说一遍！会员身份限量领取啦！");
        content.setText("领特殊身份，享会员特权，还能召唤暖暖的专属导购哦！");
        content.setImageUrl(imgUrl);
        content.setTargetUrl(url);

        // Built only on the first call. Its listeners read the content object of the latest
        // call.
        vipShareContent = content;
        if (null == vipShareDialog) {
            vipShareDialog = new ShareWechatAndFriendCircleDialog(this, new ShareWechatAndFriendCircleDialog.ShareActionListener() {

                @Override
                public void onCancel() {
                    // Cancelling only closes the dialog; vipShareContent is kept for the next
                    // call.
                    vipShareDialog.dismiss();
                }

                @Override
                public void onWechatShare() {
                    shareWebPage(vipShareContent, SHARE_MEDIA.WEIXIN);
                }

                @Override
                public void onFriendCircleShare() {
                    shareWebPage(vipShareContent, SHARE_MEDIA.WEIXIN_CIRCLE);
                }


            });
        }

        vipShareDialog.setCancelable(false);
        vipShareDialog.setCanceledOnTouchOutside(false);
        vipShareDialog.show();

    }

    /**
     * Sends a web-page share through Umeng to the given platform. The share carries the URL,
     * title, text and a thumbnail loaded from the image URL, and results are reported to
     * shareListener. A null content shares nothing.
     */
    public void shareWebPage(ShareContent shareContent, SHARE_MEDIA type) {
        if (shareContent == null) {
            new ShareContent();
        } else {
            UMWeb web = new UMWeb(shareContent.getTargetUrl());
            web.setTitle(shareContent.getTitle());
            web.setThumb(new UMImage(this, shareContent.getImageUrl()));
            web.setDescription(shareContent.getText());
            new ShareAction(this).withMedia(web).setPlatform(type).setCallback(shareListener).share();
        }
    }

    /**
     * Turns each Umeng share result into a toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA arg0) {

            FToastUtils.init().show("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA arg0, Throwable arg1) {
            // Keeps only the part of the error text between the prefix marker and the trailing
            // marker, and each marker is applied only if present. For example, A + prefix + B +
            // suffix + C becomes B, and a message with neither marker is shown whole.
            String errorMsg = arg1.getMessage();
            int start = 0;
            if (errorMsg.contains("错误信息：")) {
                start = errorMsg.indexOf("错误信息：") + "错误信息：".length();
            }
            int end = errorMsg.length();
            if (errorMsg.contains("点击查看错误")) {
                end = errorMsg.indexOf("点击查看错误");
            }
            errorMsg = errorMsg.substring(start, end);
            FToastUtils.init().show("分享失败: " + errorMsg);
        }

        @Override
        public void onCancel(SHARE_MEDIA arg0) {
            FToastUtils.init().show("分享取消了");
        }
    };

    /**
     * 刷新媒体库
     */
    private void refreshMediaStore(String filePath) {
        // 先删除媒体库中该路径的旧记录，再通知系统扫描该文件
        ContentResolver resolver = getContentResolver();
        // Finds the image row whose _data column equals the file path; only the first match is
        // deleted.
        Cursor cursor = MediaStore.Images.Media.query(resolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, "_data=?",
                new String[]{filePath}, null);
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri uri;
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

            int count = getContentResolver().delete(uri, null, null);
            if (count == 1) {

            }
        } else {
            // When no image row matches, the video table is searched the same way.
            Cursor videoCursor = MediaStore.Images.Media.query(resolver,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.VideoColumns._ID}, "_data=?",
                    new String[]{filePath}, null);
            if (videoCursor.moveToFirst()) {
                long id = videoCursor.getLong(0);
                Uri uri;
                uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);

                int count = getContentResolver().delete(uri, null, null);
                if (count == 1) {

                }
            }
            videoCursor.close();
        }
        cursor.close();
        // The scan broadcast then asks the system to index the file at this path again.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        sendBroadcast(scanIntent);
    }

    /**
     * Called with the QR image URL. Glide loads it as a bitmap into ivQrCode, and the listener
     * marks the QR as ready on success.
     */
    @Override
    public void showMiniUrl(String imgUrl) {
        RequestBuilder<Bitmap> builder = Glide.with(this)
                .asBitmap()
                .load(imgUrl);

        builder.dontAnimate().listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                // Returning false leaves the failure to Glide's normal handling. qrReady stays
                // false, so save and share remain disabled.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                return handleResourceReady((Bitmap) resource, model, target, dataSource, isFirstResource);
            }

            public boolean handleResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // Readiness is flagged before the bitmap is shown. Returning false lets Glide also
                // deliver the bitmap to ivQrCode as usual.
                qrReady = true;
                ivQrCode.setImageBitmap(resource);
                return false;
            }

        }).into(ivQrCode);

        // Only the member variant records a share, and only when a presenter exists. This runs as
        // soon as the load is started, not when it succeeds.
        if (inviteType == 1 && presenter != null) {
            presenter.recordShare(customerId);
        }
    }

    @Override
    public void onLoadComplete() {

    }
}
