/*
 * Shows toasts through one lazily created shared instance that uses the context from
 * App.getInstance(). showToastWithFlag shows a centered short toast at once and can mark the next
 * showToast call to wait one second before showing.
 */
package app.valrelin.center;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import app.valrelin.core.App;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 单例
 */
public class ToastHelper {

    @SuppressLint("StaticFieldLeak")
    private static volatile ToastHelper INSTANCE;

    private android.widget.Toast toast;
    private boolean delayed;
    private Context context = App.getInstance();

    public static ToastHelper getInstance() {
        if (INSTANCE == null) {
            // Double-checked locking: the volatile field makes the finished instance visible to
            // other threads. The lock taken is the monitor of FToastUtils.class, not this class.
            synchronized (cn.hotapk.fastandrutils.utils.FToastUtils.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ToastHelper();
                }
            }
        }
        return INSTANCE;
    }


    public void showToastWithGravity(String msg, int gravity, int duration) {
        // Each call replaces the toast field with a new Toast; earlier toasts are not cancelled
        // here.
        toast = android.widget.Toast.makeText(context, msg, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public void showToast(String msg) {

        // When the flag is set, the toast appears after 1000 ms on the main thread. The flag is
        // cleared right after scheduling, so only this one call is delayed.
        if (delayed) {
            Observable.just("").delay(1000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnComplete(() -> {
                        showToastWithGravity(msg, Gravity.CENTER, Toast.LENGTH_SHORT);
                    })
                    .subscribe();
        } else {
            showToastWithGravity(msg, Gravity.CENTER, Toast.LENGTH_SHORT);
        }
        delayed = false;
    }

    public synchronized void showToastWithFlag(String msg, boolean delayed){
        this.delayed = delayed;
        showToastWithGravity(msg, Gravity.CENTER, Toast.LENGTH_SHORT);
    }

    public void showShortToast(String msg) {
        toast = android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showLongToast(String msg) {
        toast = android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_LONG);
        toast.show();
    }

}
