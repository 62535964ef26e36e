/*
 * Builds SpannableStrings that give the text two font sizes in dip. sizes[0] applies to the
 * leading part and sizes[1] to a trailing part. That trailing part is either a given number of
 * characters or, when matchesPattern finds a match, the last character.
 */
package app.valrelin.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpannableUtils {

    /**
     * 设置 字体大小的样式
     *
     * @param sizes {24,16}
     */
    public static SpannableString applySizeSpans(int[] sizes, String value, int spanLen) {
        SpannableString spannableString = new SpannableString(value);
        // 小于指定个数的不改变样式
        if (value.length() < spanLen) {
            return spannableString;
        }
        try {
            // For example, "1234" with spanLen 2 sizes "12" with sizes[0] and "34" with sizes[1].
            // Any exception while setting spans, such as a sizes array shorter than two, is
            // printed, and the string is returned with whatever spans were already set.
            spannableString.setSpan(new AbsoluteSizeSpan(sizes[0], true), 0,
                    value.length() - spanLen,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(sizes[1], true),
                    value.length() - spanLen,
                    value.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * 设置 字体大小的样式
     *
     * @param sizes {24,16}
     */
    public static SpannableString applySizeSpans(int[] sizes, String value) {
        SpannableString spannableString = new SpannableString(value);
        // Text without a match is returned with no spans.
        if (!matchesPattern(value)) return spannableString;
        try {
            spannableString.setSpan(new AbsoluteSizeSpan(sizes[0], true), 0,
                    value.length() - 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(sizes[1], true),
                    value.length() - 1,
                    value.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * 是否匹配指定规则
     */
    public static boolean matchesPattern(String value) {
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(value);
        return matcher.find();
    }

}
