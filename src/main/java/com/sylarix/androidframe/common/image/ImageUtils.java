/*
 * Tells whether a path points to a decodable image by reading only its header.
 */
package com.sylarix.androidframe.common.image;

import android.graphics.BitmapFactory;

public class ImageUtils {

    /**
     * 只读取图片头：能解出宽高的文件才是图片
     */
    public static boolean isImageFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // No pixels are allocated; only outWidth and outHeight are filled, and they are not
        // positive when the file is missing or not an image.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }
}
