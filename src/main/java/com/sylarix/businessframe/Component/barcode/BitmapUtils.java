/*
 * Encodes a Bitmap as JPEG bytes no larger than maxBytes. It first lowers the quality in steps of
 * 10, then halves the dimensions, and recycles each scaled copy it makes along the way.
 */
package com.sylarix.businessframe.Component.barcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩
 */
public class BitmapUtils {

    /**
     * 压缩为不超过maxBytes字节的JPEG数据，质量不够时再缩小尺寸
     *
     * @param recycle 压缩后是否回收原图
     */
    public static byte[] compressToSize(Bitmap bitmap, long maxBytes, boolean recycle) {
        Bitmap current = bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality runs 100, 90, down to 10, which is nine reductions. After that, each pass halves
        // width and height at quality 10, e.g. 1000x800, then 500x400, then 250x200.
        while (out.size() > maxBytes) {
            // Cleared so each attempt's bytes replace the previous attempt's instead of being
            // appended to them.
            out.reset();
            if (quality > 10) {
                quality -= 10;
            } else {
                Bitmap smaller = Bitmap.createScaledBitmap(current, Math.max(1, current.getWidth() / 2),
                        Math.max(1, current.getHeight() / 2), true);
                // Only scaled copies made in this loop are recycled; the caller's bitmap is left
                // to the recycle flag.
                if (current != bitmap) {
                    current.recycle();
                }
                current = smaller;
            }
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (current != bitmap) {
            current.recycle();
        }
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
