/*
 * Converts Chinese text to pinyin with pinyin4j in three forms: the first letter of a string, the
 * full toneless lowercase spelling, and uppercase initials. Each method builds its own output
 * format and handles the library's format exception by printing its stack trace, then returns what
 * it had built so far.
 */
package app.valrelin.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import com.sylarix.androidframe.common.text.StringUtils;

public class PinyinUtils {
    /**
     * Needs a non-empty string, since index 0 is read unguarded. Chars above 128 that have a
     * pinyin reading become its uppercase first letter; others come back unchanged.
     */
    public static String getFirstLetter(String object) {
        String chinese = "";
        char[] tempchar = object.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        if(tempchar[0] > 128) {
            try {
                String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(tempchar[0], defaultFormat);
                chinese = chinese + (pinyins.length > 0 ? pinyins[0].charAt(0) : tempchar[0]);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        } else {
            chinese = chinese + tempchar[0];
        }

        return chinese;
    }

    public static String toPinyin(String chinese) {
        String pinyin = "";
        if (!StringUtils.isEmpty(chinese)) {
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
            // WITH_V writes the ü vowel as the letter v.
            defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
            // The text is trimmed first, so leading and trailing spaces never reach the output.
            char[] chars = chinese.trim().toCharArray();
            // The try wraps the whole loop, so a format exception stops the conversion and keeps
            // only the characters done before it.
            try {
                for(int i = 0; i < chars.length; ++i) {
                    // Only characters in the U+4E00 to U+9FA5 range are converted, each to its
                    // first listed reading; any other character, such as a Latin letter or digit,
                    // is appended as it is.
                    if(Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
                        pinyin = pinyin + PinyinHelper.toHanyuPinyinStringArray(chars[i], defaultFormat)[0];
                    } else {
                        pinyin = pinyin + Character.toString(chars[i]);
                    }
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
        }

        return pinyin;
    }

    public static String toPinyinInitials(String chinese) {
        String pinyin = "";
        // A null input gives an empty string, and so does an empty one, since the loop never runs.
        if (chinese == null) {
            return pinyin;
        } else {
            char[] chars = chinese.toCharArray();
            HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
            defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

            for(int i = 0; i < chars.length; ++i) {
                // Characters up to 128 are kept as they are; Han characters add the uppercase
                // first letter of their first reading; other characters above 128 are dropped.
                // Mixed input therefore keeps its ASCII and shortens each Han character to one
                // letter.
                if(chars[i] > 128) {
                    try {
                        if(Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {
                            pinyin = pinyin + PinyinHelper.toHanyuPinyinStringArray(chars[i], defaultFormat)[0].charAt(0);
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                    }
                } else {
                    pinyin = pinyin + chars[i];
                }
            }

            return pinyin;
        }
    }
}
