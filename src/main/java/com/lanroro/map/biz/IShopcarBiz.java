/*
 * Shopping-cart operations, all asynchronous: the caller passes an OnNetListener and learns the
 * outcome through its callbacks, not through a return value. Ids and counts travel as plain
 * strings.
 */
package com.lanroro.map.biz;

public interface IShopcarBiz {
    void getCarData(OnNetListener onNetListener);

    void getRecommendList(OnNetListener onNetListener);

    void getNoLoginReList(OnNetListener onNetListener);

    void deleteCart(String cartIds, OnNetListener onNetListener);

    void updataCartCount(String numbers, String cartIds, OnNetListener onNetListener);

    void receiveCoupon(String cartId, String couponId, OnNetListener onNetListener);

    void couponlist(String shopId, OnNetListener onNetListener);

    /**
     * Follows or unfollows the goods: the reply's isfav tells which.
     */
    void storecollection(String goodsId, OnNetListener onNetListener);
}
