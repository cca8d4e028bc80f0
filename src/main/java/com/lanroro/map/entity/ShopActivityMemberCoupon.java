/*
 * Holds one member coupon with a link to its ShopActivityPromotionRule and a local isChecked
 * selection flag, and it can travel as either Serializable or Parcelable. The parcel form writes
 * isChecked first as a byte, then id, isUser, orderId, and finally the rule as a Serializable; the
 * Parcel constructor reads them back in that same order.
 */
package com.lanroro.map.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShopActivityMemberCoupon implements Serializable,Parcelable {

    public String id;
    public Integer isUser;
    public String orderId;
    public ShopActivityPromotionRule shopActivityPromotionRule;

    public boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        // writeValue accepts a null Integer, unlike writeInt, so isUser can stay null across the
        // parcel round trip.
        dest.writeValue(this.isUser);
        dest.writeString(this.orderId);
        // The rule goes through Java serialization, which also carries its nested ShopActivity and
        // that activity's membership.
        dest.writeSerializable(this.shopActivityPromotionRule);
    }

    public ShopActivityMemberCoupon() {
    }

    protected ShopActivityMemberCoupon(Parcel in) {
        this.isChecked = in.readByte() != 0;
        this.id = in.readString();
        this.isUser = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderId = in.readString();
        this.shopActivityPromotionRule = (ShopActivityPromotionRule) in.readSerializable();
    }

    public static final Parcelable.Creator<ShopActivityMemberCoupon> CREATOR = new Parcelable.Creator<ShopActivityMemberCoupon>() {
        @Override
        public ShopActivityMemberCoupon createFromParcel(Parcel source) {
            return new ShopActivityMemberCoupon(source);
        }

        @Override
        public ShopActivityMemberCoupon[] newArray(int size) {
            return new ShopActivityMemberCoupon[size];
        }
    };
}
