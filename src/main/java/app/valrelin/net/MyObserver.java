/*
 * Observer base that sorts BaseResultEntity values by success flag and code. Success goes to
 * onSuccess; the two session-expiry codes log the user out and open the login screen; any other
 * code goes to onFail, which shows the message as a toast. Values of any other type go to
 * onResponse, which does nothing by default.
 */
package app.valrelin.net;

import android.content.Intent;

import app.valrelin.core.App;
import app.valrelin.user.UserSession;
import app.valrelin.new_view.login.LoginActivity;
import app.valrelin.view.homepage.MainActivity;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.sylarix.module.util.AppManager;

import io.reactivex.observers.DisposableObserver;

public abstract class MyObserver<T> extends DisposableObserver<T> {
    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(T data) {
        if (data instanceof BaseResultEntity) {
            if (((BaseResultEntity) data).isSuccess()) {
                onSuccess(data);
            } else if ("0".equals(((BaseResultEntity) data).getCode()) || "200".equals(((BaseResultEntity) data).getCode())) {
                onSuccess(data);
            } else if ("990406".equals(((BaseResultEntity) data).getCode()) || "990401".equals(((BaseResultEntity) data).getCode())) {//重新登录
                FToastUtils.init().show("身份过期，请重新登录！");
                UserSession.getInstance().clearLogin();
                AppManager.getInstance().finishAll();
                AppManager.getInstance().finishActivity(MainActivity.class);
                Intent intent = new Intent();
                intent.setClass(App.getInstance(), LoginActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getInstance().startActivity(intent);
            } else {
                onFail(((BaseResultEntity) data).getMessage());
            }
        } else {
            onResponse(data);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors only call onFinish, which does nothing by default, so no message is shown.
        // onFinish is not called after a successful value.
        onFinish();
    }

    public abstract void onSuccess(T response);

    public void onResponse(T response) {

    }

    public void onFail(String response) {
        FToastUtils.init().show(response);
    }

    public void onFinish() {

    }
}
