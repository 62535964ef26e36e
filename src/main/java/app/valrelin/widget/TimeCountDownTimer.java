/*
 * Counts down from a given length and, once per second, reports the remaining time to a listener
 * in two forms: total hours with minutes and seconds, and days with hours, minutes and seconds,
 * each padded to two digits. onFinish tells the listener the countdown ended; with no listener
 * set, ticks and finish do nothing.
 */
package app.valrelin.widget;

import android.os.CountDownTimer;

/**
 * 每秒回调一次剩余的时分秒及天时分秒
 */
public class TimeCountDownTimer extends CountDownTimer {
    private CountdownListener listener;
    /**
     * Unit sizes in milliseconds, each derived from the unit above it.
     */
    long millisPerSecond = 1000L;
    long millisPerMinute = millisPerSecond * 60;
    long millisPerHour = millisPerMinute * 60;
    long millisPerDay = millisPerHour * 24;

    public TimeCountDownTimer(long millisInFuture) {
        super(millisInFuture, 1000);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: 90,061,000 ms left gives 25 hours, 1 minute, 1 second here ("25", "01", "01"),
        // and below 1 day, 1 hour, 1 minute, 1 second ("01" each), because the day form takes
        // hours modulo a day.
        long remainingHours = millisUntilFinished / millisPerHour;
        long remainingMinutes = millisUntilFinished % millisPerHour / millisPerMinute;
        long remainingSecond = millisUntilFinished % millisPerHour % millisPerMinute / millisPerSecond;
        String hourString = formatTwoDigits(String.valueOf(remainingHours));
        String minuteString = formatTwoDigits(String.valueOf(remainingMinutes));
        String secondString = formatTwoDigits(String.valueOf(remainingSecond));

        long remainingDays = millisUntilFinished / millisPerDay;
        remainingHours = millisUntilFinished % millisPerDay / millisPerHour;
        remainingMinutes = millisUntilFinished % millisPerDay % millisPerHour / millisPerMinute;
        remainingSecond = millisUntilFinished % millisPerDay % millisPerHour % millisPerMinute / millisPerSecond;

        String dayString = formatTwoDigits(String.valueOf(remainingDays));
        String dayHourString = formatTwoDigits(String.valueOf(remainingHours));
        String dayMinuteString = formatTwoDigits(String.valueOf(remainingMinutes));
        String daySecondString = formatTwoDigits(String.valueOf(remainingSecond));

        if (listener != null) {
            listener.onHoursTick(hourString, minuteString, secondString);
            listener.onDaysTick(dayString, dayHourString, dayMinuteString, daySecondString);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onCountdownFinished();
        }
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * Pads single characters only; values of three or more digits, such as 100 hours, pass through
     * unchanged.
     */
    private String formatTwoDigits(String time) {
        switch (time.length()) {
            case 1:
                time = "0" + time;
                break;
            default:
                break;
        }
        return time;
    }

    public interface CountdownListener {
        void onCountdownFinished();

        void onHoursTick(String hour, String minute, String second);

        void onDaysTick(String day, String hour, String minute, String second);
    }
}
