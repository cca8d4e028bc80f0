/*
 * Reads a whole text file from the app's assets into a UTF-8 string. It returns "" on any IO
 * failure and always closes the asset stream.
 */
package com.lanroro.map.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 设置相关工具
 */
public class SettingUtils {

    /**
     * 读取 assets 下的文本文件，失败时返回 ""
     */
    public static String getFromAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // Copies in 4 KB chunks until read returns -1, so the whole file is buffered in memory
            // before decoding.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // Decoding once at the end keeps multibyte UTF-8 characters intact even when they
            // cross a chunk boundary.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    // A failure while closing is ignored, because by then the content has been
                    // read or the error has been handled.
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
