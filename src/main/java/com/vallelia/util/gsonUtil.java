/*
 * Holds one Gson in an eagerly built singleton so every caller shares it; Gson itself is
 * thread-safe.
 */
package com.vallelia.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class gsonUtil {
    private static final gsonUtil instance = new gsonUtil();
    private final Gson gson = new Gson();

    public static gsonUtil getInstance() {
        return instance;
    }

    public <T> T json2Bean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Takes a Type, not a Class, so generic targets such as lists keep their element type.
     */
    public <T> T json2List(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
