/*
 * TextView forced to one line with an ellipsis at the end. Both are set in the constructor after
 * the layout attributes are applied, so they override any singleLine or ellipsize values given in
 * XML.
 */
package com.sylarix.androidframe.customView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行显示，放不下时在末尾省略
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        // Passing textViewStyle keeps the theme's TextView style.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
