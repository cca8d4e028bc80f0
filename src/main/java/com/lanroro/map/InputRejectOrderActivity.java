/*
 * Requests a refund of a whole order. The activity receives an Order in its extras, lists its
 * goods and shows its amount. On submit it posts the order id, the typed reason and that same
 * amount to refundOrder. A successful reply shows the server message and closes the screen; any
 * other reply shows the message and leaves the form open for another try.
 */
package com.lanroro.map;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.InputRejectOrderAdapter;
import com.lanroro.map.entity.Order;
import com.lanroro.map.entity.RefundReturnVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.widget.NoScrollListView;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 整单退款：列出待发货订单的商品和退款金额，填写退款原因后提交退款申请
 */
public class InputRejectOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.lv)
    NoScrollListView lv;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.etxt_content)
    EditText etxtContent;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    private Order order;

    @Override
    public int getLayoutId() {
        return R.layout.input_refund_order;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.apply_for_refund);
        backBtn.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // 售后列表先取订单详情，再把整个订单放在 "order" 里传来
        order = (Order) getIntent().getExtras().getSerializable("order");
        InputRejectOrderAdapter adapter = new InputRejectOrderAdapter(mContext);
        lv.setAdapter(adapter);
        adapter.replaceAll(order.orderGoodsList);
        // 整单退款，退的是订单实付金额
        txtPrice.setText(String.format("¥%s", order.orderAmount));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_submit:
                refundOrder();
                break;
        }
    }

    /**
     * 不带 orderGoodsId 即整单退款
     */
    private void refundOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", order.orderId);
        params.put("buyerMessage", getStringByUI(etxtContent));
        // The same orderAmount string shown on screen is sent, so the requested refund matches the
        // displayed total.
        params.put("refundAmount", order.orderAmount);
        startAnim();
        Call<RefundReturnVo> call = NetworkService.getInstance().getAPI().refundOrder(params);
        call.enqueue(new Callback<RefundReturnVo>() {
            @Override
            public void onResponse(Call<RefundReturnVo> call, Response<RefundReturnVo> response) {
                hideAnim();
                RefundReturnVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1) {
                    showToast(vo.msg);
                    finish();
                } else {
                    showToast(vo.msg);
                }
            }

            @Override
            public void onFailure(Call<RefundReturnVo> call, Throwable t) {
                hideAnim();
                // On a network failure only the loading animation is dismissed; no message appears
                // and the screen stays open.
                call.cancel();
            }
        });
    }
}
