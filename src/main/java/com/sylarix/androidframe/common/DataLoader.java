package com.sylarix.androidframe.common;

/**
 * 页面数据加载的持有者；真正的加载由各 Presenter 完成
 */
public class DataLoader {
    public DataLoader() {
    }
}
