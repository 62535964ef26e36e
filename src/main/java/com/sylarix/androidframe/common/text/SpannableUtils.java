/*
 * Attaches one style span to a range of text: foreground colour, bold, or a pixel font size.
 * Overloads taking a String build a new SpannableStringBuilder. Those taking a builder change it
 * in place and return the same object, so calls can be chained on one builder. Colour strings go
 * through Color.parseColor, which throws IllegalArgumentException for text it cannot parse. Ranges
 * run from start inclusive to end exclusive, and every span is SPAN_EXCLUSIVE_EXCLUSIVE, so text
 * later inserted at either edge is not styled.
 */
package com.sylarix.androidframe.common.text;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 局部变色
 */
public class SpannableUtils {

    /**
     * For example, applyColor("Hello", "#FF0000", 0, 2) colours "He" red and leaves "llo" as it
     * was.
     */
    public static SpannableStringBuilder applyColor(String text, String color, int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
        style.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    public static SpannableStringBuilder applyColor(String text, int color, int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        style.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return style;
    }

    /**
     * 文字截止处换色
     */
    public static SpannableStringBuilder applyColorToEnd(SpannableStringBuilder text, int color, int start) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // The end is the builder's current length: with 10 characters and start 4, indices 4 to 9
        // are coloured.
        text.setSpan(colorSpan, start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * 文字截止处换色
     */
    public static SpannableStringBuilder applyColorToEnd(SpannableStringBuilder text, String color, int start) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
        text.setSpan(colorSpan, start, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * 文字截止处换色
     */
    public static SpannableStringBuilder applyColorToEnd(String strText, int color, int start) {
        SpannableStringBuilder text = new SpannableStringBuilder(strText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // strText.length() equals the new builder's length, so the span reaches the last
        // character.
        text.setSpan(colorSpan, start, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * 文字截止处换色
     */
    public static SpannableStringBuilder applyColorToEnd(String strText, String color, int start) {
        SpannableStringBuilder text = new SpannableStringBuilder(strText);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
        text.setSpan(colorSpan, start, strText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }


    public static SpannableStringBuilder applyColor(SpannableStringBuilder text, int color, int start, int end) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        text.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    public static SpannableStringBuilder applyColor(SpannableStringBuilder text, String color, int start, int end) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
        text.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }


    /**
     * 加粗
     */
    public static SpannableStringBuilder applyBold(SpannableStringBuilder text, int start, int end) {
        // Adds a bold StyleSpan, which combines with any colour span already on the range.
        text.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * 设置字体大小
     *
     * @param size 字体大小（像素）
     */
    public static SpannableStringBuilder applySize(SpannableStringBuilder text, int size, int start, int end) {
        // AbsoluteSizeSpan(int) takes the size in pixels, not dp.
        text.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

}
