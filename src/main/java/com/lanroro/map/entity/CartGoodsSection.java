/*
 * One row of a sectioned cart list. A row is either a store header carrying its select-all flag
 * and store id, or a goods row wrapping one SC_Goods. The constructor used decides the row kind,
 * and on goods rows isChecked and storeId stay at their defaults of false and null.
 */
package com.lanroro.map.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/*
 * 购物车列表的一项：店铺头部（header 为店铺名，headerId 为该店铺的 cartIds）或单个商品（t）
 * */
public class CartGoodsSection extends SectionEntity<SC_Goods> {

    public boolean isChecked;//店铺是否全选
    public String storeId;

    /**
     * 店铺头部
     */
    public CartGoodsSection(boolean isHeader, String header, String headerId, boolean isChecked, String storeId) {
        super(isHeader, header, headerId);
        this.isChecked = isChecked;
        this.storeId = storeId;
    }

    /**
     * 单个商品
     */
    public CartGoodsSection(SC_Goods t) {
        super(t);
    }

    public String getStoreId() {
        return storeId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
