/*
 * Lists saved bank cards with address, holder and card number. Taps on the bank_cancle button are
 * forwarded to the adapter's item-child click listener, so whoever registered that listener
 * decides what a tap does.
 */
package com.lanroro.map.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.entity.BankData;
import com.lanroro.map.yataipay.R;

public class MybankAdapter extends BaseQuickAdapter<BankData>{

    public MybankAdapter() {
        super(R.layout.mybank_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankData item) {
        helper.setText(R.id.bank_address,item.bankAddress);
        helper.setText(R.id.bank_people,item.bankPeople);
        helper.setText(R.id.bank_card,item.bankCard);
        helper.setOnClickListener(R.id.bank_cancle,new OnItemChildClickListener());
    }
}
