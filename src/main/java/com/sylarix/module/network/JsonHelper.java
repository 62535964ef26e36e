/*
 * Converts beans, and lists of beans, to and from JSON text with either Gson or fastjson, chosen
 * per instance by jsonType. Every method branches on that one field, so setJsonType must run
 * before any conversion that should use fastjson; Gson is the default.
 */
package com.sylarix.module.network;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/***
 * 一个简单的Json解析器
 */
public class JsonHelper<T> {

    public static final int TYPE_GSON = 0;
    public static final int TYPE_FAST_JSON = 1;

    Gson gson = new Gson();
    private int jsonType = TYPE_GSON;

    public JsonHelper() {
    }

    public void setJsonType(int jsonType) {
        // Any other value is rejected, so the else branches below always mean fastjson.
        if (jsonType == TYPE_GSON || jsonType == TYPE_FAST_JSON) {
            this.jsonType = jsonType;
        } else {
            throw new IllegalArgumentException("jsonType should be PARSER_TYPE_GSON or PARSER_TYPE_FAST_JSON");
        }
    }

    /**
     * bean->Json
     *
     * @param o
     * @return
     */
    public String toJson(T o) {
        if (jsonType == TYPE_GSON) {
            return gson.toJson(o);
        } else {
            return JSONObject.toJSONString(o);
        }
    }

    /**
     * Json->bean
     */
    public T fromJson(String json, Class<? extends T> type) {
        if (jsonType == TYPE_GSON) {
            return gson.fromJson(json, type);
        } else {
            return JSONObject.parseObject(json, type);
        }
    }

    /**
     * beanList->Json
     */
    public String toJsonList(List<T> list) {
        if (jsonType == TYPE_GSON) {
            return gson.toJson(list, new TypeToken<List<T>>() {
            }.getType());
        } else {
            return JSONObject.toJSONString(list);
        }
    }

    /**
     * Json->beanList
     */
    public List<T> fromJsonList(String jsonString, Class<? extends T> type) {
        if (jsonType == TYPE_GSON) {
            // Each element is parsed against the given class, because T is erased at runtime and a
            // TypeToken of List<T> cannot name the element type.
            List<T> list = new ArrayList<>();
            JsonParser parser = new JsonParser();
            // getAsJsonArray throws if the text is not a JSON array, for example an object or a
            // primitive.
            JsonArray jsonArray = parser.parse(jsonString).getAsJsonArray();
            for (JsonElement jsonElement : jsonArray) {
                list.add(gson.fromJson(jsonElement, type));
            }
            return list;
        } else {
            // Unchecked cast through the raw List type, since parseArray returns a list typed by
            // the class argument.
            return (List<T>) (List) JSONArray.parseArray(jsonString, type);
        }
    }
}
