/*
 * Vibrates the device for the given number of milliseconds through the system vibrator service.
 */
package app.valrelin.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtils {

    /**
     * 根据 传入毫秒数，进行震动
     */
    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

}
