/*
 * Counts down 60 seconds in 1-second ticks on a TextView. Each tick disables the view and shows
 * the remaining seconds; onFinish restores the text captured at construction and enables the view
 * again. The count runs once start() is called.
 */
package com.sylarix.androidframe.customView;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：60 秒内按钮不可点，显示剩余秒数，结束后恢复原文字
 */
public class CountDownTextTimer extends CountDownTimer {
    private static final long TOTAL_MILLIS = 60 * 1000L;
    private static final long TICK_MILLIS = 1000L;
    private final TextView textView;
    private final CharSequence originalText;

    public CountDownTextTimer(TextView textView) {
        super(TOTAL_MILLIS, TICK_MILLIS);
        this.textView = textView;
        // Captured at construction, so text set on the view later is not what onFinish restores.
        this.originalText = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        textView.setClickable(false);
        // Integer division floors the remainder, e.g. 59400 ms left shows "重新获取(59s)".
        textView.setText("重新获取(" + millisUntilFinished / TICK_MILLIS + "s)");
    }

    @Override
    public void onFinish() {
        textView.setText(originalText);
        textView.setEnabled(true);
        textView.setClickable(true);
    }
}
