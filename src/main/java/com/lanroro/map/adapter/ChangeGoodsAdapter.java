/*
 * Binds an exchange request row: its number, goods name and application time, then picks the
 * status text and which of two action buttons to show from goodsState and sellerState. Clicks on
 * the exchange, confirm and progress buttons go to the base adapter's item-child click listener
 * for the hosting screen to handle.
 */
package com.lanroro.map.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.entity.ChangeGoods;
import com.lanroro.map.yataipay.R;

public class ChangeGoodsAdapter extends BaseQuickAdapter<ChangeGoods> {
    public ChangeGoodsAdapter() {
        super(R.layout.change_goods_item, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, ChangeGoods item) {
        helper.setText(R.id.txt_no, item.barterSn)
                .setText(R.id.txt_no1, item.goodsName)
                .setText(R.id.txt_time, String.format(mContext.getString(R.string.application_time_sb), item.createTimeStr));

        helper.setOnClickListener(R.id.btn_change_goods, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.btn_confirm, new OnItemChildClickListener());
        Log.e("XM", item.goodsState + "xxxxxx");
        // Checked in order: state 4 shows only confirm, state 5 shows neither, state 1 with seller
        // state 30 shows only exchange, and anything else, such as state 1 with seller state 20,
        // shows neither. Every branch sets both buttons so a recycled row never keeps an old
        // item's buttons.
        if (item.goodsState == 4) {
            helper.setVisible(R.id.btn_confirm, true);
            helper.setVisible(R.id.btn_change_goods, false);
            helper.setText(R.id.txt_status, mContext.getString(R.string.already_shipped));
        } else if (item.goodsState == 5) {
            helper.setVisible(R.id.btn_confirm, false);
            helper.setVisible(R.id.btn_change_goods, false);
            helper.setText(R.id.txt_status, mContext.getString(R.string.status_completed));
        } else if (item.goodsState == 1 && item.sellerState == 30) {
            helper.setVisible(R.id.btn_confirm, false);
            helper.setVisible(R.id.btn_change_goods, true);
            helper.setText(R.id.txt_status, mContext.getString(R.string.status_merchants_agreed_to_exchange));
        } else {
            helper.setVisible(R.id.btn_confirm, false);
            helper.setVisible(R.id.btn_change_goods, false);
            helper.setText(R.id.txt_status, mContext.getString(R.string.status_in_the));
        }
        helper.setOnClickListener(R.id.btn_progress, new OnItemChildClickListener());
    }
}
