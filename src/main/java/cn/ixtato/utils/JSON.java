/*
 * Every parse goes through one shared Gson, in which all eight int, long, float and double types,
 * boxed or primitive, are read by LenientNumber. It trims the JSON value's text, parses it as a
 * BigDecimal and then narrows it to the registered type. gson() hands out the same instance, so
 * callers get the same number rules as parseObject.
 */
package cn.ixtato.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 * JSON text to beans, over Gson. Like the fastjson API it mirrors, numbers given as text are
 * read ("12" into an int) and empty text reads as 0. Null or empty input gives null.
 */
public class JSON {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(int.class, new LenientNumber(int.class))
            .registerTypeAdapter(Integer.class, new LenientNumber(int.class))
            .registerTypeAdapter(long.class, new LenientNumber(long.class))
            .registerTypeAdapter(Long.class, new LenientNumber(long.class))
            .registerTypeAdapter(double.class, new LenientNumber(double.class))
            .registerTypeAdapter(Double.class, new LenientNumber(double.class))
            .registerTypeAdapter(float.class, new LenientNumber(float.class))
            .registerTypeAdapter(Float.class, new LenientNumber(float.class))
            .create();

    public static <T> T parseObject(String text, Class<T> clazz) {
        if (text == null || text.length() == 0) {
            return null;
        }
        return GSON.fromJson(text, clazz);
    }

    /**
     * The shared Gson of the app's JSON reading.
     */
    public static Gson gson() {
        return GSON;
    }

    private static final class LenientNumber implements JsonDeserializer<Number> {
        private final Class<?> type;

        LenientNumber(Class<?> type) {
            this.type = type;
        }

        @Override
        public Number deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // Objects and arrays fail here instead of being coerced.
            if (!json.isJsonPrimitive()) {
                throw new JsonParseException("not a number: " + json);
            }
            // getAsString gives a number's own text, so 12 and "12" take the same path, and
            // trimming makes " 7 " read as 7.
            String text = json.getAsString().trim();
            BigDecimal value;
            try {
                value = text.length() == 0 ? BigDecimal.ZERO : new BigDecimal(text);
            } catch (NumberFormatException e) {
                throw new JsonParseException("not a number: " + text, e);
            }
            if (type == int.class) {
                // intValue and longValue drop any fraction, so "3.9" gives 3.
                return value.intValue();
            } else if (type == long.class) {
                return value.longValue();
            } else if (type == float.class) {
                return value.floatValue();
            }
            // Only the double registration reaches here.
            return value.doubleValue();
        }
    }
}
