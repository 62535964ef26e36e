package app.valrelin.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.valrelin.core.AppSettings;

import java.io.ByteArrayOutputStream;

/**
 * 图片分享
 */
public class WeChatImageShare {

    /**
     * Thumbnails are forced to a 150 by 150 square whatever the aspect ratio, so a 600 by 300
     * image is squeezed to 150 by 150.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * 执行分享
     *
     * @param imageBitmap 分享的图片内容
     * @param type              分享的场景
     */
    public static void shareImage(Context context, Bitmap imageBitmap, int type) {
        // 初始化一个 WXImageObject 对象
        WXImageObject imageObject = new WXImageObject(imageBitmap);

        // 初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // 设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(imageBitmap, THUMB_SIZE, THUMB_SIZE, true);
        // The caller's bitmap is recycled here unless it is already thumbnail-sized, so it must not
        // be drawn or reused after this call returns.
        if (thumbBmp != imageBitmap) {
            imageBitmap.recycle();
        }
        msg.thumbData = compressToPng(thumbBmp);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = appendTimestamp("imgshareappdata"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = type;
        // 调用 api 接口，发送数据到微信

        IWXAPI api = WXAPIFactory.createWXAPI(context, AppSettings.WEIXIN_APP_ID);
        api.sendReq(req);
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect on the bytes produced.
     */
    public static byte[] compressToPng(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }


    /*
     * 在前缀后追加当前的时间戳
     */
    private static String appendTimestamp(String type) {
        // With a null prefix the transaction is just the millisecond clock; two shares in the same
        // millisecond get the same value.
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }


}
