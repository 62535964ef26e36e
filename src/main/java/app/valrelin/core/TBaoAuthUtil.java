/*
 * Prompts the user to bind an external account and then starts the binding. showBindDialog either
 * shows a two-button dialog, whose positive button calls bindTaobao with the same callback, or
 * calls bindTaobao at once when no dialog is wanted.
 */
package app.valrelin.core;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.valrelin.view.BaseActivity;

import com.sylarix.androidframe.common.text.StringUtils;


/**
 * 淘宝授权相关工具类
 */

public class TBaoAuthUtil {

    private static final String TAG = "TBaoAuthUtil";

    /**
     * Convenience overload that passes no callback.
     */
    public static void showBindDialog(BaseActivity activity, String message, boolean showDialog) {
        showBindDialog(activity, message, showDialog, null);
    }

    public static void showBindDialog(final BaseActivity activity, String message, final boolean showDialog, AuthCallback callback) {
        if (showDialog) {
            // A null or empty message is replaced by a default prompt.
            if (StringUtils.isEmpty(message)) {
                message = "亲，绑定淘宝账号后可查看更多精彩内容！";
            }

            new AlertDialog.Builder(activity)
                    .setTitle("提示")
                    .setMessage(message)
                    .setPositiveButton("立即绑定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Binding starts only when the user taps the positive button; the
                            // negative button just dismisses the dialog.
                            bindTaobao(activity, callback);
                        }
                    }).setNegativeButton("再逛逛", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
            // Returning here keeps binding from starting before the user answers the dialog.
            return;
        }

        bindTaobao(activity, callback);
    }

    public static void bindTaobao(com.sylarix.module.base.BaseActivity activity, AuthCallback callback) {
    }

    public static void bindTaobaoForResult(com.sylarix.module.base.BaseActivity activity, final int requestCode, final AuthCallback callback) {
    }

    public static void unbindTaobao(BaseActivity activity) {
    }

    public static void showBindTip(final com.sylarix.module.base.BaseActivity activity, final String tip) {
    }

    /**
     * Callback passed through the bind methods; onAuthResult takes a result code, a request code
     * and a message, and onAuthCompleted takes nothing.
     */
    public interface AuthCallback {
        public void onAuthResult(int code, int requestCode, String msg);

        public void onAuthCompleted();
    }
}
