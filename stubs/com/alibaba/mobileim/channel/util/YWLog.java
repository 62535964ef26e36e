// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.channel.util.YWLog): the kit's logger, written to logcat.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class YWLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
