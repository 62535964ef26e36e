/*
 * Shows a timestamp string in a TextView in a form relative to the current day. setTimeText parses
 * the string with the two accepted patterns, compares the result with today and yesterday by year
 * and day of year, and picks a display pattern; unparseable or null input is shown unchanged.
 */
package com.sylarix.businessframe.common.time;

import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 消息时间的显示
 */
public class TimeUtils {

    /**
     * time为"yyyy-MM-dd HH:mm:ss"或"yyyy-MM-dd HH:mm"：今天显示"HH:mm"，昨天显示"昨天 HH:mm"，
     * 今年显示"MM-dd HH:mm"，更早显示"yyyy-MM-dd"。无法解析时原样显示。
     */
    public static void setTimeText(String time, TextView textView) {
        Date date = parse(time);
        if (date == null) {
            textView.setText(time);
            return;
        }
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        // Subtracting a day rolls the year over, so on the first day of a year yesterday falls on
        // the last day of the previous year and sameDay still matches.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String pattern;
        if (sameDay(target, today)) {
            pattern = "HH:mm";
        } else if (sameDay(target, yesterday)) {
            pattern = "昨天 HH:mm";
        } else if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "yyyy-MM-dd";
        }
        textView.setText(new SimpleDateFormat(pattern, Locale.CHINA).format(date));
    }

    private static Date parse(String time) {
        // The pattern with seconds is tried first because the shorter one would also parse a
        // string with seconds and silently drop them.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"};
        for (String pattern : patterns) {
            try {
                // Catching NullPointerException lets a null time end as null instead of throwing.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException | NullPointerException e) {
                // 试下一种格式
            }
        }
        return null;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
