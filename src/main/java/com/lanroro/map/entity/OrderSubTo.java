/*
 * Data for the order submit screen: coupons, addresses, cart lines per shop, member points and the
 * coupon count.
 */
package com.lanroro.map.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OrderSubTo implements Serializable{

    //    优惠劵集合
    public Map<String, List<ShopActivityMemberCoupon>> couponMemberMap;
    //    第一次进入默认的地址，如果地址的len=0，文案“没地址请添加”
    public List<Address> addressList;
    //    只有本店显示优惠劵图标
    public List<SC_Shop> cartVoList;
    //    会员积分
    public String memberAvailable;
    /**
     * couponCount is returned by the server and is not derived from couponMemberMap.
     */
    public int couponCount;


    /**
     * Returns the field itself, so changes through the returned list affect this object.
     */
    public List<Address> getAddressList() {
        return addressList;
    }

    public List<SC_Shop> getCartVoList() {
        return cartVoList;
    }

    public String getMemberAvailable() {
        return memberAvailable;
    }
}
