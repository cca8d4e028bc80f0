/*
 * Screen that only supplies its layout, reject_list_activity. Its init step does nothing.
 */
package com.lanroro.map;

import com.lanroro.map.yataipay.R;

/**
 * 退款列表
 */
public class RejectListActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.reject_list_activity;
    }

    @Override
    public void initViewsAndEvents() {

    }

}
