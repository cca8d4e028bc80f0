/*
 * Carries price amounts as doubles with no logic; nothing here computes totalPrice from the other
 * fields.
 */
package com.lanroro.map.entity;

import java.io.Serializable;

public class Price implements Serializable{
  public double   totalFreight ;
  public double   couponPrice ;
  public double   totalGoodsPrice;
  public double    predepositAmount ;
  public double   conditionPrice ;
  public double     totalPrice ;
}
