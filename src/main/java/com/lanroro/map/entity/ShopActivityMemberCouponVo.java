/*
 * Adds a list of ShopActivityMemberCoupon records as the data field of ResultVo.
 */
package com.lanroro.map.entity;

import java.util.List;

public class ShopActivityMemberCouponVo  extends ResultVo{
   public List<ShopActivityMemberCoupon> data;
}
