package com.lanroro.map.entity;

import java.io.Serializable;

/**
 * Minimal goods entry shown inside a home floor, with price kept as a string.
 */
public class GoodsList implements Serializable {

    public String gcName;
    public String goodsId;
    public String goodsImage;
    public String goodsName;
    public String goodsPrice;
    public String specId;

}
