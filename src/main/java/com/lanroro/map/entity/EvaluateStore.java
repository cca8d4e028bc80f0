/*
 * Store rating record from a buyer's order. It carries three separate credit scores (description,
 * service, delivery) and an average of them.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class EvaluateStore implements Serializable{

    /**
     * sevalId : b855c5df9d3b4e1d827aeecd9dd9d775
     * sevalOrderNo : 19746654933
     * sevalOrderId : 2bc3794a0fa145e39a7c0c147cba1b70
     * sevalMemberId : 3511b85e1e974c25bd095dc88e0df6ad
     * sevalMemberName : 匿名
     * sevalStoreId : 05e404844e6444e0833a09f9610c29d1
     * sevalAddTime : 1475586003000
     * sevalDesccredit : 3.4
     * sevalServicecredit : 4.3
     * sevalDeliverycredit : 4.9
     * isDel : 0
     * averageCredit : 4.1
     * averageCredits : 4.1
     * count : 6
     */

    public String sevalId;
    public String sevalOrderNo;
    public String sevalOrderId;
    public String sevalStoreName;
    public String sevalMemberId;
    public String sevalMemberName;
    public String sevalStoreId;
    /**
     * Boxed Long, so it may be null; unboxing it into a long throws NullPointerException.
     */
    public Long sevalAddTime;
    public double sevalDesccredit;
    public double sevalServicecredit;
    public double sevalDeliverycredit;
    public int isDel;
    /**
     * The average is held twice, as the string averageCredit and the double averageCredits; the
     * sample gives 4.1 for both.
     */
    public String averageCredit;
    public double averageCredits;
    public String count;
}
