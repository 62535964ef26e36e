/*
 * Maps an image's cache key to a file under the shared image cache directory, naming the file by
 * the key's MD5 hex so any key becomes a fixed-length, path-safe name.
 */
package com.sylarix.androidframe.common.bitmap;

import android.content.Context;

import com.sylarix.androidframe.common.media.cache.CacheDirs;
import com.sylarix.androidframe.loader.image.ImageOptions;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 图片的本地缓存文件：以 cacheKey 的 MD5 命名，放在图片缓存目录
 */
public class ImageFileCache {

    /**
     * 没有 cacheKey 时返回 null。只读（未开磁盘缓存）且文件不存在时也返回 null
     */
    public static File getCacheFile(Context context, ImageOptions options) {
        String key = options.getCacheKey();
        if (key == null || key.length() == 0) {
            return null;
        }
        // The same key always gives the same file name, so a write and a later read meet at one
        // path.
        File file = new File(CacheDirs.getImageCacheDir(context), md5(key));
        // With disk caching on, the path is returned even when nothing has been written yet, so
        // the caller can write to it.
        if (!options.isDiskCache() && !file.exists()) {
            return null;
        }
        return file;
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // b & 0xFF stops negative bytes from printing as ffffffxx; each byte gives two hex
                // digits, 32 in all.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // The fallback name is the decimal hashCode, which may be negative and can be the same
            // for different keys.
            return String.valueOf(key.hashCode());
        }
    }
}
