/*
 * Static regular-expression checks for phone-number formats, plus a helper that colors a whole
 * string.
 */
package com.lanroro.map.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 文本工具
 */
public class TextUtil {

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNumber(String mobile) {
        // The pattern needs exactly 11 digits: a leading 1 and then a digit from 3 to 9.
        // "13812345678" passes and "12812345678" fails.
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 电话号码：固定电话（区号可带 -）或手机号
     */
    public static boolean isTelephoneNumber(String tel) {
        if (TextUtils.isEmpty(tel)) {
            return false;
        }
        // A landline is an optional 3- or 4-digit prefix starting with 0, an optional hyphen, then
        // 7 or 8 digits, as in "010-12345678". Anything else is tried as a mobile number.
        return tel.matches("^(0\\d{2,3}-?)?\\d{7,8}$") || isMobileNumber(tel);
    }

    /**
     * 整段文字设为指定颜色
     */
    public static CharSequence getSpannableString(String text, int color) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
