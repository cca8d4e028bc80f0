/*
 * Adds a list of MyRecharge records as the data field of ResultVo.
 */
package com.lanroro.map.entity;

import java.util.List;

public class RechargeVo extends ResultVo {
   public List<MyRecharge>  data;
}
