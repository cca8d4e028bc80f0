/*
 * Holds one cart line for the shopping cart: ids, price, quantity and display strings, plus an
 * isChecked selection flag, which is the only field with a setter. SC_Shop groups these objects in
 * its list. Price and quantity are Strings, so any total must parse them first.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

/*
 * 购物车商品实体类
 * */
public class SC_Goods implements Serializable {

    public int  id  ;//： id
    public boolean  isChecked  ;//： 是否选中
    public String  specId ;
    public String   goodsId  ;//： goodsid
    public String  cartId ;//：cartid
    public   String  goodsImages ;//：goodsImage
    public String  storeId ;//： storeId
    public String   goodsPrice ;//：goodsPrice
    public String  specInfo ;
    public String   storeName ;//： storeName
    public String   goodsName  ;//：goodsName
    public String   goodsNum ;//：goodsNum
    public String    memberId ;//：memberId

    /**
     * Assigns all thirteen fields in parameter order. specId comes before goodsId and cartId, so a
     * call that passes arguments by position must follow that exact order.
     */
    public SC_Goods(int id, boolean isChecked,  String specId, String   goodsId ,String cartId, String goodsImages
            , String storeId, String goodsPrice, String specInfo,String storeName,String   goodsName
            ,String goodsNum,String memberId) {
        this.id = id;
        this.isChecked = isChecked;
         this.specId = specId;
        this.goodsId =goodsId;
        this.cartId = cartId;
        this.goodsImages = goodsImages;
        this.storeId = storeId;
        this.goodsPrice = goodsPrice;
        this.specInfo = specInfo;
        this.storeName=storeName;
        this.goodsName=goodsName;
        this.goodsNum=goodsNum;
        this.memberId=memberId;
    }



    public  boolean isChecked() {
        return isChecked;
    }

    /**
     * This is the only mutator. The selection state lives on the object itself, so every holder of
     * the same reference sees the change.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public  String getCartId() {
        return cartId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsNum() {
        return goodsNum;
    }

    public String getGoodsId() {
        return goodsId;
    }
}
