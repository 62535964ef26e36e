package com.sylarix.androidframe.common;

/**
 * 存储位置的持有者；文件位置由 {@link com.sylarix.androidframe.common.file.FileUtils} 计算
 */
public class StorageHelper {
    public StorageHelper() {
    }
}
