/*
 * Gives the directory for cached image files, the one ImageFileCache uses, preferring external
 * cache storage.
 */
package com.sylarix.androidframe.common.media.cache;

import android.content.Context;

import java.io.File;

public class CacheDirs {
    private static final String IMAGE_CACHE_DIR = "images";

    /**
     * 外部缓存目录下的 images，外部存储不可用时用内部缓存目录。目录不存在时创建
     */
    public static File getImageCacheDir(Context context) {
        // getExternalCacheDir returns null when external storage is unavailable, hence the
        // internal fallback.
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, IMAGE_CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
