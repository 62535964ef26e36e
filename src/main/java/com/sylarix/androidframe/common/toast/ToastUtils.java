/*
 * Shows short or long toasts through one shared Toast field: the previous toast is cancelled
 * before a new one is shown, and cancel removes the current one. Every show and cancel goes
 * through runOnMain, which runs the task at once on the main thread and otherwise posts it to a
 * main-looper Handler, so the toast field is touched only on the main thread. Most public methods
 * are aliases that forward to showToast, showLong, showNetworkError, showError(Context),
 * showNotOpen or cancel, some with a fixed message.
 */
package com.sylarix.androidframe.common.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 全局共用一个 Toast：新的提示替换旧的，cancel 取消当前的。非主线程调用时转到主线程显示
 */
public class ToastUtils {
    private static final String MSG_NETWORK_ERROR = "亲，您的网络不太给力哟，稍后再试吧~";
    private static final String MSG_REQUEST_ERROR = "加载失败，请稍后重试";
    private static final String MSG_NOT_OPEN = "该功能暂未开放，敬请期待";
    /**
     * Bound to the main looper at class load, so tasks posted from any thread run on the UI
     * thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Read and written only inside tasks run by runOnMain.
     */
    private static Toast toast;

    public static void showToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message) {
        showToast(context, message);
    }

    public static void showShort(Context context, String message) {
        showToast(context, message);
    }

    public static void showShortToast(Context context, String message) {
        showToast(context, message);
    }

    public static void toast(Context context, String message) {
        showToast(context, message);
    }

    public static void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public static void showTip(Context context, String message) {
        showToast(context, message);
    }

    /**
     * This overload shows the given message, while showNotice(Context) below shows the not-open
     * message.
     */
    public static void showNotice(Context context, String message) {
        showToast(context, message);
    }

    public static void showResultToast(Context context, String message) {
        showToast(context, message);
    }

    /**
     * This overload shows the given message, while showError(Context) below shows the fixed
     * request-failed message.
     */
    public static void showError(Context context, String message) {
        showToast(context, message);
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, String message) {
        showLong(context, message);
    }

    /** 网络不可用或请求超时 */
    public static void showNetworkError(Context context) {
        showToast(context, MSG_NETWORK_ERROR);
    }

    public static void showNoNetwork(Context context) {
        showNetworkError(context);
    }

    public static void showNoNetworkToast(Context context) {
        showNetworkError(context);
    }

    /** 请求失败 */
    public static void showError(Context context) {
        showToast(context, MSG_REQUEST_ERROR);
    }

    public static void showErrorToast(Context context) {
        showError(context);
    }

    public static void showDefaultError(Context context) {
        showError(context);
    }

    public static void showFailure(Context context) {
        showError(context);
    }

    public static void showFailureToast(Context context) {
        showError(context);
    }

    public static void showLoadFailed(Context context) {
        showError(context);
    }

    public static void showRequestError(Context context) {
        showError(context);
    }

    public static void showRequestFailed(Context context) {
        showError(context);
    }

    /** 功能暂未开放 */
    public static void showNotOpen(Context context) {
        showToast(context, MSG_NOT_OPEN);
    }

    /**
     * Unlike showNotice(Context, String), this shows the fixed not-open message.
     */
    public static void showNotice(Context context) {
        showNotOpen(context);
    }

    public static void showUnavailable(Context context) {
        showNotOpen(context);
    }

    public static void showFeatureTip(Context context) {
        showNotOpen(context);
    }

    /**
     * 取消当前显示的提示，请求结束时调用
     */
    public static void cancel(Context context) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (toast != null) {
                    toast.cancel();
                    // Clearing the field lets the next show skip cancelling a toast that is
                    // already gone.
                    toast = null;
                }
            }
        });
    }

    public static void dismiss(Context context) {
        cancel(context);
    }

    /**
     * This shows nothing; it forwards to cancel and removes the current toast.
     */
    public static void showLoadTip(Context context) {
        cancel(context);
    }

    private static void show(Context context, final String message, final int duration) {
        // A null context drops the message without any output.
        if (context == null) {
            return;
        }
        // The application context is stored so the static toast does not hold an Activity; the
        // given context is the fallback when it has none.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Cancelling first makes the new message replace the old one at once instead of
                // waiting behind it.
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(appContext, message, duration);
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable task) {
        // myLooper is null on a thread without a looper; that also compares unequal, so the task
        // is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }
}
