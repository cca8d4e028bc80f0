/*
 * Shows the detail screen of an order that is waiting to be received. The layout comes from
 * getLayoutId, and the matching ViewBinding class fills the fields. initViewsAndEvents only sets
 * the title text, so the logistics and confirm-receipt views have no handlers and the list stays
 * empty.
 */
package com.lanroro.map;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.yataipay.R;

public class OrderDetailsWaitForReceivingActivity extends BaseActivity {
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tv_order_no)
    TextView mOrderNo;
    @BindView(R.id.tv_order_receving)
    TextView mReceipt;
    @BindView(R.id.tv_call)
    TextView mCall;
    @BindView(R.id.tv_view_logistics)
    TextView mViewLogistics;
    @BindView(R.id.tv_confirm_receipt)
    TextView mConfirmReceipt;
    @BindView(R.id.tv_order_number)
    TextView mOrderNumber;
    @BindView(R.id.lv_order_receiving)
    ListView lvOrderReceiving;

    @Override
    public int getLayoutId() {
        return R.layout.order_details_wait_for_receiving;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText("订单详情");



    }
}
