/*
 * Serializable goods-exchange record that links the order, the order goods line, the buyer, the
 * seller side and the store. Creation time comes as a long with a formatted string alongside.
 * States, goods number, order lock and goods type are ints; ids and messages are strings.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class ChangeGoods implements Serializable{

    public String barterId;
    public String barterSn;
    public String buyerExpressId;
    public String buyerId;
    public String buyerMessage;
    public String buyerName;
    public long createTime;
    public String createTimeStr;
    public String goodsId;
    public String goodsImage;
    public String goodsName;
    public int goodsNum;
    public int goodsState;
    public String orderGoodsId;
    public int orderGoodsType;
    public String orderId;
    public int orderLock;
    public String orderSn;
    public String picInfo;
    public String reasonId;
    public String reasonInfo;
    public String sellerExpressId;
    public String sellerMessage;
    public int sellerState;
    public String storeId;
    public String storeName;
}
