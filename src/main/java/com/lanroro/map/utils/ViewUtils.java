/*
 * Collects every descendant of a root view that is an instance of the given class, searching
 * depth-first in child order. A root that is not a ViewGroup yields an empty list.
 */
package com.lanroro.map.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * View 工具
 */
public class ViewUtils {

    /**
     * 递归查找 root 下所有属于 clazz 类型的子 View（不含 root 本身）
     */
    public static <T> List<T> find(View root, Class<T> clazz) {
        List<T> result = new ArrayList<>();
        findChildren(root, clazz, result);
        return result;
    }

    private static <T> void findChildren(View view, Class<T> clazz, List<T> result) {
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (clazz.isInstance(child)) {
                // A matching view is still searched, so matches nested inside other matches are
                // returned too.
                result.add(clazz.cast(child));
            }
            findChildren(child, clazz, result);
        }
    }
}
