/*
 * Recharge screen: it shows the balance passed in the "balance" extra, checks the entered amount,
 * and asks the server for a recharge order. On success it opens PaymentActivity with that order
 * and closes itself. The request runs asynchronously through Retrofit, and BaseActivity's loading
 * dialog stays up until a response or a failure arrives.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanroro.map.entity.MyRecharge;
import com.lanroro.map.entity.RechargeVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 余额充值：填写金额，生成充值单后到支付页面（source 为 charge）
 */
public class BalanceChargeActivity extends BaseActivity implements View.OnClickListener {

    private EditText etAmount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance_charge;
    }

    @Override
    public void initViewsAndEvents() {
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.balance_charge);
        findViewById(R.id.back_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.balance)).setText(getString(R.string.current_balance_sb, getIntent().getExtras().getString("balance")));
        etAmount = findViewById(R.id.et_amount);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_recharge:
                String amount = getStringByUI(etAmount);
                // The empty check runs first, so "" is never parsed. Amounts such as "0" or "-5"
                // get the prompt toast, and text that is not a number makes Double.valueOf throw.
                if (TextUtils.isEmpty(amount) || Double.valueOf(amount) <= 0) {
                    showToast(getString(R.string.please_enter_the_recharge_amount));
                    return;
                }
                // The trimmed text is sent as typed, so "10.50" goes to the server as "10.50", not
                // as a parsed double.
                recharge(amount);
                break;
        }
    }

    private void recharge(String amount) {
        startAnim();
        NetworkService.getInstance().getAPI().recharge(amount).enqueue(new Callback<RechargeVo>() {
            @Override
            public void onResponse(Call<RechargeVo> call, Response<RechargeVo> response) {
                hideAnim();
                RechargeVo vo = response.body();
                // Retrofit gives a null body for non-2xx replies, which land here.
                if (null == vo) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                    // Only the first record is used: its pdrSn becomes "orderCode" and pdrAmount
                    // becomes "money" for the payment screen.
                    MyRecharge recharge = vo.data.get(0);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderCode", recharge.pdrSn);
                    bundle.putString("source", "charge");
                    bundle.putString("money", recharge.pdrAmount);
                    skipActivity(PaymentActivity.class, bundle);
                    // The screen closes so that going back from payment does not return to this
                    // form.
                    finish();
                } else {
                    showToast(vo.msg);
                }
            }

            @Override
            public void onFailure(Call<RechargeVo> call, Throwable t) {
                // A network failure only hides the dialog; no message is shown.
                hideAnim();
            }
        });
    }
}
