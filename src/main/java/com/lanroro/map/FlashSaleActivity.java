/*
 * Shows flash-sale tabs for the activity class passed in the "dictionaryValue" extra. It requests
 * the list with that class, type "60", page 1 and size 1, then builds a FlashSaleTabAdapter from
 * the first item's qiangClass. The adapter is placed on the pager, and the TabLayout is linked to
 * that pager.
 */
package com.lanroro.map;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.FlashSaleTabAdapter;
import com.lanroro.map.entity.BuydayVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.widget.CustomViewPager;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FlashSaleActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.customer_vp)
    CustomViewPager customerVp;
    String dictionaryValue;
    int pageNo = 1;
    /**
     * Only one item is requested, and only data.get(0) is read from the response.
     */
    int pageSize = 1;
    @Override
    public int getLayoutId() {
        return R.layout.flash_sale_activity;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.limit_buy);
        dictionaryValue = getIntent().getExtras().getString("dictionaryValue");
        backBtn.setOnClickListener(this);
        customerVp.setNoScroll(true);
        initData(dictionaryValue,"60");
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    private void initData(String activityClass, String activityType) {
        startAnim();
        // Tabs are cleared before the request, so the bar stays empty until a good response
        // arrives.
        tabLayout.removeAllTabs();
        Call<BuydayVo> call = NetworkService.getInstance().getAPI().list(activityClass,activityType,String.valueOf(pageNo),String.valueOf(pageSize));
        call.enqueue(new Callback<BuydayVo>() {
            @Override
            public void onResponse(Call<BuydayVo> call, Response<BuydayVo> response) {
                hideAnim();
                BuydayVo vo = response.body();
                if (vo != null) {
                    if (vo.result==1 && !ListUtils.isEmpty(vo.data)) {
                        // The pager's pages come from the first item's qiangClass.
                        FlashSaleTabAdapter flashSaleTabAdapter = new FlashSaleTabAdapter(getSupportFragmentManager(),vo.data.get(0).qiangClass);
                        customerVp.setAdapter(flashSaleTabAdapter);
                        // setupWithViewPager rebuilds the tabs from the adapter's page titles and
                        // keeps the tab and page selection in step.
                        tabLayout.setupWithViewPager(customerVp);
                        customerVp.setCurrentItem(0);
                    } else {
                        // Covers both a result other than 1 and an empty list, showing the
                        // server's message.
                        showToast(vo.getMsg());
                    }
                } else {
                    showToast(getString(R.string.request_was_aborted));
                }
            }

            @Override
            public void onFailure(Call<BuydayVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }
}
