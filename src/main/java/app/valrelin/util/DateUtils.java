/*
 * Static helpers that read the device clock and render the current date or time as text in fixed
 * patterns, convert a date string between two patterns, and do month arithmetic with Calendar. No
 * state is shared: each call builds its own Calendar or SimpleDateFormat. getPreviousDay builds on
 * getDateString and getMaxDayOfMonth to pick a day-of-month string.
 */
package app.valrelin.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 日期格式转换:yyyyMMdd --> yyyy-MM-dd
     * <p>
     * 其他格式类比
     */
    public static String convertDateFormat(@android.support.annotation.NonNull String value, @android.support.annotation.NonNull String fromPattern, @android.support.annotation.NonNull String toPattern) {
        // Despite the NonNull markers, any null argument returns null; a value that does not parse
        // under fromPattern also returns null, after the stack trace is printed instead of thrown.
        if (value == null || fromPattern == null || toPattern == null) {
            return null;
        }
        SimpleDateFormat from = new SimpleDateFormat(fromPattern);
        SimpleDateFormat to = new SimpleDateFormat(toPattern);
        String result = null;
        try {
            result = to.format(from.parse(value));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取当日日期
     */
    public static String getTodayDate() {
        String resultTime = "";
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added; January reads 0 and becomes 1.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        String monthString = String.format("", month);
        String dayString = String.format("", day);
        resultTime = String.format("", year) + "-" + monthString + "-" + dayString;
        return resultTime;
    }

    /**
     * 获得yyyy-MM-dd HH:mm:ss格式当前时间
     */
    public static String getNowDateTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = sdf.format(curDate);
        return str;
    }

    /**
     * 获得yyyy-MM-dd格式当前时间
     */
    public static String getDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = sdf.format(curDate);
        return str;
    }

    /**
     * 获得默认格式当前时间
     */
    public static String getDefaultDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = sdf.format(curDate);
        return str;
    }

    /**
     * 获得yyyyMM格式当前年月
     */
    public static String getCurrentYearMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = sdf.format(curDate);
        return str;
    }

    /**
     * 获得当前年份
     */
    public static String getCurrentYear() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = sdf.format(curDate);
        return str;
    }

    /**
     * 获取当前小时数(12小时制)
     */
    public static int getHour12() {
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(new Date());
        // HOUR is the 12-hour field, running 0 to 11, so both noon and midnight give 0.
        int hour = c.get(Calendar.HOUR);
        return hour;
    }

    /**
     * 获取当前分钟数
     */
    public static int getMinute() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * 获得上个月初日期
     */
    public static String getFirstDayOfLastMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar days = Calendar.getInstance();
        // The month moves first and the day is reset after; add clamps the day into a shorter
        // month, and setting day 1 then discards that clamp.
        days.add(Calendar.MONTH, -1);// 1:下个月, -1:上个月
        days.set(Calendar.DAY_OF_MONTH, 1);// 1:1号, 30:30号
        String str = sdf.format(days.getTime());
        return str;
    }

    /**
     * 获得上个月末日期
     */
    public static String getLastDayOfLastMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Day 0 of the current month rolls back, under the default lenient Calendar, to the last
        // day of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        String str = sdf.format(calendar.getTime());
        return str;
    }

    /**
     * 获取上一天的日期
     */
    public static String getPreviousDay(String startDate, String monthSelection) {
        String preDate = "";
        String currentDate = DateUtils.getDateString();
        String[] currents = currentDate.split("-");
        String hasToday = currents[2]; // 取当日日期

        // Returns only a two-digit day of the month. monthSelection must equal today's MM text, so
        // it needs a leading zero ("03", not "3") to count as the current month. Example: on the
        // 15th of the selected year and month the result is "14"; on the 1st, or for any other
        // month, the last day of the selected month is used.
        if (Integer.parseInt(hasToday) != 1 && currents[0].equals(startDate) && currents[1].equals(monthSelection)) {
            preDate = String.valueOf(Integer.parseInt(hasToday) - 1);

        } else {
            // startDate and monthSelection are parsed as year and month here, so non-numeric text
            // throws NumberFormatException.
            preDate = DateUtils.getMaxDayOfMonth(Integer.parseInt(startDate), Integer.parseInt(monthSelection));
        }
        if (preDate.length() == 1) {
            preDate = "0" + preDate;
        }

        return preDate;
    }


    /**
     * 取指定年月的最大时间
     *
     * @return 指定月份最大日期
     */
    public static String getMaxDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, so the day defaults to 1 and the maximum is read for the
        // requested month, not for one reached by overflow from today's day.
        calendar.clear();
        // 由于指定月份实际是从0计数即0代表一月,11代表12月,特此处进行基数减一处理,由于日期是从1号起至当月最大日期,所以日期无需更改
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // For example, a leap-year February gives "29" and April gives "30".
        return "" + calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
