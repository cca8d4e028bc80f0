/*
 * Holds one refund record as public fields and is the base class that RejectDetails extends with
 * its log list. Amounts and counts such as refundAmount, goodsNum and commisRate are Strings,
 * while state fields such as refundState, goodsState and sellerState are ints. createTime is a
 * String here, unlike the long createTime used in other entities.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class RejectGoods implements Serializable{

    public String refundId;
    public String reasonInfo;
    public String sellerMessage;
    public String refundType;
    public String buyerMessage;
    public int goodsState;
    public String goodsName;
    public String orderSn;
    public String goodsId;
    public String refundSn;
    public int refundState;
    public String storeId;
    public String buyerId;
    public String reasonId;
    public String buyerName;
    public String createTime;
    public int orderLock;
    public String goodsNum;
    public String orderId;
    public String createTimeStr;
    public String refundAmount;
    public String orderGoodsId;
    public String returnType;
    public String goodsImage;
    public String commisRate;

    public int sellerState;
    public String expressId;
    public String orderGoodsType;
    public String storeName;
}
