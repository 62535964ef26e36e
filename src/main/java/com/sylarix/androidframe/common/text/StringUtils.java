/*
 * Static helpers for null-tolerant strings, TextView setup, server date parsing, number, price,
 * distance and phone formatting, price text sizing, XML character cleanup and unicode escape
 * decoding. Many public methods are aliases that delegate to a core method such as nullToEmpty,
 * formatPrice, formatNumber or maskText, so changing the core changes every alias with it. The
 * methods hold no state apart from constant patterns.
 */
package com.sylarix.androidframe.common.text;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** 服务端的 .NET 日期，如 /Date(1546410000000+0800)/ */
    private static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)([+-]\\d{4})?\\)/");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    /**
     * 只有空白字符也算空
     */
    public static boolean isBlank(CharSequence text) {
        // trim removes every character up to U+0020, so a string of only spaces, tabs or newlines
        // counts as blank.
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        // TextUtils.equals treats two nulls as equal and null against a non-null string as
        // unequal.
        return TextUtils.equals(a, b);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String emptyIfNull(String text) {
        return nullToEmpty(text);
    }

    public static String safeString(String text) {
        return nullToEmpty(text);
    }

    public static String toSafeString(String text) {
        return nullToEmpty(text);
    }

    public static String toDisplayText(String text) {
        return nullToEmpty(text);
    }

    public static String toDisplayString(String text) {
        return nullToEmpty(text);
    }

    /**
     * 去掉首尾空白，null 变为空串
     */
    public static String format(String text) {
        return nullToEmpty(text).trim();
    }

    /**
     * 作为 URL 参数值：UTF-8 编码，null 变为空串
     */
    public static String toUrlParam(String value) {
        if (isEmpty(value)) {
            return "";
        }
        try {
            // URLEncoder turns spaces into + and percent-encodes reserved bytes, e.g. "a b&c"
            // becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this fallback to the raw value is not expected
            // to run.
            return value;
        }
    }

    /**
     * null 显示为空，不显示 "null"。控件为 null 时什么都不做
     */
    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    /**
     * 显示 "标签+值"。hideIfEmpty 为 true 且值为空时隐藏控件
     */
    public static void setLabelText(TextView textView, String label, String value, boolean hideIfEmpty) {
        if (textView == null) {
            return;
        }
        // A null value counts as empty; with hideIfEmpty false the label is shown on its own.
        if (hideIfEmpty && isEmpty(value)) {
            textView.setVisibility(View.GONE);
            return;
        }
        // Set back to VISIBLE so a view hidden by an earlier call on the same TextView shows
        // again.
        textView.setVisibility(View.VISIBLE);
        textView.setText(nullToEmpty(label) + nullToEmpty(value));
    }

    /**
     * 直播画面上的文字：白字加阴影，在任何背景上都看得清
     */
    public static void applyStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(Color.WHITE);
        // Shadow of radius 2, offset 1 pixel right and down, in half-transparent black.
        textView.setShadowLayer(2f, 1f, 1f, Color.parseColor("#80000000"));
    }

    /**
     * 服务端日期转为 yyyy-MM-dd HH:mm:ss：支持 /Date(毫秒)/ 和带 T 的 ISO 形式，其它原样返回
     */
    public static String formatDate(String date) {
        if (isEmpty(date)) {
            return "";
        }
        // find rather than matches, so the /Date(...)/ form may sit inside longer text. Only the
        // milliseconds group is used and the time is shown in the device's default time zone, so
        // the +0800 offset is ignored; e.g. "/Date(0)/" gives "1970-01-01 00:00:00" on a UTC
        // device.
        Matcher matcher = JSON_DATE.matcher(date);
        if (matcher.find()) {
            return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.getDefault()).format(new Date(Long.parseLong(matcher.group(1))));
        }
        // Other text has every T replaced by a space and loses everything from the first dot
        // onward wherever it sits, so ISO fractional seconds are cut off; text without T or a dot
        // passes through unchanged.
        String result = date.replace('T', ' ');
        int dot = result.indexOf('.');
        if (dot > 0) {
            result = result.substring(0, dot);
        }
        return result;
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd HH:mm，失败返回 null
     */
    public static Date toDate(String date) {
        String value = formatDate(date);
        if (isEmpty(value)) {
            return null;
        }
        // Patterns are tried longest first; SimpleDateFormat.parse can stop before the end of the
        // text, so a value with seconds parses with the first pattern and a date-only value falls
        // through to the third.
        String[] patterns = {DATE_TIME_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.getDefault()).parse(value);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    /**
     * 距离以米计：不到 1000 米显示 "xx米"，否则显示 "x.x公里"，前面加 prefix
     */
    public static String formatDistance(String prefix, double meters) {
        String text;
        if (meters < 1000) {
            // The cast truncates, so 999.9 metres shows as "999米".
            text = (int) meters + "米";
        } else {
            // From 1000 up the value is kilometres with one decimal, e.g. 1500 gives "1.5公里".
            text = new DecimalFormat("0.0").format(meters / 1000) + "公里";
        }
        return nullToEmpty(prefix) + text;
    }

    /**
     * 保留两位小数，如 "12.5" 为 "12.50"。非数字原样返回，空为 "0.00"
     */
    public static String formatPrice(String price) {
        if (isBlank(price)) {
            return "0.00";
        }
        try {
            // HALF_UP rounding, e.g. "3.145" gives "3.15"; toPlainString avoids exponent form, so
            // "1E+3" gives "1000.00".
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    public static String formatMoney(String money) {
        return formatPrice(money);
    }

    /**
     * 去掉小数末尾的 0，如 "50.00" 为 "50"，"9.90" 为 "9.9"。非数字原样返回，空为 "0"
     */
    public static String formatNumber(String number) {
        if (isBlank(number)) {
            return "0";
        }
        try {
            // stripTrailingZeros can leave a negative scale, e.g. "100" becomes 1E+2, so
            // toPlainString is needed to print "100".
            BigDecimal value = new BigDecimal(number.trim()).stripTrailingZeros();
            // Any zero value, such as "0.000" or "-0", returns "0".
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    public static String normalize(String number) {
        return formatNumber(number);
    }

    /**
     * 手机号只露前 3 位和后 4 位：13812345678 为 138****5678；不足 7 位原样返回
     */
    public static String maskText(String text) {
        if (text == null || text.length() < 7) {
            return nullToEmpty(text);
        }
        // Any text of 7 or more chars is masked, not just digits, e.g. "abcdefgh" gives
        // "abc****efgh"; the head and tail never overlap at this length.
        return text.substring(0, 3) + "****" + text.substring(text.length() - 4);
    }

    public static String formatPhone(String phone) {
        return maskText(phone);
    }

    public static String formatForDisplay(String text) {
        return maskText(text);
    }

    /**
     * 价格字号分三段：sizes[0] 给前 prefixLength 个字符（如 ¥），sizes[1] 给整数部分，sizes[2] 给小数点及以后，单位 dp
     */
    public static SpannableString buildSizeSpan(int[] sizes, String value, int prefixLength) {
        // Sizes are in dp because each AbsoluteSizeSpan gets true for its dip flag. With
        // prefixLength 1, "¥12.50" gives "¥" at sizes[0], "12" at sizes[1] and ".50" at sizes[2];
        // the dot search starts after the prefix, so a dot inside the prefix is ignored.
        SpannableString span = new SpannableString(nullToEmpty(value));
        int length = span.length();
        int prefixEnd = Math.min(prefixLength, length);
        int dot = span.toString().indexOf('.', prefixEnd);
        int integerEnd = dot < 0 ? length : dot;
        // Each section gets a span only when non-empty, so a value with no dot gets no sizes[2]
        // span and an empty value gets no spans at all.
        if (prefixEnd > 0) {
            span.setSpan(new AbsoluteSizeSpan(sizes[0], true), 0, prefixEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (integerEnd > prefixEnd) {
            span.setSpan(new AbsoluteSizeSpan(sizes[1], true), prefixEnd, integerEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (length > integerEnd) {
            span.setSpan(new AbsoluteSizeSpan(sizes[2], true), integerEnd, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static boolean containsXmlChar(String content) {
        if (isEmpty(content))
            return false;
        // Returns true as soon as one character falls in the ranges isXmlChar accepts; text made
        // only of other characters returns false.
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
        // When no character is in the accepted ranges the text is returned as it stands.
        if (!containsXmlChar(content))
            return content;
        int len = content.length();
        StringBuilder r = null;
        for (int i = 0; i < len; ++i) {
            char c = content.charAt(i);
            // A high-low surrogate pair is copied whole and i skips past the low half; a lone
            // surrogate lies outside the accepted ranges and is dropped.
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
