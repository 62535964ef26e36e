package com.sylarix.androidframe.core.view;

import com.hannesdorfmann.mosby.mvp.MvpView;

/**
 * 接收 Presenter 转来的全局消息（见 LimitedMessageData 的 8、9）
 */
public interface BaseView extends MvpView {

    void onMessageCode8();

    void onMessageCode9();
}
