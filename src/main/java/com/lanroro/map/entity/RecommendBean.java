/*
 * Holds one recommended goods item as public fields. The price goodsStorePrice is a String, so
 * callers must parse it before doing arithmetic, and isFav is an int flag rather than a boolean.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class RecommendBean implements Serializable{

    public String goodsId;
    public String gcName;
    public String gcId;
    public String storeId;
    public String goodsName;
    public String goodsSubtitle;
    public String goodsStorePrice;
    public String goodsImage;
    public int isFav;
    public String storeName;
    public int cartCount;
    public int consultationNum;
    public int imgCount;
    public int evaluateNum;
    public String specId;
    public int storeGoodsNum;

    public int storeGoodsCount;

}
