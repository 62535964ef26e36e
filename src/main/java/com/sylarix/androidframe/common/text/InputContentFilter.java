/*
 * Strips surrogate characters, and with them emoji and other supplementary characters, plus
 * OTHER_SYMBOL characters from text entering a view that uses this InputFilter.
 */
package com.sylarix.androidframe.common.text;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入过滤：去掉表情等无法保存的字符（代理对和符号类字符）
 */
public class InputContentFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The builder stays null until the first rejected character, when it is seeded with the
        // accepted prefix; e.g. source "ab", an emoji, then "c" gives builder "ab", then "c" is
        // appended, giving "abc".
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (isAllowed(c)) {
                if (kept != null) {
                    kept.append(c);
                }
            } else if (kept == null) {
                kept = new StringBuilder(end - start);
                kept.append(source, start, i);
            }
        }
        // null keeps the input unchanged; otherwise the filtered text replaces it.
        return kept;
    }

    private boolean isAllowed(char c) {
        // Each half of a surrogate pair is rejected on its own, so a whole supplementary character
        // is dropped.
        if (Character.isSurrogate(c)) {
            return false;
        }
        int type = Character.getType(c);
        return type != Character.OTHER_SYMBOL;
    }
}
