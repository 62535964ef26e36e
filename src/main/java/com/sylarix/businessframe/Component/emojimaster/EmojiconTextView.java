/*
 * A plain TextView subclass in which emoji are ordinary Unicode text. setUseSystemDefault only
 * stores its flag, in a field that defaults to true.
 */
package com.sylarix.businessframe.Component.emojimaster;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示带表情文字的TextView。表情是Unicode字符，由系统字体绘制。
 */
public class EmojiconTextView extends TextView {

    private boolean useSystemDefault = true;

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否使用系统自带的表情图案；没有内置表情图时两者相同
     */
    public void setUseSystemDefault(boolean useSystemDefault) {
        this.useSystemDefault = useSystemDefault;
    }
}
