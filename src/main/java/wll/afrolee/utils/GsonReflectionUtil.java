/*
 * Holds one Gson instance, created on first use by the holder class, and turns any object into a
 * string map by serialising it to JSON and parsing that JSON back.
 */
package wll.afrolee.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class GsonReflectionUtil {

    private Gson gson;

    public static GsonReflectionUtil getInstance() {
        return ReflectionHolder.instance;
    }

    private GsonReflectionUtil() {
        gson = new Gson();
    }

    public Gson getGson() {
        return gson;
    }

    /**
     * Field names become the map keys; a default Gson leaves null fields out of the JSON, so they
     * are missing from the map.
     */
    public Map<String, String> fromObj(Object obj) {
        String json = gson.toJson(obj);
        return gson.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    /**
     * Holder idiom: the JVM initialises this class only on the first getInstance call, and class
     * loading makes that one-time creation thread-safe.
     */
    private static class ReflectionHolder {
        private static GsonReflectionUtil instance = new GsonReflectionUtil();
    }
}
