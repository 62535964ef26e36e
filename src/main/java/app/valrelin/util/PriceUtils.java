/*
 * Divides a numeric price string by 100 to two decimals with rounding mode 4, ROUND_HALF_UP: 12345
 * gives 123.45, while empty or zero gives 0.
 */
package app.valrelin.util;

import android.text.TextUtils;

import java.math.BigDecimal;

public class PriceUtils {
    public PriceUtils() {
    }

    public static String formatYuan(String price) {
        return TextUtils.isEmpty(price) || Double.parseDouble(price) == 0.0D ? "0" : String.valueOf((new BigDecimal(price)).divide(new BigDecimal(100), 2, 4));
    }
}
