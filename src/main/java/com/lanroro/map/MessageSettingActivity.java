/*
 * Message settings screen that only sets its title; the bound back button gets no listener here,
 * so it does nothing from this class.
 */
package com.lanroro.map;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.yataipay.R;

public class MessageSettingActivity extends BaseActivity {
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.back_btn)
    ImageView backBtn;

    @Override
    public int getLayoutId() {
        return R.layout.message_setting;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.message_settings);

    }
}
