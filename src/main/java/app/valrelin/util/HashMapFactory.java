/*
 * Returns a new empty HashMap keyed by String, with String or Object values, on each call.
 */
package app.valrelin.util;

import java.util.HashMap;

public class HashMapFactory {

    public static HashMap<String,String> newStringMap() {
        return new HashMap<String,String>();
    }

    public static HashMap<String, Object> newObjectMap() {
        return new HashMap<String, Object>();
    }
}
