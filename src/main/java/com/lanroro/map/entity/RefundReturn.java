/*
 * Serializable refund record tied to an order and an order line by ids and serial numbers. The
 * amount is kept as a string and the state as a numeric code.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

/**
 * 退款申请记录
 */
public class RefundReturn implements Serializable {

    public String refundId;
    public String refundSn;
    public String orderId;
    public String orderSn;
    public String orderGoodsId;
    public String refundAmount;
    public String buyerMessage;
    public int refundState;
    public String createTimeStr;
}
