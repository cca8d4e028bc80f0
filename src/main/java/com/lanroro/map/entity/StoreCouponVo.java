/*
 * Data is a list of maps, and each map goes from a String key to a list of coupons.
 */
package com.lanroro.map.entity;

import java.util.List;
import java.util.Map;

public class StoreCouponVo extends ResultVo {
    public List<Map<String,List<ShopActivityMemberCoupon>>> data;
}
