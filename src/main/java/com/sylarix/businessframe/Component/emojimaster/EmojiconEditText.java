/*
 * A plain EditText subclass with no added behavior; EmojiconFragment.input writes emoji text at
 * its selection.
 */
package com.sylarix.businessframe.Component.emojimaster;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可输入表情的EditText，表情由EmojiconFragment插入
 */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
