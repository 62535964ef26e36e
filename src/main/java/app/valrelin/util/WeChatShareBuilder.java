/*
 * Builds WeChat SDK SendMessageToWX requests for mini-program and web-page shares, each with a
 * size-capped thumbnail. The create methods reset thumbBytes and call compressThumb, which keeps
 * shrinking the bitmap until the compressed thumbnail is under the cap and leaves the result in
 * that field. They then copy it into the message and wrap the message with buildReq. Because
 * thumbBytes belongs to the instance, one builder must not run two create calls at once. copyReq
 * gives an existing request a different scene.
 */
package app.valrelin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享帮助类
 */
public class WeChatShareBuilder {
    private final String TAG = getClass().getSimpleName();
    private Gson gson;
    /**
     * Holds the output of compressThumb and is read right after each call; it is null until a
     * create method runs.
     */
    private byte[] thumbBytes;

    /**
     * 创建缩略图
     */
    private void compressThumb(Bitmap bitmap, float size, int maxSize) {
        // Divides both dimensions by size, so with 1.5 a 900x600 bitmap becomes 600x400. The
        // caller's bitmap is not recycled and is reused on each retry.
        Bitmap smallBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / size),
                (int) (bitmap.getHeight() / size), false);
        byte[] bytes = ViewBitmapUtil.compressToBytes(smallBitmap, 50);
        smallBitmap.recycle();


        // Size is counted in whole KB by integer division, so 131071 bytes counts as 127 KB and
        // passes a 128 cap.
        int ez = bytes.length / 1024;
        Log.e(TAG, "size大小：" + ez + ",是否thumb符合：" + (ez <= maxSize));
        if (ez >= maxSize) {

            // At or over the cap, the thumbnail is rebuilt from the original bitmap with a larger
            // divisor: +0.1 when exactly at the cap, +0.5 otherwise. For example, 140 KB with a
            // 128 cap moves the divisor from 1.5 to 2.0.
            float f = (ez == maxSize) ? size + .1f : size + .5f;
            compressThumb(bitmap, f, maxSize);
        } else {
            thumbBytes = bytes;
        }
    }


    public SendMessageToWX.Req createMiniProgramReqWithContext(Context context,String username, String url, String path, String title, Bitmap bitmap) {
        if (gson == null) {
            gson = new Gson();
        }
        thumbBytes=null;
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        // An empty url falls back to a fixed web page, and an empty username falls back to a fixed
        // mini-program id.
        miniProgramObj.webpageUrl = TextUtils.isEmpty(url) ? "http://www.qq.com" : url; // 兼容低版本的网页链接
        if (com.sylarix.androidframe.common.text.StringUtils.isEmpty(username)) {
            miniProgramObj.userName = "gh_placeholder";     // 小程序原始id
        } else {
            miniProgramObj.userName = username;     // 小程序原始id
        }

        miniProgramObj.path = path;            //小程序路径
        Log.e(TAG, miniProgramObj.path);
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.mediaObject = miniProgramObj;
        msg.title = title;
        if (bitmap != null) {
            //compressThumb修改图片质量
            compressThumb(bitmap, 1.5f, 128);
            msg.thumbData = thumbBytes;
        } else {
            msg.thumbData = "".getBytes();
        }
        // Scene 0 is SendMessageToWX.Req.WXSceneSession; use copyReq for another scene.
        return buildReq("miniProgram", msg, 0);
    }

    public SendMessageToWX.Req createMiniProgramReq(String url, String path, String title, Bitmap bitmap) {
        if (gson == null) {
            gson = new Gson();
        }
        thumbBytes=null;
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = TextUtils.isEmpty(url) ? "http://www.qq.com" : url; // 兼容低版本的网页链接
        // Unlike createMiniProgramReqWithContext, this always targets the release version and the
        // fixed mini-program id.
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;

        miniProgramObj.userName = "gh_placeholder";     // 小程序原始id
        miniProgramObj.path = path;            //小程序路径
        Log.e(TAG, miniProgramObj.path);
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;
        if (bitmap != null) {
            //compressThumb修改图片质量
            compressThumb(bitmap, 1.5f, 128);
            msg.thumbData = thumbBytes;
        } else {
            msg.thumbData = "".getBytes();
        }
        return buildReq("miniProgram", msg, 0);
    }

    public SendMessageToWX.Req createWebpageReq(String url, String title, String description, Bitmap bitmap, @ShareType int type) {

        WXWebpageObject webpageObj = new WXWebpageObject();
        webpageObj.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpageObj);

        msg.title = title;
        msg.description = description;

        if (bitmap != null) {
            // Web-page thumbnails get a tighter 32 KB cap, and url is used as given with no
            // fallback.
            compressThumb(bitmap, 1.5f, 32);
            msg.thumbData = thumbBytes;
        }else {
            msg.thumbData = "".getBytes();
        }

        return buildReq("webpage", msg, type);
    }

    public SendMessageToWX.Req buildReq(String transaction, WXMediaMessage message,
                                        @ShareType int type) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction is the fixed label from the caller, so every request of one kind carries the
        // same value.
        req.transaction = transaction;
        req.message = message;
        req.scene = type;
        return req;
    }

    public SendMessageToWX.Req copyReq(SendMessageToWX.Req req, @ShareType int type) {
        SendMessageToWX.Req copy = new SendMessageToWX.Req();
        copy.transaction = req.transaction;
        // The original message object is shared rather than copied, so later edits to it affect
        // both requests.
        copy.message = req.message;
        copy.scene = type;
        copy.openId = req.openId;
        return copy;
    }


    /**
     * Source-retention marker on scene ints; it is gone after compilation and places no limit on
     * the values.
     */
    @Retention(RetentionPolicy.SOURCE)
    /*package*/@interface ShareType { }
}
