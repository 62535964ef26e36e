/*
 * Provides date and time helpers built on three SimpleDateFormat patterns, plus two ways to wait
 * out an interval. A TimeCountDownTimer reports the remaining days, hours and minutes as a string,
 * and an RxJava timer reports true once. Both accept start and end as a formatted string or as
 * epoch millis, which getDurationMillis turns into a non-negative duration. The formats are fields
 * of one shared instance, and SimpleDateFormat holds mutable state, so concurrent callers share
 * the same parsers.
 */
package app.valrelin.business.decoration.help;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import app.valrelin.base.BaseObserver;
import app.valrelin.widget.TimeCountDownTimer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeHelper {
    /**
     * Also the value sent to countdown observers when a countdown finishes.
     */
    public static final String ZERO = "0";

    private volatile static TimeHelper instance;

    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Log tag for the timer messages.
     */
    private String tag = getClass().getSimpleName();

    public static TimeHelper getInstance() {
        if (instance == null) {
            synchronized (VisibilityManager.class) {
                if (instance == null) {
                    instance = new TimeHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 转成时间戳
     * @param dateTime 格式：yyyy-MM-dd HH:mm:ss
     * @return 时间戳
     */
    public long toMillis(String dateTime) {
        // Stays 0 for empty input or for a string that does not match the pattern, so 0 also means
        // "not parsed".
        long timeMillis = 0;
        if (!TextUtils.isEmpty(dateTime) && dateTimeFormat != null) {
            try {
                timeMillis = dateTimeFormat.parse(dateTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeMillis;
    }

    /**
     * 修复时间
     * @param date yyyy-M-d
     * @return yyyy-MM-dd
     */
    public String normalizeDate(String date) {
        String result = "";
        if (dateFormat != null) {
            try {
                // Parsing and then reformatting pads single-digit parts, e.g. month 3 and day 7
                // come back as 03 and 07; input that cannot be parsed gives an empty string.
                result = dateFormat.format(dateFormat.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public String formatDate(Long dateMillis) {
        String result = "";
        if (dateFormat != null) {
            // DateFormat.format(Object) reads the Long as epoch millis.
            result = dateFormat.format(dateMillis);
        }
        return result;
    }

    /**
     * 获取小时
     */
    public String getHour(String time) {
        String hour = "";
        if (TextUtils.isEmpty(time)) {
            hour = "";
        } else {
            // Takes the text between the first space and the first colon, and strips zeros when it
            // starts with one, e.g. a time part of 08:30:00 gives "8".
            hour = time.substring(time.indexOf(" ") + 1, time.indexOf(":"));
            if (hour.startsWith(ZERO)) {
                hour = hour.replace(ZERO, "");
            }
        }
        return hour;
    }

    public String getHourMinute(String dateTime) {
        String hourMinute = "";
        if (TextUtils.isEmpty(dateTime)) {
            hourMinute = "";
        } else {
            // The start index is the space itself, so the result keeps a leading space, e.g. "
            // 08:30" for a time part of 08:30:00.
            hourMinute = dateTime.substring(dateTime.indexOf(" "), dateTime.lastIndexOf(":"));
        }
        return hourMinute;
    }

    public long getDurationMillis(Object first, Object second) {
        long start = 0;
        long end = 0;
        long duration;
        try {
            // A String must match yyyy-MM-dd HH:mm:ss; a Long is used as millis; any other type,
            // or null, counts as 0.
            if (first instanceof String) {
                start = dateTimeFormat.parse((String) first).getTime();
            } else if (first instanceof Long) {
                start = (long) first;
            }
            if (second instanceof String) {
                end = dateTimeFormat.parse((String) second).getTime();
            } else if (second instanceof Long) {
                end = (long) second;
            }
            // e.g. start 1000 and end 61000 give 60000; an end before the start gives a negative
            // value, which becomes 0 below.
            duration = end - start;
        } catch (ParseException e) {
            e.printStackTrace();
            duration = 0;
        }
        // 进行容错，当倒计时时长为负数，直接返回0
        return duration < 0 ? 0 : duration;
    }

    /**
     * 给定时间不晚于当天24:00:00
     */
    public boolean isBeforeEndOfDay(String endDateTime) {
        boolean isBefore = true;
        try {
            // The default lenient parser reads 24:00:00 as the midnight that starts the next day,
            // so the boundary covers the whole of today.
            String endOfDay = dateFormat.format(new Date()) + " 24:00:00";
            String todayStart = endDateTime;
            // True when the given time is not after that boundary; a parse failure leaves the
            // initial true in place.
            isBefore = !dateTimeFormat.parse(todayStart).after(dateTimeFormat.parse(endOfDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isBefore;
    }

    /**
     * start and end follow the rules of getDurationMillis, so an end already passed gives a
     * zero-length countdown.
     */
    public TimeCountDownTimer startCountdown(Object start, Object end, BaseObserver<String> observer) {
        long durationMillis = getDurationMillis(start, end);
        return startCountdownMillis(durationMillis, observer);
    }

    /**
     * 启动倒计时
     * @param durationMillis 倒计时时长
     * @return 计时器
     */
    public TimeCountDownTimer startCountdownMillis(long durationMillis, BaseObserver<String> observer) {
        TimeCountDownTimer countDownTimer = new TimeCountDownTimer(durationMillis);
        countDownTimer.setListener(new TimeCountDownTimer.CountdownListener() {
            @Override
            public void onHoursTick(String days, String hours, String minutes) {
                // e.g. days "1", hours "02" and minutes "30" reach the observer as "1:02:30".
                String result = days + ":" + hours + ":" + minutes;
                if (observer != null) {
                    observer.onNext(result);
                }
            }

            @Override
            public void onDaysTick(String days, String hours, String minutes, String seconds) {

            }

            @Override
            public void onCountdownFinished() {
                if (observer != null) {
                    // The finish is signalled as "0", the ZERO constant.
                    observer.onNext(ZERO);
                }
            }
        });
        countDownTimer.start();
        // Returned already running; the caller has to cancel it to stop further callbacks.
        return countDownTimer;
    }

    /**
     * start and end follow the rules of getDurationMillis, so a past end fires almost at once.
     */
    public io.reactivex.disposables.Disposable startTimer(Object start, Object end, BaseObserver<Boolean> observer) {
        long durationMillis = getDurationMillis(start, end);
        return startTimerMillis(durationMillis, observer);
    }

    /**
     * RxJava实现定时器
     * @param durationMillis 计时时长
     */
    public io.reactivex.disposables.Disposable startTimerMillis(long durationMillis, BaseObserver<Boolean> observer) {
        Log.d(tag, "开始计时,时长：" + durationMillis + "ms");
        // Emits once after the delay, and doOnComplete then calls the observer with true on the
        // main thread. retry(1) resubscribes once after an error, which restarts the wait.
        // Disposing the returned handle before it fires stops the callback.
        return io.reactivex.Observable.timer(durationMillis, TimeUnit.MILLISECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .retry(1L)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnComplete(() -> {
                            Log.d(tag, "计时结束");
                            if (observer != null) {
                                observer.onNext(true);
                            }
                        }).subscribe();
    }
}
