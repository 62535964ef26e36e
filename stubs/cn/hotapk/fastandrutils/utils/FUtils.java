// Stand-in for fastandrutils: cn.hotapk.fastandrutils.utils.FUtils, which keeps the application
// Context for the library's other helpers.
package cn.hotapk.fastandrutils.utils;

import android.app.Application;
import android.content.Context;

public class FUtils {
    private static Context context;

    public static void init(Application app) {
        context = app.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("FUtils.init has not been called");
        return context;
    }
}
