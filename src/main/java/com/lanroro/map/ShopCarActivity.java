/*
 * Hosts ShopCartFragment in the shop_car_content container, passing "shopCarActivity" as the
 * fragment's argument.
 */
package com.lanroro.map;

import com.lanroro.map.yataipay.R;

/**
 * 购物车页（从商品详情的购物车按钮进入）：只承载 ShopCartFragment。
 * 参数不是 "mainActivity"，所以不去更新首页底部标签的角标。
 */
public class ShopCarActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.shop_car_activity;
    }

    @Override
    public void initViewsAndEvents() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.shop_car_content, ShopCartFragment.newInstance("shopCarActivity"))
                .commit();
    }
}
