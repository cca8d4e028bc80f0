/*
 * Fills each row of a goods change log progress list with the entry's creation time, state text
 * and operator, in the order the adapter holds the entries.
 */
package com.lanroro.map.adapter;

import android.content.Context;

import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.ChangeGoodsLog;
import com.lanroro.map.yataipay.R;

public class VerifyAdapter extends QuickAdapter<ChangeGoodsLog> {

    public VerifyAdapter(Context context) {
        super(context, R.layout.verify_progress_list_item);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ChangeGoodsLog item) {
        helper.setText(R.id.txt_time,item.createTimeStr);
        helper.setText(R.id.txt_content,item.stateInfo);
        helper.setText(R.id.txt_verifier,item.operator);
    }
}
