/*
 * Payment-sign response whose nested DataEntity holds the signed fields, all kept as strings, that
 * the client passes on to start a WeChat payment.
 */
package com.lanroro.map.entity;

/**
 * 微信支付签名：data 为调起微信支付的参数
 */
public class GetWeiChatSign extends ResultVo {
    public DataEntity data;

    public static class DataEntity {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
