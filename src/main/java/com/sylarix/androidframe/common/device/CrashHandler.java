/*
 * Handles uncaught exceptions by showing an error toast and waiting two seconds. It then schedules
 * the activity from getRestartActivity to start one second later through AlarmManager, and calls
 * restartApp. Subclasses supply both the target activity and what restartApp does. A null
 * throwable goes to the previous default handler when one exists. Once a restart has been
 * scheduled, the restarting flag makes later calls do nothing.
 */
package com.sylarix.androidframe.common.device;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.sylarix.androidframe.common.toast.ToastUtils;

import java.util.Random;

/**
 * 针对整个应用的异常捕获及重启
 */
public abstract class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "UnCaughtExHandler";

    /**
     * Read when the object is constructed, so it holds whatever handler was the default at that
     * moment.
     */
    private Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    private Application application = null;

    /**
     * 跳转页面 是否正在重启中
     */
    private boolean restarting = false;

    /**
     * 获取跳转页面
     */
    protected abstract Class<?> getRestartActivity();

    public CrashHandler(Application application) {
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {

        if (!restarting) {
            if (!handleException(throwable) && defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            } else {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    Log.e(TAG, "error : ", e);
                }
                restarting = true;
                Log.d(TAG, "App --->" + application + ", start Alarm to RestarWelcomeActivity , error = " + throwable.getMessage());
                Intent intent = new Intent(application.getApplicationContext(), getRestartActivity());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // FLAG_CANCEL_CURRENT replaces any matching pending intent; the request code is a
                // random number from 0 to 99.
                PendingIntent restartIntent = PendingIntent.getActivity(application.getApplicationContext(), new Random().nextInt(100), intent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
                // The alarm is already registered with the system at this point, so it can still
                // fire if restartApp ends the process.
                restartApp();
            }
        }


    }

    protected abstract void restartApp();

    private boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        Log.d(TAG, throwable.toString());
        new Thread() {
            @Override
            public void run() {
                // A Looper is prepared on this new thread so the toast can be shown from it; loop
                // keeps the thread running.
                Looper.prepare();
                String text = "很抱歉,程序出现异常,即将退出.";
                ToastUtils.show(application.getApplicationContext(), text);
                Looper.loop();
            }
        }.start();
        return true;
    }

}
