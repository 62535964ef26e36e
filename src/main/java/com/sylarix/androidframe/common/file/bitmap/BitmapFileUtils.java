/*
 * Writes bitmaps as JPEG files, optionally under a named folder in external storage, and can ask
 * the media scanner to index them so they show in the gallery. It also decodes a file back into a
 * bitmap. The Context overloads build the path and then delegate to the File-based save, which is
 * the only method that does the compression.
 */
package com.sylarix.androidframe.common.file.bitmap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileUtils {

    /**
     * 以 JPEG 质量 100 写入文件，已有文件被覆盖。写入失败返回 false
     */
    public static boolean saveBitmap(File file, Bitmap bitmap) {
        if (file == null || bitmap == null) {
            return false;
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // The return value is the result of compress; a failure to open or flush the file
            // lands in the catch instead.
            boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            return compressed;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Closing in finally releases the file handle even when compress or flush throws.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存到外部存储的 dirName 目录，fileName 为空时用当前时间命名。返回文件路径，失败返回 null
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String dirName, String fileName) {
        // A null dirName puts the file directly in the storage root.
        File dir = new File(getRootDir(context), dirName == null ? "" : dirName);
        // mkdirs can fail, for example on read-only storage; then nothing is written and null is
        // returned.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The default name is the current time in milliseconds, so two saves in the same
        // millisecond share a name and the second overwrites the first.
        String name = (fileName == null || fileName.length() == 0) ? String.valueOf(System.currentTimeMillis()) : fileName;
        // .jpg is always appended, so pass fileName without an extension.
        File file = new File(dir, name + ".jpg");
        return saveBitmap(file, bitmap) ? file.getAbsolutePath() : null;
    }

    /**
     * 保存后通知媒体库扫描，使图片出现在相册里
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap, String dirName, String fileName) {
        String path = saveBitmap(context, bitmap, dirName, fileName);
        if (path != null) {
            // The broadcast is sent only after a successful save, so the scanner is only pointed
            // at a file that was written.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(new File(path)));
            context.sendBroadcast(scanIntent);
        }
        return path;
    }

    /**
     * 文件不存在或无法解码时返回 null
     */
    public static Bitmap decode(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        // Decodes at full resolution with default options; data that cannot be decoded gives null.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private static File getRootDir(Context context) {
        // Uses the external storage root when it is mounted, otherwise the app-internal files
        // directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return context.getFilesDir();
    }
}
