/*
 * Picks a display string by falling back through candidates. firstNonEmpty returns the first
 * non-empty of three values, or "" when all three are empty. getGuiderName tries the current
 * guider's nick, then real name, then mobile.
 */
package app.valrelin.presenter;

import app.valrelin.core.AppSettings;

import com.sylarix.androidframe.common.text.StringUtils;

/**
 * 用于获取导购名称
 */
public class GuiderNameHelper {

    /**
     * 获取第一个非空字符串
     *
     * @param first  第一个字符串
     * @param second 第二个字符串
     * @param third  第三个字符串
     */
    public static String firstNonEmpty(String first, String second, String third) {
        // The first argument is kept when non-empty. For example, ("", "", "b") returns "b" and
        // ("", null, "") returns "".
        String nonEmpty = first;
        if (StringUtils.isEmpty(nonEmpty)) {
            if (!StringUtils.isEmpty(second)) {
                nonEmpty = second;
            } else if (!StringUtils.isEmpty(third)) {
                nonEmpty = third;
            } else {
                nonEmpty = "";
            }
        }
        return nonEmpty;
    }

    public static String getGuiderName() {
        // Unlike firstNonEmpty there is no "" fallback: the mobile is returned even if it is empty
        // or null, and currentGuider must be non-null.
        return !StringUtils.isEmpty(AppSettings.currentGuider.getGuiderNick()) ? AppSettings.currentGuider.getGuiderNick() :
                !StringUtils.isEmpty(AppSettings.currentGuider.getGuiderRealName()) ? AppSettings.currentGuider.getGuiderRealName() : AppSettings.currentGuider.getMobile();
    }
}
