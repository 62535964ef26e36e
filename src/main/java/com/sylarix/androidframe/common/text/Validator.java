/*
 * Static boolean checks on strings with no shared state: phone numbers, numeric ranges, allowed
 * characters, display length, ID card strings, past dates and hex colours. isPhoneNumber,
 * isNumberInRange and isHexColor reject blank input through StringUtils.isBlank before matching.
 * isIdCard chains three tests: a format regex, a birthday that isPastDate must accept, and, for
 * 18-character IDs, a weighted mod-11 check character.
 */
package com.sylarix.androidframe.common.text;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证类，提供常用的验证方法
 */
public class Validator {
    /**
     * 验证手机号
     *
     * @param number 要验证的手机号
     * @return 传入的值为手机号返回true，否则返回false
     */
    public static boolean isPhoneNumber(String number) {
        if (StringUtils.isBlank(number)) {
            return false;
        }
        // Eleven digits in total: a three-digit prefix and then eight more. So 13812345678
        // matches, while numbers starting 154 or 179 do not.
        return number.matches("^((16[0-9])|(13[0-9])|(15[^4])|(18[0-9])|(17[^9])|(19[0-9])|(14[7,5]))\\d{8}$");
    }

    /**
     * 验证号码是否在某一范围（手机号、固话）
     * <p/>
     * 实现方法：先去掉所有空格，再转为LONG类型进行比较
     *
     * @param number    要验证的号码
     * @return 传入的值在最大和最小范围之间返回true，否则返回false
     */
    public static boolean isNumberInRange(String number) {
        if (StringUtils.isBlank(number)) {
            return false;
        }

        // Spaces are dropped first, so "138 1234 5678" is compared as 13812345678.
        number = number.replace(" ", "");

        try {
            long tempNumber = Long.valueOf(number);
            long lowerLimt = 12000000000L;
            long upperLimt = 20000000000L;
            // Both bounds are inclusive: 13812345678 is in range and 11012345678 is not. Text that
            // does not parse as a long returns false.
            if (tempNumber >= lowerLimt && tempNumber <= upperLimt) {
                return true;
            } else {
                return false;
            }
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 验证是否只由中文、英文（包括大小写字母）或数字组成
     */
    public static boolean isAlphanumeric(CharSequence value) {
        // The + needs at least one character, so an empty string is rejected.
        String regEx = "^[A-Za-z0-9\u4e00-\u9fa5]+$";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(value);
        return matcher.matches();
    }

    /**
     * 字符串是否为单个字母、单个汉字或全为数字
     */
    public static boolean hasLetterOrChineseOrDigit(CharSequence s) {
        Pattern pattern_a = Pattern.compile("[a-zA-Z]");
        Pattern pattern_b = Pattern.compile("[\u4E00-\u9FA5]");
        // The * lets this pattern match the empty string, so "" returns true; "a" and "123" also
        // pass, but "ab" does not.
        Pattern pattern_c = Pattern.compile("[0-9]*");
        boolean flag_a = pattern_a.matcher(s).matches();
        boolean flag_b = pattern_b.matcher(s).matches();
        boolean flag_c = pattern_c.matcher(s).matches();
        if (flag_a || flag_b || flag_c) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 字符串是否为单个字母或单个汉字
     */
    public static boolean hasLetterOrChinese(CharSequence s) {
        Pattern pattern_a = Pattern.compile("[a-zA-Z]");
        Pattern pattern_b = Pattern.compile("[\u4E00-\u9FA5]");
        // matches() needs the whole input to match, so only a single letter or a single character
        // in U+4E00 to U+9FA5 passes.
        boolean flag_a = pattern_a.matcher(s).matches();
        boolean flag_b = pattern_b.matcher(s).matches();
        if (flag_a || flag_b) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 得到字符串字节长度，（中文2字节，其它字符1字节）
     */
    public static int getCharLength(String text) {
        // For example, "中a1" gives 2 + 1 + 1 = 4; each UTF-16 unit outside the range counts as 1.
        int valueLength = 0;
        for (int i = 0; i < text.length(); i++) {
            // 获取一个字符
            String temp = text.substring(i, i + 1);
            // 判断是否为中文字符
            if (temp.matches("[\u4E00-\u9FA5]")) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }

    /**
     * 验证身份证格式
     */
    public static boolean isIdCard(String idCard) {
        // 正则表达式
        String pattern = "(\\d{14}[0-9X])|(\\d{17}[0-9X])";
        // Fifteen or eighteen characters, all digits except the last, which may also be an
        // uppercase X.
        Pattern idCardPattern = Pattern.compile(pattern);
        Matcher matcher = idCardPattern.matcher(idCard);
        if (matcher.matches()) {
            // Characters from the 7th on are read as yyyy, MM and dd (yy, MM and dd with a "19"
            // prefix for 15 characters) and joined as "yyyy/MM/dd". That date must not lie in the future.
            Pattern birthdayPattern = Pattern.compile(idCard.length() == 15
                    ? "\\d{6}(\\d{2})(\\d{2})(\\d{2}).*" : "\\d{6}(\\d{4})(\\d{2})(\\d{2}).*");
            Matcher birthdayMatcher = birthdayPattern.matcher(idCard);
            if (birthdayMatcher.find()) {
                // For the 15-character value 110105800101123, the groups are 80, 01 and 01, giving
                // "1980/01/01".
                StringBuffer birthday = new StringBuffer(idCard.length() == 15 ? "19" : "");
                for (int k = 1; k <= 3; k++) {
                    birthday.append(birthdayMatcher.group(k)).append("/");
                }
                // Drops the trailing slash left by the loop.
                birthday.delete(birthday.length() - 1, birthday.length());
                // Strict parsing also rejects impossible dates such as 1980/02/30.
                if (!isPastDate(birthday.toString()))
                    return false;
            } else {
                return false;
            }

            boolean specialOtherPartIdCard = true;
            if ((idCard.length() == 18)) { // 18位总和识别
                int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                // 加权因子
                char[] varifyCode = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
                // 验证位
                int sum = 0;
                for (int i = 0; i < (idCard.length() - 1); i++) {
                    // The format regex has already made the first 17 characters digits, so valueOf
                    // cannot throw here.
                    sum += Integer.valueOf(idCard.substring(i, i + 1)) * weight[i];
                }
                int modulus = sum % 11;
                // The remainder indexes the check table: a weighted sum of 167 leaves 2, so the
                // last character must be X.
                specialOtherPartIdCard = varifyCode[modulus] == idCard.charAt(idCard.length() - 1);
            }
            // 15-character IDs have no check character and pass once the birthday is valid.
            return specialOtherPartIdCard;
        }
        return false;
    }

    /**
     * 判断一个时间是否在当前时间之前(在正常时间格式)
     */
    public static boolean isPastDate(String datetime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        try {

            simpleDateFormat.setLenient(false); // 设置为非模糊模式
            Date endTime = simpleDateFormat.parse(datetime);
            // Today is formatted and parsed back to drop the time of day, so a date equal to today
            // counts as past.
            Date nowTime = simpleDateFormat.parse(simpleDateFormat.format(new Date()));
            if (endTime.getTime() <= nowTime.getTime()) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 是否合法的16进制颜色
     */
    public static boolean isHexColor(String hex) {
        if (StringUtils.isBlank(hex)) {
            return false;
        }
        // Exactly # plus six hex digits: #1A2B3C passes, while #FFF and #FF1A2B3C do not.
        return hex.matches("^#([0-9a-fA-F]{6})$");
    }
}
