/*
 * Lenient org.json helpers: unparsable object input is treated as an empty object, so lookups fall
 * back to optString's empty string and optInt's 0 instead of throwing.
 */
package com.brireren.sdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public static String getStringValue(String json, String key) {
        return parse(json).optString(key);
    }

    public static int getIntValue(String json, String key) {
        return parse(json).optInt(key);
    }

    /**
     * Returns null, not an empty list, when the input is not a JSON array; non-string elements
     * become their string form.
     */
    public static List<String> getJSONArrayToStringList(String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }
}
