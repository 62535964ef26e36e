package com.sylarix.module.expandtabview;

/**
 * 下拉菜单的回调，具体回调方法见子接口
 */
public interface ExpandTabListener {
}
