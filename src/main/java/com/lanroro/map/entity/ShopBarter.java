/*
 * Serializable exchange record linking an order, its order line and the goods, with the quantity,
 * the buyer message, a numeric seller status and the creation time text.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

/**
 * 换货记录
 */
public class ShopBarter implements Serializable {

    public String barterId;
    public String barterSn;
    public String orderId;
    public String orderSn;
    public String orderGoodsId;
    public String goodsId;
    public String goodsName;
    public int goodsNum;
    public String buyerMessage;
    public int sellerState;
    public String createTimeStr;
}
