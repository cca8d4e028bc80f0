/*
 * Groups the cart lines of one store. It holds that store's SC_Goods list, a store-level selection
 * flag, and shipping fields. The store's isChecked flag is separate from each item's own flag, and
 * nothing here keeps the two consistent.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;

/*
 * 购物车店铺实体类
 * */
public class SC_Shop implements Serializable{


    public int  id  ;//： id
     public String  cartIds  ;
      public boolean  isChecked  ;
     public String  storeName  ;
    public List<SC_Goods>   list  ;
    public String storeId  ;
    public String goodsNum  ;
    public   boolean isAddShipping  ;//运费
    public    AddShippingType addShipping ;//运费
    public String goodsTotalFreight;


    /**
     * Leaves isAddShipping false and leaves addShipping and goodsTotalFreight null until they are
     * set later. The list is stored by reference, not copied, so later changes to it show up here.
     */
    public SC_Shop(int id, boolean isChecked, String cartIds, String storeName, List<SC_Goods> list,String storeId,String goodsNum) {
        this.id = id;
         this.isChecked = isChecked;

        this.cartIds =cartIds;
        this.storeName = storeName;
        this.list = list;
        this.storeId=storeId;
        this.goodsNum=goodsNum;
    }


    public List<SC_Goods> getList() {
        return list;
    }
    public  boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Sets only the boolean flag. setAddShipping stores the separate AddShippingType object, and
     * the two are never synchronised.
     */
    public void setIsAddShipping(boolean addShipping) {
        isAddShipping = addShipping;
    }

    public void setAddShipping(AddShippingType addShipping) {
        this.addShipping = addShipping;
    }

    public    boolean  isAddShipping(){
        return  isAddShipping ;
    }

    public  AddShippingType getAddShipping() {
        return addShipping;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getStoreName() {
        return storeName;
    }
}
