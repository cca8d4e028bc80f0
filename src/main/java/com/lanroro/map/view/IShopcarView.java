/*
 * Contract for the shopping cart screen. It covers loading and refresh feedback, switching between
 * the logged-in and logged-out cart layouts, and supplying the cart and recommendation lists. It
 * also covers the bottom bar with the selected count and total. The adapter's quantities, prices
 * and cart ids are read back as SparseIntArray and SparseArray. Dialogs, the store coupon popup
 * and navigation with a Bundle are also driven through this interface.
 */
package com.lanroro.map.view;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.lanroro.map.adapter.ShopCarAdapter;
import com.lanroro.map.entity.CartGoodsSection;
import com.lanroro.map.entity.Coupon;
import com.lanroro.map.entity.RecommendForYou;

import java.util.List;

/**
 * 购物车界面（ShopcarPresenter 通过它操作界面）
 */
public interface IShopcarView {

    void showLoading();

    void hideLoading();

    void refreshComplete();

    void smoothScrollTo();

    void adapterNotify();

    void setRvVisible(boolean isvisible);

    void setShopcarBottomVisible(boolean isvisible);

    void setcartLoginLayoutVisible(boolean b);

    void setcartNoLoginLayoutVisible(boolean isvisible);

    void setShopCarData(List<CartGoodsSection> goodsArray);

    void saveCarNum(int totalNum);

    void setRecommedData(List<RecommendForYou> goodsArray);

    /**
     * 底部：选中商品件数和合计金额
     */
    void setBottomText(int goodsNumCount, double sum);

    int getSelectedGoodsPosition();

    SparseIntArray getAdapterGoodsNum();

    SparseArray<String> getAdapterGoodsPrice();

    SparseArray<String> getAdapterCartIds();

    ShopCarAdapter getShopCarAdapter();

    void shopCarAdapterItemNotify(int position);

    void cbAllsetCheck(boolean b);

    /**
     * 删除确认框，参数为要删除的购物车id
     */
    void showDialog(String cardidS);

    void skipActivitywithBundle(Class<?> clazz, Bundle bundle);

    /**
     * 店铺优惠券弹窗
     */
    void showPopWindow(String storeId);

    void couponAdaptersetData(List<Coupon> couponList);

    void dismissPop();

    void restoreGoodsAndSum();

    Context getContext();
}
