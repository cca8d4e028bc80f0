/*
 * Maps a full pinyin string to the index label shown for it in a city list.
 */
package com.lanroro.map.citypicker.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {

    /**
     * 获取首字母
     *
     * @param pinyin 汉字对应的全拼
     * @return 拼音首字母
     */
    public static String getFirstLetter(String pinyin) {
        if (TextUtils.isEmpty(pinyin)) {
            return "定位";
        } else {
            // Only the first character matters. A letter is uppercased, e.g. "beijing" gives "B".
            // "1" gives 热门. "0", any other character or empty input gives 定位.
            String c = pinyin.substring(0, 1);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(c).matches()) {
                return c.toUpperCase();
            } else {
                if ("0".equals(c)) {
                    return "定位";
                } else if ("1".equals(c)) {
                    return "热门";
                } else {
                    return "定位";
                }
            }
        }
    }

}
