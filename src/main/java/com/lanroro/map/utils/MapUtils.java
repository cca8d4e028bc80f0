/*
 * Joins a map's non-null values with single spaces, in the map's own iteration order. A null map,
 * or one holding only null values, gives "".
 */
package com.lanroro.map.utils;

import java.util.Map;

/**
 * Map 工具
 */
public class MapUtils {

    /**
     * 把所有 value 用空格拼成一串，如规格 {"12":"红色","15":"XL"} -> "红色 XL"
     */
    public static String getValue(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        if (map == null) {
            return "";
        }
        for (String value : map.values()) {
            if (value == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(value);
        }
        return sb.toString();
    }
}
