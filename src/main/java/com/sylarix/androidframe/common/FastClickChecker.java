package com.sylarix.androidframe.common;

/**
 * 防止重复点击：两次点击间隔小于 interval 毫秒时视为快速点击
 */
public class FastClickChecker {
    private static final long DEFAULT_INTERVAL = 500L;
    private final long interval;
    private long lastClickTime;

    public FastClickChecker() {
        this(DEFAULT_INTERVAL);
    }

    public FastClickChecker(long interval) {
        this.interval = interval;
    }

    /**
     * Only a click that is let through is remembered, so holding a burst of taps does not keep
     * pushing the window forward.
     */
    public boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
