/*
 * Static front for the Logger library. Each level has a tagged form, which sets a one-time tag
 * through Logger.t, and an untagged form. The JSON helpers strip escaping and then log at debug
 * level. logObject serializes any object with fastjson and logs it at error level.
 */
package com.sylarix.module.network;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

public class LogUtils {

    public static void verbose(String tag, String message) {
        Logger.t(tag).v(message);
    }

    public static void verbose(String message) {
        Logger.v(message);
    }

    public static void debug(String tag, String message) {
        Logger.t(tag).d(message);
    }

    public static void debug(String message) {
        Logger.d(message);
    }

    public static void info(String tag, String message) {
        Logger.t(tag).i(message);
    }

    public static void info(String message) {
        Logger.i(message);
    }

    public static void warn(String tag, String message) {
        Logger.t(tag).w(message);
    }

    public static void warn(String message) {
        Logger.w(message);
    }

    public static void error(String tag, String message) {
        Logger.t(tag).e(message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Logger.t(tag).e(throwable, message);
    }

    public static void error(String message) {
        Logger.e(message);
    }

    public static void error(String message, Throwable throwable) {
        Logger.e(throwable, message);
    }

    public static void logJson(String tag, String jsonString) {
        debug(tag, unescape(jsonString));
    }

    /**
     * Only two escapes are undone: \" becomes a quote and \/ becomes a slash, so a\/b turns into
     * a/b. A null input throws.
     */
    public static String unescape(String json) {
        String string = json.replace("\\\"", "\"");
        string = string.replace("\\/", "/");
        return string;
    }

    public static void logEscapedJson(String jsonString) {
        debug(unescape(jsonString));
    }

    public static void logXml(String tag, String xml) {
        Logger.t(tag).xml(xml);
    }

    public static void logXml(String xml) {
        Logger.xml(xml);
    }

    public static void clear() {
        Logger.clear();
    }

    /**
     * Uses Logger's error level, not debug, whatever the object.
     */
    public static void logObject(Object object) {
        Logger.e(JSON.toJSONString(object));
    }
}
