/*
 * Formats a distance in meters as whole meters below 1000 and as kilometres with one decimal
 * otherwise, with a string overload that falls back to the input text.
 */
package com.sylarix.businessframe.common.location;

import java.text.DecimalFormat;

/**
 * 距离显示
 */
public class DistanceUtil {

    /**
     * 单位为米：不到1000米显示如"520m"，否则显示如"1.5km"
     */
    public static String formatDistance(double meters) {
        if (meters < 1000) {
            // Truncates rather than rounds, so 999.9 shows as 999m.
            return (int) meters + "m";
        }
        // 1500 gives 1.5km; DecimalFormat rounds half-even by default.
        return new DecimalFormat("0.0").format(meters / 1000) + "km";
    }

    /**
     * 距离文字不是数字时原样返回
     */
    public static String formatDistance(String meters) {
        try {
            return formatDistance(Double.parseDouble(meters));
        } catch (NumberFormatException | NullPointerException e) {
            // Null input gives an empty string.
            return meters == null ? "" : meters;
        }
    }
}
