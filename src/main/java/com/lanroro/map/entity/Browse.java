package com.lanroro.map.entity;

import java.io.Serializable;

public class Browse implements Serializable {

    public String browseId ;  //ID
    public String browseMemberId ;  //用户ID
    public String browseGoodsId ;  //商品ID
    public String browseGcId ;    //商品分类ID(3级)
    public String browseGcName;     //商品分类名称
    public String browseBrandId ;    //品牌ID
    public String browseBrandName ;   //品牌名称
    public String browseGoodsName ;    //商品名称
    public String browseGoodsImage  ;   //商品图片
    /**
     * Price is kept as a string; parse before arithmetic.
     */
    public String  browseGoodsPrice  ;    //商品价格
    public String browseSpecId ;    //规格ID，格式是11,22
    public int browseNum;     //浏览记录次数
    public int browseState ;    //浏览记录是否展示，0不显示，1显示
    /**
     * The raw long and createTimeStr are independent; neither is derived from the other here.
     */
    public long createTime;  //浏览记录创建时间
    public String createTimeStr ;

}
