/*
 * Turns BaseActivity hooks into two init steps: onPreInit runs initView, and clearFirstTimeFlag
 * runs initData. Broadcasts reach onReceiveBroadCast after the base handling.
 */
package app.valrelin.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * 带initView、initData两步初始化和广播接收的Activity
 * 子类在onCreate中先setIntentFilter，再调用onCreate(savedInstanceState, 布局, 标题栏)
 */
public class ValrelinBaseActivity extends BaseActivity {

    private IntentFilter intentFilter;

    /**
     * 需在onCreate(Bundle, int, int)之前设置
     */
    public void setIntentFilter(IntentFilter intentFilter) {
        this.intentFilter = intentFilter;
    }

    /**
     * 加载布局，之后依次调用initView、initData
     */
    protected void onCreate(Bundle savedInstanceState, int layoutResID, int customTitleID) {
        // The filter is registered before setupContent, so it must already be set; a null filter
        // skips registration.
        if (intentFilter != null) {
            setReceiverFilter(intentFilter);
        }
        setupContent(savedInstanceState, layoutResID, customTitleID);
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        initView();
    }

    @Override
    public void clearFirstTimeFlag() {
        // The flag is read before delegating to the base method, so initData runs on the pass
        // where the flag is still set.
        if (isFirstTimeFlag()) {
            initData();
        }
        super.clearFirstTimeFlag();
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    public void onReceiveBroadcast(Context context, Intent intent) {
        super.onReceiveBroadcast(context, intent);
        // The base handler runs first; subclasses override this hook instead of
        // onReceiveBroadcast.
        onReceiveBroadCast(context, intent);
    }

    /**
     * 收到setIntentFilter中登记的广播
     */
    public void onReceiveBroadCast(Context context, Intent intent) {
    }
}
