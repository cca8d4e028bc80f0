/*
 * Reports whether a file or directory exists at a path. A null or empty path counts as absent
 * without touching the file system.
 */
package com.lanroro.map.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 文件是否存在
     */
    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
