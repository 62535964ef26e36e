/*
 * Parses date strings with a settable SimpleDateFormat pattern, which defaults to yyyy-MM-dd
 * HH:mm:ss, and compares the result with the current time to tell whether a date is past or
 * future.
 */
package app.valrelin.util;

import com.sylarix.androidframe.common.text.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private String pattern = DEFAULT_PATTERN;

    public DateFormatter() {
    }

    public DateFormatter(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public boolean isExpired(String dateStr) {
        long nowMills = new Date().getTime();

        long selectedMills = parseToMillis(dateStr);

        return nowMills > selectedMills;
    }

    public long parseToMillis(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Empty or unparseable input yields 0, so isExpired returns true and isFuture returns
        // false for it. A new formatter is made on each call, which picks up pattern changes and
        // avoids sharing a SimpleDateFormat across threads.
        long millis = 0;
        try {
            if (!StringUtils.isEmpty(dateStr)) {
                millis = sdf.parse(dateStr).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * 指定日期是否是 未来日期
     */
    public boolean isFuture(String dateStr) {
        long nowMills = new Date().getTime();

        long selectedMills = parseToMillis(dateStr);

        return nowMills < selectedMills;
    }
}
