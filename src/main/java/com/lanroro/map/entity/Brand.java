/*
 * Serializable brand record. Every field is a string, including the flags, the sort value and the
 * times. The constructor sets only the id and the name and leaves every other field null. A brand
 * built locally therefore has no class, picture or review data.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class Brand implements Serializable {

    public String brandId  ;    //ID
    public String brandName ;   //品牌名称
    public String brandClass  ; //品牌分类
    public String brandPic  ;   //品牌图片
    public String brandSort ;   //品牌排序
    public String brandRecommend ;  //品牌推荐(0为否,1为是,默认为0)
    public String brandApply;   //品牌申请(0为待审核,1为已审核,默认为0)
    public String storeId;  //申请品牌店铺
    public String classId;  //申请品牌依赖的分类
    public String createdTime  ;    //申请品牌时间
    public String updatedTime  ;    //审核品牌时间

    public Brand(String brandId,String brandName){
        this.brandId = brandId;
        this.brandName = brandName;
    }
}
