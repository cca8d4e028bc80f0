/*
 * Detail page for a finished order. It binds the title bar, status, action buttons, receiver
 * fields, goods list, order number and contact view, but only sets the title. No data is loaded
 * and no listener is attached.
 */
package com.lanroro.map;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.yataipay.R;

/**
 * 已完成订单详情
 */

public class OrderDetailsFinishActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;

    @BindView(R.id.tv_order_finish)//订单状态
            TextView mFinish;
    @BindView(R.id.tv_again_pay)//再次购买按钮
            TextView mAgainPay;
    @BindView(R.id.tv_buyers_name)//收货人姓名
            TextView mBuyersName;
    @BindView(R.id.tv_buyers_phone)//收货人电话
            TextView mBuyersPhone;
    @BindView(R.id.tv_order_address)//收货人地址
            TextView mAddress;
    @BindView(R.id.tv_delete_order)//删除订单
            TextView mDdeleteOrder;
    @BindView(R.id.tv_return_goods)//退换货
            TextView mReturnGoods;
    @BindView(R.id.tv_evaluation_of_drying_sheet)//评价晒单
            TextView mEvaluationOfDryingSheet;
    @BindView(R.id.lv_order_finish)
    ListView lvOrderFinsh;
    @BindView(R.id.tv_order_no)//订单编号
            TextView mOrderNo;
    @BindView(R.id.tv_call)//联系方式
            TextView mCall;



    @Override
    public int getLayoutId() {
        // The layout must contain every id bound above, or binding throws.
        return R.layout.order_details_fininsh;
    }



    @Override
    public void initViewsAndEvents() {

        // The title comes from a literal rather than a string resource.
        titlebarTitle.setText("订单详情");

    }
}
