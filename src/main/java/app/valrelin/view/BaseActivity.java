/*
 * Common base for the app's activities, layered on the framework base activity. Pause and resume
 * are forwarded to MobclickAgent analytics, and activity results are handed to UMShareAPI so share
 * callbacks can complete. The activity is logged through GuiderApi when it is destroyed. Both
 * onCreate and setupContent load AppSettings.currentGuider when it is still null, so subclasses
 * can read it afterwards. Error and message callbacks from the framework are shown as toasts on
 * the application context.
 */
package app.valrelin.view;

import android.content.Intent;
import android.os.Bundle;

import app.valrelin.api.GuiderApi;
import app.valrelin.core.AppSettings;

import com.sylarix.androidframe.common.toast.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public class BaseActivity extends com.sylarix.module.base.BaseActivity {
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GuiderApi.getInstance().log(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same check runs again in setupContent; the null test skips loading whenever a value
        // is already present.
        if (AppSettings.currentGuider == null) {
            AppSettings.loadCurrentGuider(this);
        }
    }

    @Override
    protected void setupContent(Bundle savedInstanceState, int titleId, int contentId) {
        super.setupContent(savedInstanceState, titleId, contentId);
        if (AppSettings.currentGuider == null) {
            AppSettings.loadCurrentGuider(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showErrorMessage(String message) {
        ToastUtils.showShort(getApplicationContext(), message);
    }

    @Override
    public void showErrorCode(int errorCode,
            String message) {
        // errorCode is used as a string resource id, and message is passed as its single format
        // argument.
        ToastUtils.showShort(getApplicationContext(), this.getString(errorCode, message));
    }

    @Override
    public void showMessageRes(int messageId) {
        ToastUtils.showShort(getApplicationContext(), this.getString(messageId));
    }

    @Override
    public void showMessage(String message) {
        // Unlike the other message methods, plain messages use the long toast duration.
        ToastUtils.showLong(getApplicationContext(), message);
    }

}
