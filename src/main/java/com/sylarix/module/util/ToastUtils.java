/*
 * Shows short toasts, doing nothing when the context is null; showNoNetwork is a fixed message
 * asking the user to check the network settings.
 */
package com.sylarix.module.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showNoNetwork(Context context) {
        show(context, "网络不可用，请检查网络设置");
    }
}
