/*
 * Sets the title of a return records screen from a fixed string. The bound list and back button
 * get no adapter or listener here.
 */
package com.lanroro.map;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.yataipay.R;

/**
 * 退换货记录详情
 */
public class ReturnDetailRecordsActivity extends BaseActivity {

    @BindView(R.id.lv_data)
    ListView lv_list;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;

    @Override
    public int getLayoutId() {
        return R.layout.return_detailed_records;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText("退换货记录详细");
    }
}
