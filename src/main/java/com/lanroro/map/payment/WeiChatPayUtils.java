/*
 * Sends a prepared WeChat PayReq once it has checked that the WeChat app is installed, and shows a
 * toast instead when the request is null or the app is missing.
 */
package com.lanroro.map.payment;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanroro.map.utils.AppUtils;
import com.lanroro.map.utils.ToastUtil;
import com.lanroro.map.yataipay.R;

public class WeiChatPayUtils {
    private IWXAPI msgApi;

    private Activity activity;

    public WeiChatPayUtils(Activity activity) {
        this.activity = activity;
        // 通过WXAPIFactory工厂，获得IWXAPI的实例
        msgApi = WXAPIFactory.createWXAPI(activity, null);


    }

    public void sendPayReq(PayReq req) {
        if (req != null) {
            final String WEICHAT_PACKAGE_NAME = "com.tencent.mm";
            if (AppUtils.isExistApp(activity, WEICHAT_PACKAGE_NAME)) {
                // 将该app注册到微信
                msgApi.registerApp(req.appId);
                msgApi.sendReq(req);
            } else {
                ToastUtil.getInstance().showToast(activity.getString(R.string.wechat_or_wechat_is_not_installedis_too_low));
            }
        } else {
            ToastUtil.getInstance().showToast(activity.getString(R.string.load_failed_please_try_again));
        }
    }
}
