/*
 * Row for a sectioned coupon list in the cart. Header rows take a title, a check flag and a header
 * id; the id is stored here and also passed to the base class. Item rows wrap one
 * ShopActivityMemberCoupon and leave isChecked false and headerId null.
 */
package com.lanroro.map.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class CartCouponSection extends SectionEntity<ShopActivityMemberCoupon> {

    public boolean isChecked;
    public String headerId;

    public CartCouponSection(boolean isHeader, String header,
                             boolean isChecked, String headerId) {
        super(isHeader, header,headerId);
        this.isChecked = isChecked;
        this.headerId = headerId;
    }

    public CartCouponSection(ShopActivityMemberCoupon t) {
        super(t);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
