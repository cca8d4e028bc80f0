/*
 * Stores objects and string lists as JSON strings in one private SharedPreferences file named
 * "preference", under keys the caller chooses. Writes use apply, so they are committed to disk in
 * the background, while reads in this process see the new value at once. Objects and lists share
 * one key space, so reusing a key overwrites the earlier value.
 */
package com.lanroro.map.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanroro.map.MyApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 json 形式把对象、字符串列表存入 SharedPreferences
 */
public class PreferenceUtil {

    private static final Gson gson = new Gson();

    /**
     * Looked up on every call through the application instance, so MyApp.instance must be set
     * before any call.
     */
    private static SharedPreferences getSp() {
        return MyApp.instance.getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    /**
     * 保存对象
     */
    public static void save(Object obj, String key) {
        getSp().edit().putString(key, gson.toJson(obj)).apply();
    }

    /**
     * 读取对象，没有时返回 null
     */
    public static <T> T find(String key, Class<T> clazz) {
        String json = getSp().getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // If the stored JSON does not fit clazz, Gson throws a JsonSyntaxException instead of
        // returning null.
        return gson.fromJson(json, clazz);
    }

    /**
     * 保存字符串列表（如搜索历史）
     */
    public static void saveList(List<String> list, String key) {
        getSp().edit().putString(key, gson.toJson(list)).apply();
    }

    /**
     * 读取字符串列表，没有时返回空列表
     */
    public static List<String> getList(String key) {
        String json = getSp().getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<String> list = gson.fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        // Saving a null list stores "null", which Gson reads back as null; that case also becomes
        // an empty list here.
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * 删除列表
     */
    public static void deleteList(String key) {
        // Removes any value under the key, including an object saved with save().
        getSp().edit().remove(key).apply();
    }
}
