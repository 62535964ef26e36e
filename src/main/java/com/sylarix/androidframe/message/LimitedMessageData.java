/*
 * Message data whose code can only be 8 or 9; setCode silently drops any other value.
 */
package com.sylarix.androidframe.message;

/**
 * 限制了code只能为8和9的消息
 */

public class LimitedMessageData extends MessageData {
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;

    public LimitedMessageData() {

    }

    public LimitedMessageData(int code){
        this.setCode(code);
    }


    /**
     * 设置消息代码，其他值被忽略
     *
     * @param code 从8到9
     */
    @Override
    public final void setCode(int code) {
        // For example, new LimitedMessageData(5) keeps the inherited default code 0; final stops
        // subclasses from widening this filter.
        switch (code) {
            case CODE_8:
                super.setCode(code);
                break;
            case CODE_9:
                super.setCode(code);
                break;
        }
    }
}
