/*
 * One spec option whose stock num and price are Strings, with a nested GoodsSpec.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class Spec implements Serializable {

    public String specId;  //规格id
    public String spId;
    public String spName;  //颜色 内存
    public String num;  //库存
    public String  price;  //价格
    public GoodsSpec goodsSpec;
}
