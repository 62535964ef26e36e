/*
 * Parses strings to numbers without throwing: surrounding whitespace is trimmed, and null or
 * unparsable input gives a fallback value instead of an exception.
 */
package com.sylarix.module.util;

public class NumberUtils {

    /**
     * 转为int，不是整数时返回defaultValue
     */
    public static int toInt(int defaultValue, String value) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // " 42 " gives 42; "4.2", "abc" or a value outside the int range throws
            // NumberFormatException and gives defaultValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 转为double，不是数字时返回0
     */
    public static double toDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
