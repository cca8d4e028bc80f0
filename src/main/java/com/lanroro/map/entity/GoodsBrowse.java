/*
 * One browse-history (footprint) record, linking a member to a viewed goods item together with its
 * category, brand, store and spec.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class GoodsBrowse implements Serializable{
    /**
     * Public but fixed at 1, so serialized instances stay compatible only while the fields stay
     * compatible.
     */
    public static final long serialVersionUID = 1L;
    public String browseGcName;// 分类名称
    public String browseGcId;
    public String browseGoodsName;
    public BigDecimal browseGoodsPrice;// 商品价格
    public String browseId;
    public String browseBrandName;
    public String browseStoreId;
    public String browseGoodsId;
    public String browseBrandId;
    public String browseGoodsImage;// 商品图片
    public String browseMemberId;
    /**
     * browseNum and browseState are boxed Integers and may be null; guard before unboxing.
     */
    public Integer browseNum;
    public Integer browseState;// 商品状态
    public String browseSpecId;

}
