// Stand-in for fastandrutils: cn.hotapk.fastandrutils.utils.FToastUtils, toasts over the Context kept by FUtils.
package cn.hotapk.fastandrutils.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class FToastUtils {
    private static FToastUtils instance;
    /** null: the system's place */
    private Integer gravity;

    public static FToastUtils init() {
        if (instance == null) instance = new FToastUtils();
        return instance;
    }

    /** Where the next toasts appear on screen. */
    public FToastUtils setGrivity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public void show(Object msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public void showLong(Object msg) {
        toast(msg, Toast.LENGTH_LONG);
    }

    private void toast(final Object msg, final int duration) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(FUtils.getContext(), String.valueOf(msg), duration);
                if (gravity != null) toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
