/*
 * Totals file sizes recursively and formats byte counts in 1024-based units with two decimals.
 */
package com.sylarix.androidframe.common.file;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtil {

    /**
     * 目录下所有文件的字节数，含子目录；传入文件时返回文件大小
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a non-directory or on an I/O error; that entry then adds 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 例：1536 显示为 1.50KB，0 显示为 0B
     */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("#.00");
        // Negative sizes also print as 0B.
        if (size <= 0) {
            return "0B";
        } else if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            // The #.00 pattern always prints two decimals; 1048575 bytes gives 1024.00KB because
            // it is still below the MB boundary.
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        // Anything from 1 GB up stays in GB, so 3 TB prints as 3072.00GB.
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }
}
