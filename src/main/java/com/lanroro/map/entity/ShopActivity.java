/*
 * Holds one store activity as public fields, with a nested ShopActivityMembership. Most numeric
 * fields are boxed Integers that may be null, so unboxing them needs a null check first. orderBy
 * is a primitive int that defaults to 0.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class ShopActivity implements Serializable {

    public String id;
    public String activityName;
    public String activityClass;
    public Integer activityType;
    public String description;
    public Integer promotionType;
    /**
     * endTime and endTimeStr are independent strings; nothing here derives one from the other.
     */
    public String endTime;
    public Integer priority;
    public Integer isCoexist;
    public Integer activityStatus;
    public String storeId;
    public String storeName;
    public Integer auditStatus;
    public Integer isGet;
    public Integer isAutoStartActivity;
    public String activityPicture;
    public Integer limitStore;
    public Integer goodsType;
    public Integer isRestriction;
    public Integer restrictionNum;
    public String limitWhere;
    public String createTimeStr;
    public String updateTimeStr;
    public String membershipId;

    public String endTimeStr;

    public int orderBy=0;
    public ShopActivityMembership shopActivityMembership;

}
