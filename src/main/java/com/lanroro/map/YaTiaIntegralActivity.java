/*
 * Integral screen with a back button and a title. requestService fetches the details for orderId
 * and passes the first order to initData, showing toasts for a missing body or empty data, and a
 * failed call only hides the loading animation.
 */
package com.lanroro.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.entity.Order;
import com.lanroro.map.entity.OrderResult;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 叭嗒积分
 */

public class YaTiaIntegralActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.back_btn)
    ImageView backBtn;

    @BindView(R.id.titlebar_title)
    TextView titlebar_title;

    private String orderId;
    String position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_lanroro_integral;
    }

    @Override
    public void initViewsAndEvents() {
        titlebar_title.setText(R.string.lanroroIntegral);
        backBtn.setOnClickListener(this);

    }

    private void requestService(){
        startAnim();
        // orderId is passed as is; no code in this class sets it.
        retrofit2.Call<OrderResult> call = NetworkService.getInstance().getAPI().orderDetail(orderId);
        call.enqueue(new retrofit2.Callback<OrderResult>() {
            @Override
            public void onResponse(Call<OrderResult> call, Response<OrderResult> response) {

                hideAnim();
                OrderResult vo = response.body();
                if (null == vo) {
                    showToast(getString(R.string.request_was_aborted));
                } else {
                    // Responses whose result is not 1 are dropped without a message.
                    if (vo.result == 1) {
                        if (!ListUtils.isEmpty(vo.data)) {
                            initData(vo.data.get(0));
                        } else {
                            showToast(getString(R.string.invalid_order));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderResult> call, Throwable t) {
                hideAnim();
                call.cancel();
            }
        });
    }

    private void initData(Order order){



    }


    @Override
    public void onClick(View v) {
        // Finishes for any click, since backBtn is the only view wired to this listener.
        finish();
    }
}
