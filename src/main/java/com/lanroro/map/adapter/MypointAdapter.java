/*
 * Shows points log entries, one row each, putting the entry's stage, creation time and points
 * value into three text views. The rows have no click handling of their own.
 */
package com.lanroro.map.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.entity.ShopPointsLogsList;
import com.lanroro.map.yataipay.R;

public class MypointAdapter extends BaseQuickAdapter<ShopPointsLogsList> {
    public MypointAdapter() {
        super(R.layout.mypoint_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopPointsLogsList item) {
        helper.setText(R.id.tv_name,item.stage);
        helper.setText(R.id.tv_time,item.createTimeStr);
        helper.setText(R.id.tv_number,item.points);
    }
}
