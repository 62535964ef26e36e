package com.sylarix.androidframe.core.view;

/**
 * 展示数据 M 的 View
 */
public interface ModelView<M> extends BaseView {
}
