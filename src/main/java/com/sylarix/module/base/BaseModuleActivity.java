package com.sylarix.module.base;

/**
 * 带initView、initData两步初始化的Activity，子类在setupContent之后依次调用
 */
public abstract class BaseModuleActivity extends BaseActivity {

    /**
     * 找控件、设置监听
     */
    public void initView() {
    }

    /**
     * 加载页面数据
     */
    public void initData() {
    }
}
