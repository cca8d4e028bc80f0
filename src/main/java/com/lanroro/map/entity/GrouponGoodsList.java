/*
 * One group-buy offer, tying an activity to its goods, store, prices and time window.
 */
package com.lanroro.map.entity;

public class GrouponGoodsList{
    public String activityName;
    public String acvtivityId;
    public int auditStatus;//拼团参加人数
    public String objectId;
    public String objectType;
    /**
     * The window is held both as raw longs and as the preformatted startTimeStr and endTimeStr.
     */
    public long startTime;
    public long endTime;
    public String startTimeStr;
    public String endTimeStr;
    /**
     * price is the group price, and goodsStorePrice and specGoodsPrice are the regular prices; all
     * are strings.
     */
    public String price;
    public String goodsImage;
    public String goodsName;
    public String goodsStorePrice;
    public String storeName;
    public String goodsId;
    public String specGoodsPrice;
    public String goodsSpecId;
    public String storeId;
    public int limitStore;//拼团数量
    public int salenum;
}
