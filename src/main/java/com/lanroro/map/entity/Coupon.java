/*
 * One coupon entry that links a coupon source and activity to its ShopActivity and its limit
 * rules.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class Coupon implements Serializable {

    public String id;
    public String couponSource;
    public String activityId;
    public String description;
    public int priority;
    public int limitType;
    public String limitWhere;
    public ShopActivity shopActivity;

}
