/*
 * Shows a goods share poster and lets the user send it to a WeChat chat or save it to the album.
 * bindGoods fills the poster: it loads the goods image and the share QR code with Glide, shows the
 * name and a size-styled price, and registers this dialog as the click listener for both buttons,
 * so clicks do nothing until bindGoods has run. The two load flags are set only when each image
 * arrives. Both button actions first ask for external write permission, then run only if both
 * flags are true. Each action captures shareContentView into shareBitmap; sharing also saves a
 * file, sends it to WeChat and then drops that file's media-store entry.
 */
package app.valrelin.view.store;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.valrelin.R;
import app.valrelin.base.BaseObserver;
import app.valrelin.center.ScreenShotHelper;
import app.valrelin.core.AppSettings;
import app.valrelin.model.javabean.store.CategoryCommoditiesResult;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylarix.androidframe.common.text.StringUtils;
import com.sylarix.androidframe.common.toast.ToastUtils;
import com.sylarix.businessframe.Component.barcode.BitmapUtils;
import com.sylarix.module.widget.BaseDialog;

import java.io.File;

/**
 * 商品分享海报的弹框
 */

public class GoodsShareDialog extends BaseDialog {

    /**
     * Must be an Activity, because the constructor and requestWritePermission both cast it.
     */
    private Context context;

    /**
     * Sizes in dip (AbsoluteSizeSpan with dip=true), used by formatPrice in this order: first
     * character, integer part, then the dot and decimals.
     */
    private int[] textSizes = new int[]{15, 22, 18}; // 保存价格显示的文字尺寸

    /**
     * Set only by the Glide success callbacks, so a failed image load leaves both buttons without
     * effect.
     */
    private boolean qrLoaded = false, imageLoaded = false;
    /**
     * Last capture of the poster view; rewritten on every share or save click and dropped in
     * dismiss.
     */
    private Bitmap shareBitmap;

    private View shareContentView;

    public GoodsShareDialog (Context context) {
        super(((Activity) context), R.layout.dialog_my_shop2_share_applet, R.style.dialog_common);
        this.context = context;
        // Looked up right after super has set the layout; this is the region turned into the
        // shared or saved picture.
        shareContentView = findViewById(R.id.cl_shareContent);
    }

    public void bindGoods(CategoryCommoditiesResult.ListBean goods) {
        findViewById(R.id.ll_shareWechat).setOnClickListener(this);
        findViewById(R.id.ll_saveLocation).setOnClickListener(this);

        final ImageView goodsView = (ImageView) findViewById(R.id.iv_goodsImg);
        TextView priceView = (TextView) findViewById(R.id.tv_goodsPrice);
        TextView nameView = (TextView) findViewById(R.id.tv_goodsName);
        final ImageView appletCodeView = (ImageView) findViewById(R.id.iv_appletCode);

        // The listener returns false so Glide still delivers the bitmap into goodsView; on success
        // it also marks the goods image as loaded.
        Glide.with(context).asBitmap().load(goods.getCommodityUrl())
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // A failure leaves imageLoaded false, which keeps share and save disabled.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        imageLoaded = true;
                        goodsView.setImageBitmap(resource);
                        return false;
                    }
                }).into(goodsView);

        // Concatenating "" turns the source price into text before formatPrice applies its three
        // size ranges.
        priceView.setText(formatPrice(goods.getSourcePrice() + ""));

        StringUtils.setText(nameView, goods.getCommodityName());

        // Mirrors the goods image load: only a successful load sets qrLoaded.
        Glide.with(context).asBitmap().load(goods.getShareQrcodeUrl())
                .listener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        qrLoaded = true;
                        appletCodeView.setImageBitmap(resource);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                }).into(appletCodeView);
    }

    /**
     * Index 0 gets textSizes[0], index 1 up to the dot (or the end) gets textSizes[1], and the dot
     * to the end gets textSizes[2]. For example "¥12.50" gives "¥" at 15dp, "12" at 22dp and ".50"
     * at 18dp. If setSpan throws, for example on an empty string, the error is printed and the
     * text returns with whatever spans were already set.
     */
    private SpannableString formatPrice(String price) {
        SpannableString sp = new SpannableString(price);
        try {
            sp.setSpan(new AbsoluteSizeSpan(textSizes[0], true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            int dotPos = -1, endPos = price.length();
            if (price.contains(".")) {
                dotPos = price.indexOf(".");
                endPos = dotPos;
            }
            sp.setSpan(new AbsoluteSizeSpan(textSizes[1], true), 1, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (dotPos != -1) {
                sp.setSpan(new AbsoluteSizeSpan(textSizes[2], true), dotPos, price.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sp;
    }

    /**
     * On grant the observer receives onNext(true). On denial only the message is toasted and the
     * observer is never called, so observers here never see false.
     */
    private void requestWritePermission(final BaseObserver<Boolean> observer, final String message) {
        com.sylarix.businessframe.common.permission.PermissionManager.getInstance().requestPermissions(((Activity) context), new com.sylarix.androidframe.common.permission.PermissionCallback() {
            @Override
            public void onGranted(String s) {
                if (observer != null) {
                    observer.onNext(true);
                }
            }

            @Override
            public void onDenied(String s) {
                ToastUtils.show(context, message);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shareWechat: {
                requestWritePermission(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        // The images must also be loaded. Otherwise nothing happens and the dialog
                        // stays open.
                        if (aBoolean && imageLoaded && qrLoaded) {
                            captureShareBitmap();
                            if (shareBitmap != null) {
                                // Writes the capture to a file so WeChat can be given a path
                                // instead of raw bitmap data.
                                String picPath = com.sylarix.androidframe.common.file.bitmap.BitmapFileUtils.saveBitmap(context, shareBitmap, "TwoDimension", "wechatSharePic");
                                // shareToWeChat recycles shareBitmap, so the bitmap must not be
                                // drawn or reused after this call.
                                shareToWeChat(System.currentTimeMillis(), shareBitmap, picPath);
                                // 保存为本地路径后，需要从相册中移除
                                removeFromGallery(picPath);
                            }
                            // Dismisses even when the capture came back null.
                            dismiss();
                        }
                    }
                }, "");
            }
            break;
            case R.id.ll_saveLocation: {
                requestWritePermission(new BaseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (aBoolean && imageLoaded && qrLoaded) {
                            // Same gate as sharing: permission granted and both images loaded.
                            saveToAlbum();
                        }
                    }
                }, "权限获取失败，无法保存到手机");
            }
            break;
            default:
                break;
        }
    }

    /**
     * Stores the capture in the field as well as returning it; the callers read the field.
     */
    private Bitmap captureShareBitmap() {
        if (shareContentView != null) {
            shareBitmap = ScreenShotHelper.captureView(shareContentView);
        }
        return shareBitmap;
    }

    /**
     * 保存图片到相册
     */
    private void saveToAlbum() {
        if (shareContentView != null) {
            captureShareBitmap();
            if (shareBitmap != null) {
                // The capture is named after the current millisecond. The observer receives the
                // saved path: an empty one keeps the dialog open, and a non-empty one closes it.
                ScreenShotHelper.saveBitmap(shareBitmap, System.currentTimeMillis() + "", "", true, new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        if (TextUtils.isEmpty(s)) {
                            ToastUtils.show(context, "");
                        } else {
                            ToastUtils.show(context, "");
                            dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * A non-empty saved path is sent as an image path; otherwise the bitmap itself is embedded in
     * the image object.
     */
    private void shareToWeChat(long longoId, Bitmap shareBitmap, String shareBitmapPath) {
        WXImageObject imgObj;
        // 检测本地分享图片
        if (!StringUtils.isEmpty(shareBitmapPath)) {
            imgObj = new WXImageObject();
            imgObj.setImagePath(shareBitmapPath);
        } else {
            imgObj = new WXImageObject(shareBitmap);
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        int height = shareBitmap.getHeight();
        // The thumbnail is one fifth of each side, so a 1000x1500 capture gives a 200x300
        // thumbnail.
        Bitmap thumb = Bitmap.createScaledBitmap(shareBitmap, shareBitmap.getWidth() / 5, height / 5, true);

        // The source bitmap is recycled right after scaling, so it is unusable from here on.
        shareBitmap.recycle();
        // The thumbnail is compressed to at most 32 * 1024 = 32768 bytes.
        msg.thumbData = BitmapUtils.compressToSize(thumb, 32 * 1024L, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the id's digits followed by the current millis digits, so 123 and 456
        // would give "123456".
        req.transaction = longoId + Long.toString(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession targets a chat conversation.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        // A new API instance is created with the app id on every share.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppSettings.WEIXIN_APP_ID);
        api.sendReq(req);
    }

    /**
     * Looks for a media-store row whose DATA column equals the path, first among images and then
     * among videos, and deletes the row it finds by id.
     */
    private void removeFromGallery(String localPath) {
        ContentResolver resolver = context.getContentResolver();
        Uri imageUri = null, targetUri = null;
        Cursor cursor = MediaStore.Images.Media.query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{""}, MediaStore.Files.FileColumns.DATA + "=?", new String[]{localPath}, null);
        if (cursor.moveToFirst()) {

            long id = cursor.getLong(0);
            imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            targetUri = ContentUris.withAppendedId(imageUri, id);

            int deleteCount = context.getContentResolver().delete(targetUri, null, null);
            if (deleteCount == 1) {
            }
        } else {
            // The first cursor is closed before it is replaced, and the final close covers
            // whichever cursor is current.
            cursor.close();
            cursor = MediaStore.Images.Media.query(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{""}, MediaStore.Files.FileColumns.DATA + "=?", new String[]{localPath}, null);
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                imageUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                targetUri = ContentUris.withAppendedId(imageUri, id);

                int deleteCount = context.getContentResolver().delete(targetUri, null, null);
                if (deleteCount == 1) {
                }
            }
        }
        cursor.close();

        // 通知系统移除图片
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(localPath));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (shareBitmap != null) {
            shareBitmap = null;
        }
    }
}
