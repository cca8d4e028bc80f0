// Stand-in for Umeng social (com.umeng.socialize): the WeChat callback screen (wxapi.WXEntryActivity).
// The WeChat SDK is not here, so there is nothing to hand on: it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
