/*
 * Holds the source type and disk cache flag of a load request; urlType starts at -1 and disk
 * caching starts off.
 */
package com.sylarix.androidframe.loader;

/**
 * 加载参数的基类。urlType 为 -1 表示未设置；9 表示网络地址
 */
public class LoadOptions {
    private int urlType = -1;
    private boolean diskCache;

    public LoadOptions() {
    }

    public int getUrlType() {
        return this.urlType;
    }

    public boolean isDiskCache() {
        return this.diskCache;
    }

    public void setDiskCache(boolean diskCache) {
        this.diskCache = diskCache;
    }
}
