package cn.ixtato.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson conversions and presence checks on org.json objects.
 */
public class JsonUtils {
    private static final Gson GSON = JSON.gson();

    public static <T> T toBean(Class<T> clazz, String json) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * A JSON array as a list, from the array class of its element type (Bean[].class).
     */
    public static <T> List<T> getList(Class<T[]> clazz, String json) {
        T[] array = GSON.fromJson(json, clazz);
        return array == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(array));
    }

    /**
     * True when json has key with a value that is neither null nor empty text.
     */
    public static boolean isJsonDataEffective(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return false;
        }
        return json.optString(key).length() > 0;
    }

    /**
     * True when json has key holding a non-empty array.
     */
    public static boolean isJsonArrayDataEffective(JSONObject json, String key) {
        if (json == null || !json.has(key)) {
            return false;
        }
        JSONArray array = json.optJSONArray(key);
        return array != null && array.length() > 0;
    }
}
