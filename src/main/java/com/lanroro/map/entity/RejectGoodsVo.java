/*
 * Adds a list of RejectGoods records as the data field of ResultVo.
 */
package com.lanroro.map.entity;

import java.util.List;

public class RejectGoodsVo extends ResultVo {
   public List<RejectGoods> data;
}
