/*
 * Pulls the first decimal number out of a text, for reading amounts.
 */
package com.sylarix.module.util;

/**
 * 金额文字处理
 */
public class CurrencyUtils {

    /**
     * 取出文字中的金额数字，如"满100.5元可用"得到100.5；没有数字时为0
     */
    public static double parseNumber(String text) {
        if (text == null) {
            return 0;
        }
        StringBuilder number = new StringBuilder();
        boolean started = false;
        for (char c : text.toCharArray()) {
            // A dot is taken only after a digit and only once, so ".5" yields 5 and "1.2.3" stops
            // at 1.2.
            if ((c >= '0' && c <= '9') || (c == '.' && started && number.indexOf(".") < 0)) {
                number.append(c);
                started = true;
            } else if (started) {
                break;
            }
        }
        try {
            // A trailing dot, as in "100.", still parses to 100.0; anything parseDouble rejects
            // gives 0.
            return number.length() == 0 ? 0 : Double.parseDouble(number.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
