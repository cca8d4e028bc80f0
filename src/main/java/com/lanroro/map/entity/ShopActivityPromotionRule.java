/*
 * One promotion rule tied to an activity, holding its ShopActivity object. Its Integer fields may
 * be null and need checks before unboxing.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class ShopActivityPromotionRule  implements Serializable {

    public String id;
    public String activityId;
    public Integer limitType;
    public String description;
    public String limitWhere;
    public Integer priority;
    public Integer isGet;
    public String couponSource;
    public ShopActivity shopActivity;
}
