/*
 * Shows the detail screen of an order that is waiting for payment. getLayoutId names the layout
 * for BaseActivity, and the matching ViewBinding class fills the fields. initViewsAndEvents then
 * sets only the title, so every other view keeps its layout contents and has no click handler.
 */
package com.lanroro.map;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.yataipay.R;

public class OrderDetailsWaitForPaymentActivity extends BaseActivity {
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tv_order_no)
    TextView mOrderNo;
    @BindView(R.id.tv_order_payment)
    TextView mPaymant;
    @BindView(R.id.tv_buyers_name)
    TextView mBuyersName;
    @BindView(R.id.tv_buyers_phone)
    TextView mBuyersPhone;
    @BindView(R.id.tv_call)
    TextView mCall;
    @BindView(R.id.tv_order_address)
    TextView mAddress;
    @BindView(R.id.tv_cancel_order)
    TextView mCancelOrder;
    @BindView(R.id.tv_go_pay)
    TextView mGoPay;
    @BindView(R.id.lv_order_pay)
    ListView lvOrderPay;

    @Override
    public int getLayoutId() {
        return R.layout.order_details_wait_for_payment;
    }

    @Override
    public void initViewsAndEvents() {
        // The title is a fixed literal rather than a string resource, so it does not follow the
        // device language.
        titlebarTitle.setText("订单详情");



    }
}
