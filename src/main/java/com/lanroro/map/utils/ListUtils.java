/*
 * Collection helpers: a null-or-empty test, comma joining of strings, and removal of duplicates in
 * place while keeping order.
 */
package com.lanroro.map.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 集合工具
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 用逗号拼接，如 [1,2,3] -> "1,2,3"
     */
    public static String join(List<String> list) {
        // A null or empty list gives "". A null element is appended as the text "null".
        if (isEmpty(list)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * 去重（保持原顺序），直接修改传入的列表并返回它
     */
    public static <T> List<T> distinctList(List<T> list) {
        if (isEmpty(list)) {
            return list;
        }
        // LinkedHashSet keeps the first occurrence of each equal element in order, so [a,b,a,c]
        // becomes [a,b,c]. The list is then refilled, so it must be modifiable.
        List<T> distinct = new ArrayList<>(new LinkedHashSet<>(list));
        list.clear();
        list.addAll(distinct);
        return list;
    }
}
