/*
 * Rounds a double half-up to scale decimals. Going through Double.toString makes 2.675 round to
 * 2.68 instead of following its binary value.
 */
package com.lanroro.map.utils;

import java.math.BigDecimal;

/**
 * 数字工具
 */
public class AppNumberUtil {

    /**
     * 四舍五入保留 scale 位小数
     */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
