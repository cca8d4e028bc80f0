/*
 * Binds each points log entry to a row showing its time, points change, description and stage.
 */
package com.lanroro.map.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.entity.ShopPointsLog;
import com.lanroro.map.yataipay.R;

/**
 * 积分明细
 */

public class IntegralDetailAdapter extends BaseQuickAdapter<ShopPointsLog> {

    public IntegralDetailAdapter() {
        super(R.layout.integral_detail_activity_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopPointsLog item) {

        // Concatenating with an empty string turns these values into text whatever their type, so
        // a plPoints of 20 shows as 20.
        helper.setText(R.id.tv_add_time,""+item.createTime);
        helper.setText(R.id.tv_integral_change,""+item.plPoints);
        helper.setText(R.id.tv_describe,item.plDesc);
        helper.setText(R.id.tv_operation,item.plStage);
    }
}
