/*
 * One coupon count record. Unlike in ShopActivityMemberCoupon, isUser here is a primitive int that
 * defaults to 0.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class StoreCouponCount  implements Serializable {
    public String id ;
    public int isUser ;
    public String memberiD ;
    public String activityRuleId ;
    public String activityId ;
    public ShopActivityPromotionRule shopActivityPromotionRule ;
}
