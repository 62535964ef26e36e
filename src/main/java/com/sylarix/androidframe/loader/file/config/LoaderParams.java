/*
 * Plain holder a loader reads to locate a local file; type starts at -1, matching neither listed
 * constant, and fileName starts as null until set.
 */
package com.sylarix.androidframe.loader.file.config;

/**
 * 本地文件的位置：type 决定目录，fileName 为目录下的相对路径
 */
public class LoaderParams {
    /** 临时图片，放在缓存目录 */
    public static final int TYPE_TEMP_IMAGE = 7;
    /** 拍照图片，放在图片目录 */
    public static final int TYPE_CAMERA = 8;
    private int type = -1;
    private String fileName;

    public LoaderParams() {
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
