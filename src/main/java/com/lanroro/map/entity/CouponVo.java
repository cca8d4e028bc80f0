/*
 * Response whose data holds the coupon list.
 */
package com.lanroro.map.entity;

import java.util.List;

public class CouponVo extends ResultVo {
    public List<Coupon> data;
}
