/*
 * One goods consultation (question) row, tying the asker, the goods and the store together; times
 * come as raw longs and as display strings.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class Consult implements Serializable{
    public String consultContent;//内容
    public String consultId;//id
    public String cmemberName;//购胃名称
    public String cgoodsName;//商品名称
    public String createTimeStr;
    public String memberId;
    public String memberImg;
    public String goodsId;
    public long createTime;
    /**
     * consultAddtime pairs with consultAddtimeStr the same way createTime pairs with
     * createTimeStr.
     */
    public long consultAddtime;
    public String consultAddtimeStr;
    public boolean isanonymous;//匿名
    public String storeId;
    public String storeName;
}
