/*
 * Encodes a bitmap as JPEG at the given quality into an in-memory stream and returns its bytes.
 */
package app.valrelin.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ViewBitmapUtil {

    /**
     * 按给定质量压缩成JPEG字节
     */
    public static byte[] compressToBytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }
}
