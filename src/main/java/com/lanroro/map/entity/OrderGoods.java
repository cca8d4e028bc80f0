/*
 * One goods line within an order, with its price, quantity, spec and review and after-sale states.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class OrderGoods implements Serializable {
    public String recId;//recid
    public String orderId;
    public String goodsId;//商品id
    public String goodsName;//商品名称
    /**
     * goodsPrice is the unit price and goodsPayPrice is what was actually paid; both are strings.
     */
    public String goodsPrice;//商品单价
    public String goodsPayPrice;//商品实际支付价格
    public String goodsImage;
    public int goodsNum;
    public String storeId;
    public int isDel;
    public String specId;
    public String specInfo;
    public int evaluationStatus;//评论状态 0未评论.1评论
    /**
     * Per its comment, 0 means no service requested, 1 under review, 2 reviewed and -1 rejected.
     */
    public int isCustomer;//：申请服务“0”,正在审核中“1”,审核后“2”,申请未通过“-1”

    /**
     * Plain assignment with no range check, e.g. after a review is posted.
     */
    public void setEvaluationStatus(int evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

}
