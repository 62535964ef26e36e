package com.sylarix.androidframe.common;

/**
 * 验证码倒计时的持有者；倒计时本身由 {@link com.sylarix.androidframe.customView.CountDownTextTimer} 完成
 */
public class CountDownHelper {
    public CountDownHelper() {
    }
}
