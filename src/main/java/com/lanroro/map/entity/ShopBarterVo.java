/*
 * Adds a list of ChangeGoods records as the data field of ResultVo.
 */
package com.lanroro.map.entity;

import java.util.List;

public class ShopBarterVo  extends ResultVo {
   public  List<ChangeGoods> data;
}
