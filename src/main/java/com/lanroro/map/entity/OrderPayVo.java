package com.lanroro.map.entity;

import java.io.Serializable;

/**
 * The amounts and paySn all arrive as strings.
 */
public class OrderPayVo implements Serializable {
    public String orderTotalPrice;

    public String orderId;
    public String payAmount;
    public String paySn;
}
