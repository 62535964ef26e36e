/*
 * Turns a bitmap into a JPEG-compressed, Base64 string for upload.
 */
package com.sylarix.androidframe.common.bitmap.codec;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 上传接口以字符串接收图片：先压成 JPEG，再做 Base64
 */
public class BitmapEncoder {

    /**
     * quality 为 JPEG 质量 0-100。bitmap 为 null 时返回空串
     */
    public static String encode(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // NO_WRAP leaves out the line breaks Base64 would otherwise insert, so the result can be
        // sent as one string value.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
