/*
 * Converts single objects and lists of T to and from JSON text, using either Gson or fastjson.
 * parserType picks the backend and defaults to Gson. Each method branches on it at call time, so
 * setParserType affects every later call on this instance.
 */
package com.sylarix.androidframe.message.json;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class JsonConverter<T> {

    Gson gson;
    private int parserType;

    public static final int PARSER_TYPE_GSON = 0;
    public static final int PARSER_TYPE_FAST_JSON = 1;

    public JsonConverter() {
        gson = new Gson();
        parserType = PARSER_TYPE_GSON;
    }


    public void setParserType(int jsonType) {
        // Any other value, for example 2, throws and leaves the current parser unchanged.
        if (jsonType != PARSER_TYPE_GSON && jsonType != PARSER_TYPE_FAST_JSON) {
            throw new IllegalArgumentException("jsonType should be PARSER_TYPE_GSON or PARSER_TYPE_FAST_JSON");
        }
        this.parserType = jsonType;
    }

    public String toJson(T object) {
        String json;
        if (parserType == PARSER_TYPE_GSON) {
            json = gson.toJson(object);
        } else {
            json = JSONObject.toJSONString(object);
        }
        return json;
    }

    public T fromJson(String json, Class<? extends T> tClass) {
        T object;
        if (parserType == PARSER_TYPE_GSON) {
            object = gson.fromJson(json, tClass);
        } else {
            object = JSONObject.parseObject(json, tClass);
        }
        return object;
    }

    public String toJsonList(List<T> datas) {
        String json;
        if (parserType == PARSER_TYPE_GSON) {
            // Gson is given a declared List type from an anonymous TypeToken, while fastjson
            // serializes by the runtime objects.
            json = gson.toJson(datas, new TypeToken<List<T>>() {
            }.getType());
        } else {
            json = JSONObject.toJSONString(datas);
        }
        return json;
    }

    public List<T> fromJsonList(String json, Class<? extends T> tClass) {
        List<T> list;
        if (parserType == PARSER_TYPE_GSON) {
            list = new ArrayList<>();
            JsonParser parser = new JsonParser();
            // Gson throws IllegalStateException if the root of the text is not an array; otherwise
            // each element is decoded to tClass in order.
            JsonArray Array = parser.parse(json).getAsJsonArray();

            for (JsonElement element : Array) {

                T t = gson.fromJson(element, tClass);

                list.add(t);
            }
        } else {
            // fastjson returns a list typed by tClass, which is cast to List<T> without a check.
            list = (List<T>) JSONArray.parseArray(json, tClass);
        }
        return list;
    }
}
