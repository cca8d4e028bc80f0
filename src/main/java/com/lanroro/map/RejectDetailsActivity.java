/*
 * Shows the details of one refund request. initViewsAndEvents hides the detail layout, reads the
 * refundId extra and calls getRejectDetails, which fetches returnDetail. On a success result with
 * data, it fills the amount, payment, time and reason texts from the first record and sets two
 * status labels from its refundState. The layout becomes visible only after that data has been
 * applied, so a failed or empty response leaves the screen blank apart from the title bar.
 */
package com.lanroro.map;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.entity.RejectDetails;
import com.lanroro.map.entity.RejectDetailsVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.TextUtil;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RejectDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.txt_status1)
    TextView txtStatus1;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.txt_pay_price)
    TextView txtPayPrice;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.txt_chae)
    TextView txtChae;
    @BindView(R.id.layout)
    LinearLayout layout;

    @Override
    public int getLayoutId() {
        return R.layout.reject_details;
    }

    @Override
    public void initViewsAndEvents() {

        backBtn.setOnClickListener(this);
        // Kept hidden until a usable record arrives, so unfilled labels are not shown.
        layout.setVisibility(View.GONE);
        Bundle bundle = this.getIntent().getExtras();
        // The extra key is "refundId", and the value is passed to the request unchecked.
        String refunId = bundle.getString("refundId");
        getRejectDetails(refunId);
    }

    private void getRejectDetails(String refunId) {
        startAnim();
        Call<RejectDetailsVo> call = NetworkService.getInstance().getAPI().returnDetail(refunId);

        call.enqueue(new Callback<RejectDetailsVo>() {
            @Override
            public void onResponse(Call<RejectDetailsVo> call, Response<RejectDetailsVo> response) {
                hideAnim();
                RejectDetailsVo vo = response.body();
                // Retrofit gives a null body for non-success HTTP codes. Only that case shows a
                // toast; a result other than 1, or an empty list, shows nothing.
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1 && !ListUtils.isEmpty(vo.data)) {

                    // Only the first record is used; any further entries are ignored.
                    RejectDetails data = vo.data.get(0);
                    if (data != null) {
                        layout.setVisibility(View.VISIBLE);
                        SpannableStringBuilder ssb = new SpannableStringBuilder();
                        ssb.append(getString(R.string.tuikuan_money));
                        // The amount goes in red between brackets after the label, so 12.50 gives
                        // 【￥12.50】; getUnNullString is given an empty fallback.
                        ssb.append(TextUtil.getSpannableString("【￥" + getUnNullString(data.refundAmount, "") + "】", Color.RED));
                        txtPrice.setText(ssb);
                        // The same refundAmount fills the payment string's format placeholder,
                        // here without the fallback.
                        txtPayPrice.setText(String.format(getString(R.string.payment_is_in_kind_sb), data.refundAmount));
                        txtTime.setText(String.format(getString(R.string.refund_application_time_sb),data.createTimeStr));
                        txtChae.setText(R.string.balance_reason_other);
                        // refundState 3 maps to completed and 2 to merchant agreed; any other
                        // value, such as 0 or 1, maps to in-progress.
                        if(data.refundState==3){
                            txtStatus.setText(R.string.has_been_completed);
                            txtStatus1.setText(R.string.refund_status_completed);
                        }else if(data.refundState==2){
                            txtStatus.setText(R.string.merchant_agrees_to_return);
                            txtStatus1.setText(R.string.refund_status_merchant_agrees_to_return);
                        }else{
                            txtStatus.setText(R.string.processing);
                            txtStatus1.setText(R.string.refund_status_in_progress);
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<RejectDetailsVo> call, Throwable t) {
                hideAnim();
                // Failure leaves the layout hidden and shows no message.
                call.cancel();

            }
        });
    }


    @Override
    public void onClick(View view) {
        // Only the back arrow is registered, so no other id arrives here.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
