/*
 * Shows orders as group rows. Each row embeds a ChildOrderAdapter listing the order's goods and
 * shows the store name and the paid total. The order's state code is mapped to a status label, and
 * btn3, forwarded to the item-child click listener, is shown only for state code 20.
 */
package com.lanroro.map.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.entity.Order;
import com.lanroro.map.yataipay.R;

import java.math.BigDecimal;

public class RejectOrderAdapter extends BaseQuickAdapter<Order> {

    public RejectOrderAdapter() {
        super(R.layout.order_group_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        // A new child adapter is built on every bind and given the order's state. It is then
        // filled with the order's goods before being attached to the row's list.
        ChildOrderAdapter adapter = new ChildOrderAdapter(mContext,item.orderState);
        adapter.replaceAll(item.orderGoodsList);
        helper.setAdapter(R.id.list_initem,adapter);
        helper.setText(R.id.txt_shop_name, item.storeName);

        helper.setVisible(R.id.txt_status,true);
        // The paid total is orderAmount plus predepositAmount added as BigDecimal, so 10.5 and 2
        // give 12.5. toPlainString keeps the result out of exponent notation.
        String  price=new BigDecimal(item.orderAmount).add(new BigDecimal(item.predepositAmount)).toPlainString();
        helper.setText(R.id.txt_price, String.format(mContext.getString(R.string.real_payment), price));
        // Codes are compared with the literal first, so a null orderState matches none of them and
        // sets no status text.
        if ("10".equals(item.orderState)) {
            helper.setText(R.id.txt_status, mContext.getString(R.string.to_be_paid));
        }else if ("50".equals(item.orderState)) {
            helper.setText(R.id.txt_status, mContext.getString(R.string.has_been_submitted));
        }else if ("20".equals(item.orderState)) {
            helper.setText(R.id.txt_status, mContext.getString(R.string.waiting_for_delivery));
        }else if("30".equals(item.orderState)){
            helper.setText(R.id.txt_status, mContext.getString(R.string.already_shipped));
        }
        else if("40".equals(item.orderState)){
            helper.setText(R.id.txt_status, mContext.getString(R.string.has_been_completed));
        }
        else if("0".equals(item.orderState)){
            helper.setText(R.id.txt_status, mContext.getString(R.string.has_been_canceled));
        }
        if ("20".equals(item.orderState)) {
            helper.setVisible(R.id.btn3,true);
            helper.setOnClickListener(R.id.btn3, new OnItemChildClickListener());
        }else {
            helper.setVisible(R.id.btn3,false);
        }
    }
}
