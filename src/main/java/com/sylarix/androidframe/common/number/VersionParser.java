package com.sylarix.androidframe.common.number;

/**
 * 服务端数值多以字符串下发：解析失败或为空时返回默认值，不抛异常
 */
public class VersionParser {

    /**
     * "12"、"12.0" 都得 12；空或非数字得 0
     */
    public static int toInt(String value) {
        return toIntOrDefault(0, value);
    }

    public static int parseInt(String value) {
        return toInt(value);
    }

    public static int parse(String value) {
        return toInt(value);
    }

    /**
     * Tries an exact int first, then a double truncated toward zero: "12.9" gives 12, "-3.7" gives
     * -3 and "1e3" gives 1000. Doubles beyond the int range clamp to Integer.MAX_VALUE or
     * MIN_VALUE, and "NaN" gives 0.
     */
    public static int toIntOrDefault(int defaultValue, String value) {
        if (value == null) {
            return defaultValue;
        }
        String text = value.trim();
        if (text.length() == 0) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    public static int parseIntOrDefault(int defaultValue, String value) {
        return toIntOrDefault(defaultValue, value);
    }

    /**
     * 空或非数字得 0
     */
    public static double toDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // An empty string after trimming also throws inside parseDouble, so it yields 0.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double parseDouble(String value) {
        return toDouble(value);
    }

    public static double parsePrice(String value) {
        return toDouble(value);
    }

    /**
     * 版本号取主版本：去掉首尾空白后取第一个 "." 之前的数字，如 "12.5" 得 12；空或非数字得 0
     */
    public static long parseVersion(String version) {
        if (version == null) {
            return 0;
        }
        String text = version.trim();
        // Only the part before the first dot counts: "2.10.3" gives 2, ".5" leaves an empty string
        // and gives 0, and "v2.1" gives 0 because of the letter.
        int dot = text.indexOf('.');
        if (dot >= 0) {
            text = text.substring(0, dot);
        }
        try {
            // Parsed as a long, so a major number past the int range still parses.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
