/*
 * One entry in ShopPointsLog's list. Every field is a String, including points, so numbers must be
 * parsed before arithmetic.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class ShopPointsLogsList implements Serializable {

    public String type;
    public String memberid;
    public String createTimeStr;
    public String desc;
    public String adminid;
    public String stage;
    public String points;
    public String membername;
    public String adminname;
}
