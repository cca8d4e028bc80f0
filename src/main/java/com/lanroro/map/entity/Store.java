package com.lanroro.map.entity;

import java.io.Serializable;

/*
 * 店铺实体类
 * */
public class Store implements Serializable {

    public String storeId;
    public String storeName;
    public String storeLogo;//店铺logo
    public String storeBanner;//店铺横幅
    public String storeImage;
    public String storeCode;//店铺二维码
    public String storeTel;
    public String storeAddress;
    public String storeDescription;
    public String storeAtitude;//纬度
    public String storeLongitude;//经度
    public String storeCollect;//关注人数
    public int storeGoodsCount;//全部商品数
    public int newGoodsNum;//上新商品数
    public int couponNum;//优惠券数
    public int isFav;//0 未收藏 1 已收藏
    public String createTimeStr;//开店时间
}
