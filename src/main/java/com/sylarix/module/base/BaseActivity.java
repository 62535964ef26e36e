/*
 * Base activity that the app's screens extend. onCreate registers the instance with AppManager and
 * may restart the task at the welcome screen. setupContent applies the layout, looks up the
 * optional loading bar and runs initBase, whose hooks (onPreInit, initTabs) and connectivity
 * receiver subclasses rely on. Shared helpers cover slide transitions when opening and closing
 * pages, a lazily built loading dialog, toasts through the application context, hiding the
 * keyboard on outside touches and passing permission results to one registered callback. onDestroy
 * undoes this setup by dropping the callback, unregistering any receivers and removing the
 * activity from AppManager.
 */
package com.sylarix.module.base;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.sylarix.androidframe.common.FastClickChecker;
import com.sylarix.module.R;
import com.sylarix.module.network.LogUtils;
import com.sylarix.module.util.ActivityHelper;
import com.sylarix.module.util.AppManager;
import com.sylarix.module.util.StatusBarUtil;
import com.sylarix.module.util.ToastUtils;

import java.util.Date;

/**
 * Activity的基类
 */
public abstract class BaseActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {

    public static final String TAG = BaseActivity.class.getName();
    /**
     * Starts empty. setReceiverFilter replaces it, but registerNetworkReceiver reads it only at
     * the moment it first creates the receiver.
     */
    private IntentFilter receiverFilter = new IntentFilter();
    private BroadcastReceiver networkReceiver;
    /**
     * Registered by registerConnectionReceiver from initBase. Both receivers are unregistered and
     * nulled in onLoadComplete during onDestroy.
     */
    private BroadcastReceiver connectivityReceiver;
    /**
     * Set in setupContent and reset on each onResume, so the first logged time runs from content
     * setup to the first resume.
     */
    private long createTime;
    /**
     * True until clearFirstTimeFlag runs at the end of the first initBase, so onPreInit and
     * initTabs see it as true on that first pass unless setFirstTimeFlag changes it.
     */
    private boolean firstTimeFlag = true;
    private CustomDialog loadingDialog;
    private ProgressBar loadingBar;
    /**
     * Must be set to false before initBase runs to keep the connectivity receiver from being
     * registered. Changing it later does not unregister a receiver.
     */
    private boolean connectionListenerEnabled = true;
    /**
     * Last connectivity state seen by the receiver. Because it starts at true,
     * onNetworkReconnected fires only after a disconnect has been observed.
     */
    private boolean networkAvailable = true;

    public ActivityHelper helper = new ActivityHelper();
    /**
     * 过滤连续点击
     */
    protected FastClickChecker fastClickAvoider = new FastClickChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(this.getClass().getSimpleName(), "onCreate");
        // Runs after super.onCreate. When it redirects, exitActivity finishes this instance, but
        // the rest of onCreate still runs and adds it to AppManager.
        restartFromWelcomeIfRestored();

        AppManager.getInstance().addActivity(this);

    }

    @SuppressLint("NewApi")
    protected void setupContent(Bundle savedInstanceState, int layoutResID, int customTitleID) {
        // 自定义标题栏
        if (customTitleID != 0) {
            // The custom title feature has to be requested before setContentView, since Android
            // rejects feature requests once content has been added.
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        }
        createTime = (new Date()).getTime();
        setContentView(layoutResID);
        // 设置自定义标题
        if (customTitleID != 0) {
            // Follows the usual order for a custom title: request the feature, set the content,
            // then apply the title layout.
            getWindow().setFeatureInt(
                    Window.FEATURE_CUSTOM_TITLE,
                    customTitleID);
        }
        // pb_loading may be absent from the layout; showLoadingBar and hideLoading then do nothing.
        loadingBar = (ProgressBar) this.findViewById(R.id.pb_loading);
        // The subclass hooks run only after the layout is in place, so they can find views. An
        // activity that never calls setupContent skips initBase and the connectivity receiver.
        this.initBase();
        Log.i("ActivityName", "\u6240\u5728Activity = " + this.getClass().getSimpleName());
    }

    /**
     * 设置状态栏为白色
     */
    protected void applyStatusBarColor(){
        // getResources goes through the override below, so the configuration reset also happens on
        // this call.
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white));
    }

    protected void applyStatusBarDefault(){
        StatusBarUtil.setLightMode(this, false);
    }

    protected void onSetupDone() {
    }

    /**
     * The dialog is created on first use and reused, and the isShowing check keeps repeated calls
     * from showing it twice.
     */
    protected void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CustomDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onCreate, so the marker set below is not seen by this
        // instance's own check, only by activities created later.
        super.onRestoreInstanceState(savedInstanceState);
        // Marks the app as restored from saved state; see restartFromWelcomeIfRestored.
        HomeActionManager.getInstance().setAction(HomeActionManager.ACTION_CODE_NONE);
    }

    public boolean isFirstTimeFlag() {
        return firstTimeFlag;
    }

    public void setFirstTimeFlag(boolean firstTimeFlag) {
        this.firstTimeFlag = firstTimeFlag;
    }

    public void setReceiverFilter(IntentFilter receiverFilter) {
        this.receiverFilter = receiverFilter;
        // If a network receiver already exists, the new filter is stored, but the registered
        // receiver keeps the filter it was registered with.
        this.registerNetworkReceiver();
    }

    /**
     * 释放引用
     */
    private void onLoadComplete() {
        // The null checks and resets keep a receiver from being unregistered twice, which Android
        // reports with an IllegalArgumentException.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    public void registerNetworkReceiver() {
        // Registers at most once. Every broadcast matching the filter current at that moment is
        // handed to onReceiveBroadcast.
        if (networkReceiver == null) {
            networkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onReceiveBroadcast(context, intent);
                }
            };
            this.registerReceiver(networkReceiver, receiverFilter);
        }

    }

    /**
     * 接收到广播的处理方法，由子类自己去实现
     *
     * @param context
     * @param intent
     */
    public void onReceiveBroadcast(Context context, Intent intent) {
    }

    /**
     * 重置配置，为了禁止字体大小
     */
    @Override
    public Resources getResources() {
        // Resetting to a default Configuration on every call keeps the font scale at its default,
        // so the system text size setting does not change this activity's text.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 打开新的Activity, isFinish为true时销毁本Activity
     *
     * @param intent
     */
    public void startPage(Intent intent, boolean isFinish) {
        // overridePendingTransition is called after both startActivity and finish, so the
        // left-push animation applies whether or not this activity finishes.
        super.startActivity(intent);
        if (isFinish) {
            this.finish();
        }
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 打开新的Activity, isFinish为true时销毁本Activity
     *
     * @param intent
     */
    public void startPageForResult(Intent intent, int requestCode, boolean isFinish) {
        super.startActivityForResult(intent, requestCode);
        if (isFinish) {
            this.finish();
        }
        this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug(TAG, "create view used time:"
                + ((new Date()).getTime() - createTime) + "ms");
        // Reset so that the next onResume logs the time elapsed since this one.
        createTime = (new Date()).getTime();
    }

    /**
     * 初始胡基础数据
     */
    public void initBase() {
        // Order matters. The hooks run first, then the first-time flag is cleared, then the
        // receiver is registered, so the hooks see the flag as true on the first call and the
        // receiver cannot fire before they finish.
        onPreInit();
        initTabs();
        clearFirstTimeFlag();
        registerConnectionReceiver();
    }

    public boolean isConnectionListenerEnabled() {
        return connectionListenerEnabled;
    }

    /**
     * 是否开启网络监听器
     */
    public void setConnectionListenerEnabled(boolean connectionListenerEnabled) {
        this.connectionListenerEnabled = connectionListenerEnabled;
    }

    /**
     * 注册网络监听器
     */
    protected void registerConnectionReceiver() {
        LogUtils.info(TAG, "registerConnectionChange");
        // Registers only when enabled and not yet registered, so a second call does nothing.
        if (connectionListenerEnabled && connectivityReceiver == null) {
            connectivityReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    LogUtils.info(TAG, "on connection change");
                    ConnectivityManager cm = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (cm != null) {
                        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                        // Only Wi-Fi and mobile networks are checked, and the device counts as
                        // connected if either one reports connected.
                        boolean connected = (wifi != null && wifi.isConnected())
                                || (mobile != null && mobile.isConnected());
                        // A disconnect notifies each time it is seen, but a reconnect notifies
                        // only on the change from disconnected. For example, states down, down,
                        // up, up give two onNetworkDisconnected calls and one onNetworkReconnected
                        // call.
                        if (!connected) {
                            networkAvailable = false;
                            onNetworkDisconnected();
                        } else if (!networkAvailable) {
                            networkAvailable = true;
                            onNetworkReconnected();
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, intentFilter);
        }

    }

    /**
     * 网络断开时会被调用
     */
    public void onNetworkDisconnected() {
        LogUtils.info(TAG, "net break up");
    }

    /**
     * 网络重新连接时会被调用
     */
    public void onNetworkReconnected() {
        LogUtils.info(TAG, "net re-connected");
    }

    /**
     * 显示加载进度条
     */
    public void showLoadingBar() {
        // Only switches a GONE bar to visible. An INVISIBLE bar is left as it is.
        if (loadingBar != null && loadingBar.getVisibility() == View.GONE) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 影藏loading
     */
    public void hideLoading() {
        // Sets a VISIBLE bar to GONE, which is the state showLoadingBar checks for before showing
        // it again.
        if (loadingBar != null && loadingBar.getVisibility() == View.VISIBLE) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    public void exitActivity() {
        finish();
        // Placed after finish so the right-push exit animation replaces the default one.
        this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public void onPreInit() {
    }

    /**
     * 初始化多页面视图，在onPreInit之后调用
     */
    public void initTabs() {
    }

    public void clearFirstTimeFlag() {
        if (firstTimeFlag) {
            firstTimeFlag = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Does not call super. Back goes through exitActivity so it finishes with the same exit
        // animation.
        exitActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so this activity no longer holds a reference to the registered callback.
        if (permissionCallback != null) {
            permissionCallback = null;
        }
        onLoadComplete();
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * 拦截屏幕触摸，如果是点击了非输入框区域，则隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean returnFlag = false;

        // The keyboard is hidden only at the start of a gesture, and normal dispatch still
        // follows, so the touched view receives the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // v is non-null here because isTouchOutsideEditText returns false for a null view.
                if (imm != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            returnFlag = super.dispatchTouchEvent(ev);
        } else {
            // Other actions bypass Activity.dispatchTouchEvent and go straight to the window,
            // falling back to onTouchEvent when no view consumes them.
            returnFlag = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return returnFlag;
    }

    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // rectangle in window coordinates. A null or non-EditText focus returns false.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are strict, so an edge counts as outside. With left 10 and width 100,
            // right is 110, and a touch at x 110 returns true.
            if ((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 权限申请结果的回调接口
     */
    public interface PermissionResultCallback {
        /**
         * 申请权限结果的回调方法
         *
         * @param requestCode
         * @param permissions
         * @param grantResults
         */
        public void onPermissionResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults);
    }

    /**
     * Holds one callback at a time. setPermissionCallback replaces the previous one, and onDestroy
     * clears it.
     */
    PermissionResultCallback permissionCallback;

    public void setPermissionCallback(PermissionResultCallback permissionCallback12) {
        this.permissionCallback = permissionCallback12;
    }

    /**
     * 权限申请结果处理
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // The callback sees the result before super passes it on.
        if (permissionCallback != null) {
            permissionCallback.onPermissionResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showErrorMessage(String errorMsg) {
        // Toasts use the application context, so they are not tied to this activity's window.
        ToastUtils.show(getApplicationContext(), errorMsg);
    }

    public void showErrorCode(int strId, String errorMsg) {
        // strId names a format string that errorMsg fills. For example, a resource of "Error: %s"
        // with "timeout" shows "Error: timeout".
        ToastUtils.show(getApplicationContext(), getString(strId, errorMsg));
    }

    public void showMessageRes(int strId) {
        ToastUtils.show(getApplicationContext(), getString(strId));
    }

    public void showMessage(String errorMsg) {
        ToastUtils.show(getApplicationContext(), errorMsg);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtils.error("Glid", "----------Glid onTrimMemory----------> level = " + level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtils.error("Glid", "----------Glid onLowMemory----------");
    }

    /**
     * 状态被恢复后，重新进入欢迎页
     */
    private void restartFromWelcomeIfRestored() {

        // Redirects only when the stored action is ACTION_CODE_NONE, which onRestoreInstanceState
        // sets. It never redirects when this activity is the welcome class itself or when no
        // welcome class is found.
        if (HomeActionManager.getInstance().getAction() == HomeActionManager.ACTION_CODE_NONE) {
            Class<?> WelcomeClass = getWelcomeActivityClass();
            if (getClass() != WelcomeClass && WelcomeClass != null) {
                Intent intent = new Intent(this, WelcomeClass);
                // NEW_TASK together with CLEAR_TASK clears the existing task so the welcome screen
                // starts a fresh one, and exitActivity then finishes this instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                exitActivity();
            }
        }

    }

    protected Class<?> getWelcomeActivityClass() {
        // The two class names are tried in order. If neither exists the result is null and
        // restartFromWelcomeIfRestored does nothing. Subclasses can override this to name their own welcome
        // activity.
        Class<?> clazz = null;

        try {
            clazz = Class.forName("app.valrelin.view.login.WelcomeActivity");
        } catch (ClassNotFoundException e) {

            try {
                clazz = Class.forName("app.laidianyi.view.login.WelcomeActivity");
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        return clazz;
    }


    /**
     * 移除输入法键盘
     * @param edit
     */
    public void hideSoftInputFromWindow(View edit){
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }


}
