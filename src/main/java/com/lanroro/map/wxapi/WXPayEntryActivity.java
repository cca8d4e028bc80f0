/*
 * Receives the WeChat SDK's payment callback and turns the result code into a string event on the
 * default EventBus, then closes. Both onCreate and onNewIntent hand the intent to handleIntent,
 * which calls onResp when the intent holds a response.
 */
package com.lanroro.map.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：微信支付完成后打开本页，把支付结果通过EventBus发给PaymentActivity，然后关闭。
 * 发出的结果：1 成功，2 取消，其他 失败
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        // 不是微信带来的结果，没有要处理的，直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, this makes getIntent return the new callback instead of the
        // first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are posted; a response of any other type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 0：成功，-2：用户取消，-1：失败
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post("1");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                EventBus.getDefault().post("2");
            } else {
                // Any other code is posted as its number, for example -1 becomes "-1".
                EventBus.getDefault().post(String.valueOf(resp.errCode));
            }
        }
        // Closes whether or not anything was posted, so the screen never stays open over the app.
        finish();
    }
}
