// Stand-in for Alibaba OpenIM (com.alibaba.mobileim.utility.IMUtil): formats a message time against the server's clock.
package com.alibaba.mobileim.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class IMUtil {
    /** "HH:mm" on the same day as now, "MM-dd" in the same year, else "yyyy-MM-dd" */
    public static String getFormatTime(long time, long now) {
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(time);
        Calendar n = Calendar.getInstance();
        n.setTimeInMillis(now);
        String pattern;
        if (t.get(Calendar.YEAR) != n.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (t.get(Calendar.DAY_OF_YEAR) != n.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(t.getTime());
    }
}
