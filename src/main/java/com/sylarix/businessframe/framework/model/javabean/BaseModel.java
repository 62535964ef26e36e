/*
 * Serializable bean holding one picture URL, so instances can be stored with Java serialization
 * such as CacheStore's file cache.
 */
package com.sylarix.businessframe.framework.model.javabean;

import java.io.Serializable;

/**
 * 图片地址
 */
public class BaseModel implements Serializable {

    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
