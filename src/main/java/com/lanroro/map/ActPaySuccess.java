/*
 * Shows the outcome of a paid order. It reads the order code from the launching intent's extras
 * and asks the server for that order's payment record. It fills the serial number, order total and
 * amount actually paid from the first record returned. It keeps that record's order id, so tapping
 * the selection row opens OrderDetailActivity for it. The title-bar button closes only this
 * screen, while the back image also closes GoodsDetailActivity.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.entity.GoodsDetails;
import com.lanroro.map.entity.OrderPayResult;
import com.lanroro.map.entity.OrderPayVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActPaySuccess extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.txt_paySn)
    TextView txt_paySn;
    @BindView(R.id.txt_payAmount)
    TextView txt_payAmount;
    @BindView(R.id.txt_real_payAmount)
    TextView txt_real_payAmount;
    @BindView(R.id.other_btn)
    TextView other_btn;
    @BindView(R.id.back_btn)
    ImageView back;
    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    @BindView(R.id.titlebar_title)
    TextView title;
    /**
     * orderCode comes from the intent, while orderId stays null until a successful response stores
     * it.
     */
    private String orderCode;
    private String orderId;

    @Override
    public int getLayoutId() {
        return R.layout.pay_success;
    }

    @Override
    public void initViewsAndEvents() {
        other_btn.setOnClickListener(this);
        other_btn.setText(R.string.finish);
        ll_select.setOnClickListener(this);
        title.setText(R.string.order_payment_success);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes GoodsDetailActivity as well as this screen, while other_btn finishes only
                // this one.
                AppManager.getAppManager().finishActivity(GoodsDetailActivity.class);
                AppManager.getAppManager().finishActivity(ActPaySuccess.this);
            }
        });
        initData();
    }

    private void initData() {
        // getExtras() must be non-null and must carry "orderCode", so the launching screen has to
        // supply it.
        orderCode = getIntent().getExtras().getString("orderCode");
        Call<OrderPayResult> call = NetworkService.getInstance().getAPI().getOrderPay(orderCode);
        call.enqueue(new Callback<OrderPayResult>() {
            @Override
            public void onResponse(Call<OrderPayResult> call, Response<OrderPayResult> response) {
                hideAnim();
                OrderPayResult payResult = response.body();
                // A null body, which Retrofit gives for a non-2xx status, leaves the labels
                // unchanged and shows no message.
                if (payResult != null) {
                    if(payResult.result == 1)
                    {
                        // Only the first payment record is shown, and any further records in data
                        // are ignored.
                        OrderPayVo vo = payResult.data.get(0);
                        orderId = vo.orderId;
                        txt_paySn.setText(vo.paySn);
                        // Both amounts go through the same yuan_sb format resource, so its
                        // placeholder must accept the types of both orderTotalPrice and payAmount.
                        txt_payAmount.setText(String.format(getString(R.string.yuan_sb), vo.orderTotalPrice));
                        txt_real_payAmount.setText(String.format(getString(R.string.yuan_sb), vo.payAmount));
                    }else{
                        showToast(payResult.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderPayResult> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.other_btn:
                finish();
                break;
            case R.id.ll_select:
                Bundle bundle = new Bundle();
                // Passes whatever orderId the response stored, so a tap before a successful
                // response sends null as the extra.
                bundle.putString("orderId",orderId);
                skipActivity(OrderDetailActivity.class,bundle);
                break;
        }
    }
}
