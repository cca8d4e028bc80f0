/*
 * Holds coupons in a map from a String key to a list of ShopActivityMemberCoupon.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class StoreCoupon  implements Serializable{
    public Map<String,List<ShopActivityMemberCoupon>>  dataCount;

}
