/*
 * Message center screen that sets its title and makes the title bar's image button visible with a
 * settings icon; neither the back button nor the image button gets a click listener here, so this
 * class gives them no behavior.
 */
package com.lanroro.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.yataipay.R;

public class MessageCenterActivity extends BaseActivity {

    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.img_btn)
    ImageView titlebar_img_btn;

    @Override
    public int getLayoutId() {
        return R.layout.message_center;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.message_center);
        titlebar_img_btn.setVisibility(View.VISIBLE);
        titlebar_img_btn.setBackground(getResources().getDrawable(R.mipmap.icon_setting));
    }
}
