/*
 * One recharge record with member, amount and serial number, all strings.
 */
package com.lanroro.map.entity;

public class MyRecharge {
    public String pdrId;
    public String pdrMemberId;
    public String pdrMemberName;// 名字
    public String pdrAmount;// 充值金额
    public String pdrSn;// 充值单号
}
