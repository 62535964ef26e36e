/*
 * Parses and serializes JSON through one shared Gson, and builds subscribe and unsubscribe
 * messages with org.json. The Gson lives in GsonHolder and is created the first time any parse or
 * serialize method calls gson(). Each message builder returns an empty string instead of throwing
 * when building the JSON fails.
 */
package app.valrelin.util;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {


    /**
     * The JVM initializes the holder class on its first access and runs that only once, even with
     * concurrent callers, so the Gson is built lazily and a single time.
     */
    private static Gson gson() {
        return JsonUtils.GsonHolder.gson;
    }

    public static <T> T fromJsonClass(String json, Class<T> clazz) throws JsonIOException, JsonSyntaxException {
        // Gson returns null for a null or empty json string rather than throwing.
        return gson().fromJson(json, clazz);
    }

    public static <T> T fromJsonType(String json, Type type) {
        return gson().fromJson(json, type);
    }

    public static <T> T fromJsonReader(JsonReader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return gson().fromJson(reader, type);
    }

    public static <T> T fromReaderClass(Reader reader, Class<T> clazz) throws JsonSyntaxException, JsonIOException {
        return gson().fromJson(reader, clazz);
    }

    public static <T> T fromReaderType(Reader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return gson().fromJson(reader, type);
    }

    public static String toJson(Object src) {
        return gson().toJson(src);
    }

    public static String toJsonWithType(Object src, Type typeOfSrc) {
        return gson().toJson(src, typeOfSrc);
    }

    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    /**
     * Produces an object whose data holds type and pair and whose action is "sub". The type is a
     * fixed list with binSize appended, so binSize "1min" gives type "depth,trade,kline_1min". Any
     * exception is printed and "" is returned.
     */
    public static String buildSubscribeMessage(String pair, String binSize) {
        String message = "";
        try {
            JSONObject root = new JSONObject();

            JSONObject data = new JSONObject();
            data.put("type", "depth,trade,kline_" + binSize);
            // With a null pair, JSONObject.put removes the key, so the message has no pair field.
            data.put("pair", pair);

            root.put("data", data);
            root.put("action", "sub");

            message = root.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }
    /**
     * Has the same shape with action "unsub", but type is taken as given rather than built from a
     * bin size. Only JSONException is caught, and on it "" is returned.
     */
    public static String buildUnsubscribeMessage(String pair, String type) {
        String message = "";
        try {
            JSONObject root = new JSONObject();

            JSONObject data = new JSONObject();
            data.put("type", type);
            data.put("pair", pair);

            root.put("data", data);
            root.put("action", "unsub");

            message = root.toString();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

}
