package app.valrelin.center;

import java.text.DecimalFormat;

/**
 * 价格格式化
 */
public class PriceFormatter {

    /**
     * 价格格式化为 #.00 格式
     * @param value 数值
     * @return 格式化后的价格字符串，value 为 null 时返回空串
     */
    public static String formatPrice(Object value) {
        // For example, 3 becomes "3.00" and 0.5 becomes ".50", with no leading zero. A text such as
        // the server's "520.00" is read as a number first.
        return value != null ? new DecimalFormat("#.00").format(value instanceof String ? new java.math.BigDecimal((String) value) : value) : "";
    }
}
