/*
 * Formats and compares yyyy-MM-dd HH:mm:ss times through one shared static formatter. Every use
 * locks on that formatter, since SimpleDateFormat keeps parse state and cannot serve two threads
 * at once.
 */
package app.valrelin.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 预售阶段判断用的时间工具，时间格式 yyyy-MM-dd HH:mm:ss
 */
public class tracking {

    @SuppressLint("SimpleDateFormat")
    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String formatTime(long timeMillis) {
        synchronized (DATE_TIME_FORMAT) {
            return DATE_TIME_FORMAT.format(new Date(timeMillis));
        }
    }

    /**
     * time 晚于 other 时返回true；任一为空或无法解析时返回false
     */
    public static boolean isAfter(String time, String other) {
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(other)) {
            return false;
        }
        try {
            synchronized (DATE_TIME_FORMAT) {
                // after is strict, so two equal times give false.
                return DATE_TIME_FORMAT.parse(time).after(DATE_TIME_FORMAT.parse(other));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
