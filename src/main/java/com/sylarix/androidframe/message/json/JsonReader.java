/*
 * Declares a read API over one JSON source: named getters for int, long, double and string that
 * may throw, a validity check, text and org.json views, and parsing into M.
 */
package com.sylarix.androidframe.message.json;

import java.util.List;

import org.json.JSONObject;

public interface JsonReader<M> {
    int getInt(String name) throws Exception;

    /**
     * 获取Json文本代表的List
     */
    List<M> parseList(String name, Class<M> tClass) throws Exception;

    boolean isValid();

    /**
     * 获取双精度类型值
     *
     * @param name 属性名
     */
    double getDouble(String name) throws Exception;

    String getString(String name) throws Exception;

    String getRawJson();

    String toJsonString();

    JSONObject toJsonObject();

    long getLong(String name) throws Exception;

    String getSource();

    M parseObject(Class<M> tClass);

}
