package com.sylarix.androidframe.common.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils2 {

    public static boolean containsXmlChar(String content) {
        if (StringUtils3.isEmpty(content))
            return false;
        int len = content.length();
        for (int i = 0; i < len; ++i) {
            if (isXmlChar(content.charAt(i)))
                return true;
        }
        return false;
    }

    private static boolean isXmlChar(char c) {
        // Follows the XML 1.0 character ranges, with 0x0 also accepted.
        return c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF);
    }

    /**
     * content中包含非法字符时,替换后返回
     */
    public static String removeInvalidXmlChars(String content) {
        // A blank input becomes a single space, and a two-character input gets a leading space,
        // for example "ab" becomes " ab". content must not be null.
        if (content.trim().length() == 0) {
            content = " ";
        } else if (content.length() == 2) {
            content = " " + content;
        }
        if (!containsXmlChar(content))
            return content;
        int len = content.length();
        StringBuilder r = null;
        for (int i = 0; i < len; ++i) {
            char c = content.charAt(i);
            if (Character.isHighSurrogate(c) && i + 1 < len && Character.isLowSurrogate(content.charAt(i + 1))) {
                if (r == null) {
                    r = new StringBuilder(content.length());
                }
                r.append(c).append(content.charAt(++i));
            } else if (isXmlChar(c)) {
                // The builder is created only when the first character is kept.
                if (r == null) {
                    r = new StringBuilder(content.length());
                }
                r.append(c);
            }
        }
        // The original string is returned when every character was kept.
        return r != null && r.length() != len ? r.toString() : content;
    }

    /**
     * 转换特殊字符 例：String: \\u6708 转换成 \u6708
     */
    private static final Pattern UNICODE_ESCAPE_PATTERN = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    public static String decodeUnicodeEscapes(final String string) {
        Matcher matcher = UNICODE_ESCAPE_PATTERN.matcher(string);
        StringBuffer res = new StringBuffer(string.length());
        while (matcher.find())
            matcher.appendReplacement(res, Matcher.quoteReplacement(Character.toString((char) Integer.parseInt(matcher.group(1), 16))));
        matcher.appendTail(res);
        return res.toString();
    }
}
