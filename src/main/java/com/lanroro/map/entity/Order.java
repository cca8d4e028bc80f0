package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Almost every field is a String, including amounts, states and times. Parse amounts before
 * summing them, and compare codes with equals.
 */
public class Order implements Serializable {

    /**
     * paymentName : 提货付款
     * shippingExpressId : 1
     * evaluationTime : 0
     * orderAmount : 6.39
     * shippingExpressCode : 170261496564
     * orderId : 534d167900b34b83806eb05929b56cf0
     * evaluationStatus : 0
     * addTime : 1496462659000
     * shippingCode : 342371813300198
     * refundState : 0
     * shippingName : 圆通快递
     * paymentCode : pickup
     * orderFrom :
     * bundlingId : 0
     * voucherId : 0
     * paySn : pay17160305915
     * orderState : 50
     * promoPrice : 0.00
     * buyerEmail :
     * orderType : 0
     * predepositAmount : 0
     * buyerName :
     * bundlingExplain :
     * deliverExplain :
     * returnNum : 0
     * outPaymentCode : BALANCE
     */

    public String paymentName;
    public String shippingExpressId;
    public String orderAmount;
    public String shippingExpressCode;
    public String orderId;
    /**
     * An int, unlike the other state fields here, which are strings.
     */
    public int evaluationStatus;
    /**
     * A String here, though the sample value is epoch milliseconds. Parse it before formatting.
     */
    public String addTime;
    public String shippingCode;
    public String refundState;
    public String shippingName;
    public String paymentCode;
    public String orderFrom;
    public String bundlingId;
    public String voucherId;
    public String paySn;
    /**
     * A string code such as "50" in the sample. Compare it with equals, never with ==.
     */
    public String orderState;
    public String promoPrice;// 优惠金额
    public String buyerEmail;//
    public String orderType;//
    public String predepositAmount;// 预存款
    public String buyerName;//
    public String evaluationTime;// 评论时间
    public String deliverExplain;//
    public String returnNum;//

    public List<OrderGoods> orderGoodsList;

    //退货后的订单id
    public String returnOrder;
    //退货后的订单状态
    public String returnState;
/*************************************************************************************************/

    public int lockState;//更换手机需审核通过
    /**
     * Boxed Integer, so it can be null. Check it before unboxing.
     */
    public Integer virtualGoods;//是否虚拟产品
    public String storeName;//店铺名称
    public String storeId;//店铺id
    public String mansongId;//满
    public String xianshiId;//限
    public String groupId;//优惠
    public String discount;//优惠id
    public String mansongExplain;//影响满元信息
    public String xianshiExplain;//现实信息
    public String groupCount;//分组数量
    public String orderPointscount;//积分数量
    public String bundlingExplain;//捆绑
    public String daddressId;//固定销售点id
    public String paymentId;//支付方式
    public String paymentDirect;
    public String finnshedTime;//完成时间
    public String evalsellerTime;// 评论时间
    public String orderMessage;//买家对本订单备注信息
    public String orderSn;// 订单号
    public String buyerId;//买家id
    public String paymentTime;//支付时间
    public String paymentState;// 支付状态
    public String orderTotalPrice;
    public String goodsAmount;//全额
    public String endTime;//结束支付时间
    public String shippingTime;//发货时间
    public String shippingFee;//运费
    public String refundAmount;//不知道用途
    /**
     * Holds a JSON text, as the sample shows. Parse it before reading sellerTime or sellerMessage.
     */
    public String refundLog;//从退货连接跳转来的  {"sellerTime":1475567291000,"sellerMessage":"进错货物，00因公不能退货"}
    public String invoice;//是否要发票
    public String addressId;//收获地址id
    public Address	address;// 地址
    public List<Address> addressList;
    public String balanceState;//挂账状态
    public String balanceTime;//挂账时间
    public String startTime;//可以开始支付时间
    public String outSn;//外部交易号
    public String outPaymentCode;//外部支付方式
    public String payMessage;//关于支付描述
    public String evalsellerStatus;//status
    public String payId;
}
