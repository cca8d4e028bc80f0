// Stand-in for Umeng social (com.umeng.socialize): the Weibo share callback screen. The Weibo SDK is not
// here, so there is nothing to hand on: it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
