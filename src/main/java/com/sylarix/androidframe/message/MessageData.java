package com.sylarix.androidframe.message;

import android.os.Bundle;

/**
 * 消息对象
 */

public class MessageData {
    /**
     * 消息类型
     */
    private int code;

    /**
     * 显示的数据
     */
    private String message;

    /**
     * 扩展对象
     */
    private Bundle extras;

    /**
     * code stays 0, which is none of the CODE_ values. message and extras stay null until set.
     */
    public MessageData() {

    }

    public MessageData(int code){
        this.code = code;
    }

    /**
     * 获取码
     *
     * @return 消息类型码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取消息
     *
     * @return message 消息
     */
    public String getMessage() {
        return message;
    }

    /**
     * 获取扩展
     *
     * @return extras 扩展对象
     */
    public Bundle getExtras() {
        return extras;
    }

    /**
     * 设置消息代码
     *
     * @param code 消息类型码
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 设置消息文本
     *
     * @param message 消息文本
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 设置扩展
     *
     * @param extras 扩展对象
     */
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    /**
     * 传递的消息类型
     */
    public static final int CODE_1 = 1;
    /**
     * These codes run 1 to 6. LimitedMessageData adds 8 and 9.
     */
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
}
