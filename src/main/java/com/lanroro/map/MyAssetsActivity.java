/*
 * Shows the assets screen layout with its title set; it wires no click handlers, so the back
 * button here does nothing.
 */
package com.lanroro.map;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.yataipay.R;

public class MyAssetsActivity extends BaseActivity {
  @BindView(R.id.back_btn) ImageView backBtn;
  @BindView(R.id.titlebar_title) TextView titlebarTitle;

  @Override
  public int getLayoutId() {
    return R.layout.my_assets;
  }

  @Override
  public void initViewsAndEvents() {
    titlebarTitle.setText(R.string.my_assets);
  }



}
