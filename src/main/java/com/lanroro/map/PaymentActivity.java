/*
 * Lets the user pay an order or a recharge through one of three payment channels and routes the
 * outcome to the next screen. initViewsAndEvents reads orderCode, source and money from the
 * launching Intent's extras and registers with the default EventBus. A button click records the
 * channel in payType and asks the server for signed pay parameters, then passes the reply to the
 * matching payment helper. Outcomes come back either as a "pay_result" extra in onActivityResult
 * or as a String event on onDataSynEvent, which uses payType to read the code; every path ends in
 * success, fail or cancel, which branch on whether source is "charge".
 */
package com.lanroro.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.lanroro.map.entity.GetAlipaySign;
import com.lanroro.map.entity.GetWeiChatSign;
import com.lanroro.map.entity.PayResult;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.payment.AlipayUtils;
import com.lanroro.map.payment.UnionPayUtils;
import com.lanroro.map.payment.WeiChatPayUtils;
import com.lanroro.map.yataipay.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.wechat_payment)
    TextView wechatPayment;
    @BindView(R.id.ali_payment)
    TextView aliPayment;
    @BindView(R.id.union_payment)
    TextView unionPayment;
    /**
     * Order identifier sent with every pay request and forwarded to ActPaySuccess after a
     * successful order payment.
     */
    private String orderCode;
    /**
     * "charge" marks a recharge; any other value, including null, is handled as an order payment
     * in the amount text and in cancel, fail and success.
     */
    private String source;

    /**
     * 0 for WeChat, 1 for Alipay, 2 for UnionPay, overwritten on each button click; onDataSynEvent
     * reads it to interpret the code it receives, so an event arriving before any click is read
     * with the WeChat table.
     */
    private int payType = 0;//判断是哪种支付方式。

    @Override
    public int getLayoutId() {
        return R.layout.payment_activity;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        wechatPayment.setOnClickListener(this);
        aliPayment.setOnClickListener(this);
        unionPayment.setOnClickListener(this);
        titlebarTitle.setText(R.string.select_payment_method);

        // getExtras() must be non-null here, so the activity has to be started with extras or this
        // line throws NullPointerException.
        orderCode = getIntent().getExtras().getString("orderCode");
        source = getIntent().getExtras().getString("source");

        // The "money" extra fills one of two format strings, e.g. source "charge" with money "50"
        // uses the recharge prompt and any other source uses the order-amount prompt.
        if ("charge".equals(source)) {
            money.setText(String.format(getString(R.string.please_fill_in_the_amount_of_online_payment_immediately_sb), getIntent().getExtras().getString("money")));
        } else {
            money.setText(String.format(getString(R.string.the_current_order_amount_is_for_online_payment_immediately_sb), getIntent().getExtras().getString("money")));
        }

        // Needed for onDataSynEvent to receive events; onDestroy unregisters so the bus stops
        // holding this activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Each payment button sets payType before starting its request, so a later event is
        // matched to the last channel chosen.
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.wechat_payment:
                payType = 0;
                getWeiChatParams();
                break;
            case R.id.ali_payment:
                payType = 1;
                getAlipayParams();
                break;
            case R.id.union_payment:
                payType = 2;
                getUnionPayTn();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an Intent are ignored, as is any "pay_result" other than "success",
        // "fail" or "cancel"; requestCode and resultCode are not checked.
        if (data != null) {
            String result = data.getExtras().getString("pay_result");

            if ("success".equals(result)) {
                success();

            } else if ("fail".equals(result)) {
                fail();

            } else if ("cancel".equals(result)) {
                cancel();

            }
        }
    }

    /**
     * For a recharge only a toast is shown and this screen stays open; for an order it opens
     * OrderTotalActivity with location 1 and finishes.
     */
    private void cancel() {
        if ("charge".equals(source)) {
            showToast(getString(R.string.recharge_canceled));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("location", 1);
            skipActivity(OrderTotalActivity.class, bundle);
            finish();
        }
    }

    /**
     * Same branching as cancel with a failure toast, so for an order a failed and a cancelled
     * payment lead to the same OrderTotalActivity view.
     */
    private void fail() {
        if ("charge".equals(source)) {
            showToast(getString(R.string.recharge_failure));
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("location", 1);
            skipActivity(OrderTotalActivity.class, bundle);
            finish();
        }
    }

    /**
     * A recharge returns RESULT_OK to the caller through finishActivity; an order payment opens
     * ActPaySuccess with the orderCode and finishes.
     */
    private void success() {
        if ("charge".equals(source)) {
            showToast(getString(R.string.recharge_success));
            finishActivity();
        } else {
            showToast(getString(R.string.payment_successful));
            Bundle bundle = new Bundle();
            bundle.putString("orderCode", orderCode);
            skipActivity(ActPaySuccess.class, bundle);
            finish();
        }
    }

    /**
     * Requests the UnionPay data for orderCode; when result is 1 the returned tn is passed to
     * UnionPayUtils.requestUnionPay with this activity, otherwise a payment failure toast is
     * shown.
     */
    private void getUnionPayTn() {
        startAnim();

        Call<PayResult> call = NetworkService.getInstance().getAPI().unionPay(orderCode);
        call.enqueue(new Callback<PayResult>() {
            @Override
            public void onResponse(Call<PayResult> request, Response<PayResult> response) {
                hideAnim();
                PayResult vo = response.body();
                // A null body, as Retrofit returns for a non-2xx response, is reported as an
                // aborted request.
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                if (vo.result == 1) {
                    UnionPayUtils.requestUnionPay(PaymentActivity.this, vo.tn);
                } else {
                    showToast(getString(R.string.payment_failure));}
            }

            @Override
            public void onFailure(Call<PayResult> request, Throwable t) {
                hideAnim();
                t.printStackTrace();
                request.cancel();
            }
        });
    }

    /**
     * Requests the Alipay sign data for orderCode and, when result is 1, hands vo.data to
     * AlipayUtils.pay; codes for this channel are then read in onDataSynEvent under payType 1.
     */
    private void getAlipayParams() {
        startAnim();

        Call<GetAlipaySign> call = NetworkService.getInstance().getAPI().aliPay(orderCode);
        call.enqueue(new Callback<GetAlipaySign>() {
            @Override
            public void onResponse(Call<GetAlipaySign> request, Response<GetAlipaySign> response) {
                hideAnim();
                GetAlipaySign vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                if (vo.result == 1) {
                    AlipayUtils alipayUtils = new AlipayUtils(PaymentActivity.this);
                    alipayUtils.pay(vo.data);
                } else {
                    showToast(getString(R.string.payment_failure));
                }
            }

            @Override
            public void onFailure(Call<GetAlipaySign> request, Throwable t) {
                showToast(getString(R.string.request_was_aborted));
                hideAnim();
                t.printStackTrace();
                request.cancel();
            }
        });
    }

    /**
     * Requests WeChat pay parameters for orderCode and, when result is 1, copies each field of
     * vo.data into a PayReq and sends it through WeiChatPayUtils.sendPayReq.
     */
    private void getWeiChatParams() {
        startAnim();

        Call<GetWeiChatSign> call = NetworkService.getInstance().getAPI().wechatPay(orderCode);
        call.enqueue(new Callback<GetWeiChatSign>() {
            @Override
            public void onResponse(Call<GetWeiChatSign> request, Response<GetWeiChatSign> response) {
                hideAnim();
                GetWeiChatSign vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                if (vo.result == 1) {
                    WeiChatPayUtils weiChatPayUtils = new WeiChatPayUtils(activity);
                    PayReq req = new PayReq();
                    req.appId = vo.data.appid;
                    req.partnerId = vo.data.partnerid;
                    req.prepayId = vo.data.prepayid;
                    req.packageValue = vo.data.packageValue;
                    req.nonceStr = vo.data.noncestr;
                    req.timeStamp = vo.data.timestamp;
                    req.sign = vo.data.sign;

                    weiChatPayUtils.sendPayReq(req);
                } else {
                    showToast(getString(R.string.payment_failure));}
            }

            @Override
            public void onFailure(Call<GetWeiChatSign> request, Throwable t) {
                hideAnim();
                t.printStackTrace();
                request.cancel();
            }
        });
    }

    /**
     * 充值成功之后的操作
     */
    public void finishActivity() {
        // Called only from success for a recharge: the caller that started this screen for a
        // result gets RESULT_OK with the extra "success" set to true.
        Intent intent = new Intent();
        intent.putExtra("success", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 回调的订阅者
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(String payCode) {
        // Every posted String reaches this subscriber on the main thread; under payType 0 "1"
        // means success, "2" cancel and anything else fail, under 1 "9000" means success, "6001"
        // cancel and anything else fail, and under 2 the event is ignored. E.g. with Alipay
        // chosen, "4000" leads to fail.
        switch (payType) {
            case 0:
                //微信支付的回调，1：成功，2：取消，其他：失败
                if ("1".equals(payCode)) {
                    success();
                } else if ("2".equals(payCode)) {
                    cancel();
                } else {
                    fail();
                }
                break;
            case 1:
                //阿里支付的回调
                if ("9000".equals(payCode)) {
                    success();
                } else if ("6001".equals(payCode)) {
                    cancel();
                } else {
                    fail();
                }
                break;
            default:break;
        }
    }
}
