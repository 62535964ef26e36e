/*
 * Turns [name] codes in text into inline images of the drawable resource with that name, drawn as
 * a square of the given sp size; codes with no such drawable stay as plain text.
 */
package com.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把文字里的表情码 [名称] 换成同名的drawable图片；没有对应图片的表情码保留原文
 */
public class SmileyUtil {

    /**
     * Names may hold only letters, digits and underscores, so "[a b]" or "[]" never match.
     */
    private static final Pattern SMILEY_PATTERN = Pattern.compile("\\[([a-zA-Z0-9_]+)\\]");

    /**
     * The context is not kept; toSmileySpan takes its own.
     */
    public SmileyUtil(Context context) {
    }

    /**
     * @param size 表情图片大小，单位sp
     * @return content为null时返回null
     */
    public SpannableString toSmileySpan(String content, Context context, int size) {
        if (content == null) {
            return null;
        }
        SpannableString spannable = new SpannableString(content);
        // size is converted from sp to pixels with the display metrics, e.g. with a scaled density
        // of 1.5, size 20 gives 30 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
        Matcher matcher = SMILEY_PATTERN.matcher(content);
        while (matcher.find()) {
            // Resolves the name in this app's package; 0 means there is no drawable of that name.
            int resId = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
            if (resId != 0) {
                Drawable drawable = context.getResources().getDrawable(resId);
                drawable.setBounds(0, 0, px, px);
                // The span covers the brackets too, so the whole code, e.g. "[smile]", is drawn as
                // the one image.
                spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
