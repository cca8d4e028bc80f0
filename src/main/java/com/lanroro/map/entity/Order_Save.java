/*
 * Serializable result of submitting an order, holding the payment serial number read through
 * getPaySn.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

/**
 * 提交订单后返回的订单，paySn 为支付单号
 */
public class Order_Save implements Serializable {

    public String paySn;

    public String getPaySn() {
        return paySn;
    }
}
