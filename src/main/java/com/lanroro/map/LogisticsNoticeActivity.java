/*
 * Shows the logistics notice layout and sets up no views or listeners of its own.
 */
package com.lanroro.map;

import com.lanroro.map.yataipay.R;

// 物流通知
public class LogisticsNoticeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.logistics_notice;
    }

    @Override
    public void initViewsAndEvents() {

    }
}
