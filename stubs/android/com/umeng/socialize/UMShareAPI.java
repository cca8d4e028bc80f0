// Stand-in for Umeng social (com.umeng.socialize): sign-in through WeChat, QQ and Weibo is not rebuilt.
// No platform app or service is on this machine. The account a platform signs in is a setting: the system
// properties umeng.openid, umeng.screen_name and umeng.gender. With umeng.openid set, doOauthVerify and
// getPlatformInfo complete with that account; without it they answer the listener's onError. Both answer
// on the main thread, as the SDK did; onActivityResult has nothing to hand on.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        DeviceConfig.context = context.getApplicationContext();
        return instance;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        final String openId = System.getProperty("umeng.openid");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (openId == null) {
                    listener.onError(platform, action, new IllegalStateException(platform + " 登录服务不可用"));
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("uid", openId);
                data.put("openid", openId);
                data.put("screen_name", System.getProperty("umeng.screen_name", ""));
                data.put("profile_image_url", "");
                data.put("gender", System.getProperty("umeng.gender", ""));
                data.put("sex", System.getProperty("umeng.gender", ""));
                listener.onComplete(platform, action, data);
            }
        });
    }
}
