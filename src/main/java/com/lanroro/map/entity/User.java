package com.lanroro.map.entity;

import java.io.Serializable;

/*
 * 会员实体类（登录和会员详情接口返回）
 * */
public class User implements Serializable {

    public String token;
    public String code;
    public String chkPasswd;//"1" 未设置支付密码
    public String memberId;
    public String cartCount;//购物车商品数
    public String memberName;//账号
    public String memberTruename;//昵称
    public String memberAvatar;//头像
    public String memberSex;//1 男 2 女 其他 保密
    public long memberBirthday;
    public int noPayOrder;//待付款订单数
    public int noReceiveOrder;//待收货订单数
    public int finishOrder;//待评价订单数
    public String availablePredeposit;//可用余额
    public String freezePredeposit;//锁定余额
    public int favGoodsCount;//关注的商品数
    public int favStoreCount;//关注的店铺数
    public int browseCount;//浏览记录数
    public int memberConsumePoints;//积分
    public int couponCount;//优惠券数
}
