/*
 * Adds a single ShopPointsLog, not a list, as the data field of ResultVo.
 */
package com.lanroro.map.entity;

public class ShopPointsLogVo extends ResultVo {
     public ShopPointsLog data;
}
