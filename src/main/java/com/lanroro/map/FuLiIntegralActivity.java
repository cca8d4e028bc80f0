/*
 * Sets the title and back button of the welfare points screen, and sends both ways of leaving it
 * through finishAct.
 */
package com.lanroro.map;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanroro.map.yataipay.R;

/**
 * 福利积分。返回时回 RESULT_OK，我的页面据此刷新
 */
public class FuLiIntegralActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_lanroro_integral;
    }

    @Override
    public void initViewsAndEvents() {
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.welfare_points);
        findViewById(R.id.back_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finishAct();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key and routing it through finishAct makes the system back key report
        // RESULT_OK too, instead of the default cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAct();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishAct() {
        setResult(RESULT_OK);
        finish();
    }
}
