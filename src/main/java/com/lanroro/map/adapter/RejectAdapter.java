/*
 * Lists return or refund requests with the refund number, goods name and request time. The refund,
 * seller and goods states decide the status label and whether the return button shows. Taps on the
 * return, progress and detail buttons are forwarded to the adapter's item-child click listener.
 */
package com.lanroro.map.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.entity.RejectGoods;
import com.lanroro.map.yataipay.R;

public class RejectAdapter extends BaseQuickAdapter<RejectGoods> {

    public RejectAdapter() {
        super(R.layout.reject_list_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, RejectGoods item) {
        helper.setText(R.id.txt_no, item.refundSn);
        helper.setText(R.id.txt_no1, item.goodsName);
        String time = String.format(mContext.getString(R.string.application_time_sb), item.createTimeStr);
        helper.setText(R.id.txt_time, time);
        helper.setOnClickListener(R.id.btn_reject_goods, new OnItemChildClickListener());
        Log.e("XM",item.goodsState+"xxxxxx");
        // refundState 3 takes priority over the other checks: the request shows as completed and
        // the return button is hidden, whatever the seller or goods state.
        if (item.refundState == 3) {
            helper.setVisible(R.id.btn_reject_goods, false);
            helper.setText(R.id.txt_status, mContext.getString(R.string.status_completed));
        }else if (item.sellerState==2&&item.goodsState==1){ //卖家同意退换货
            helper.setText(R.id.txt_status, mContext.getString(R.string.status_businesses_agree_to_return));
            helper.setVisible(R.id.btn_reject_goods, true);
            helper.setOnClickListener(R.id.btn_reject_goods, new OnItemChildClickListener());
        }else{
            helper.setVisible(R.id.btn_reject_goods, false);
            helper.setText(R.id.txt_status, mContext.getString(R.string.status_in_the));

        }
        helper.setOnClickListener(R.id.btn_progress, new OnItemChildClickListener());

        helper.setOnClickListener(R.id.btn_reject_detail, new OnItemChildClickListener());
    }
}
