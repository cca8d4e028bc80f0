/*
 * Thin wrappers around one shared Gson instance, for turning objects into JSON and back into a
 * given class.
 */
package com.lanroro.map.utils;

import com.google.gson.Gson;

/**
 * Gson 序列化 / 反序列化
 */
public class GsonUtil {

    private static final Gson gson = new Gson();

    public static String ser(Object obj) {
        return gson.toJson(obj);
    }

    public static <T> T deser(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
