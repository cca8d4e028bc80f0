/*
 * Serializable goods item that can be redeemed with points. goodsPoints holds the points needed,
 * as an int.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

/**
 * 积分商品
 */
public class ShopPointsGoods implements Serializable {

    public String id;
    public String goodsId;
    public String goodsName;
    public String goodsImage;
    public int goodsPoints;//兑换所需积分
}
