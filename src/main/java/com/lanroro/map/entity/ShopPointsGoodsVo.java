/*
 * Adds a list of ShopPointsGoods records as the data field of ResultVo.
 */
package com.lanroro.map.entity;

import java.util.List;

public class ShopPointsGoodsVo  extends  ResultVo{
    public List<ShopPointsGoods>  data;
}
