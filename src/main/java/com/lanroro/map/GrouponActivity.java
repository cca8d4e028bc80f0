/*
 * Shows group-buy items in tabs whose pages come from the server. initViewsAndEvents reads the
 * "dictionaryValue" extra into activityClass and calls requestNet. On result 1 with a non-empty
 * list, it builds a GrouponTabAdapter from the first entry's qiangClass, attaches it to the
 * ViewPager and links the TabLayout to it. Any other reply shows a toast, and the back button
 * finishes.
 */
package com.lanroro.map;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.GrouponTabAdapter;
import com.lanroro.map.entity.GrouponVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrouponActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.groupon_tab)
    TabLayout grouponTab;
    @BindView(R.id.groupon_vp)
    ViewPager grouponVp;
    String activityClass;

    @Override
    public int getLayoutId() {
        return R.layout.activity_groupon;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        titlebarTitle.setText(R.string.group_buy);
        // getExtras() must not be null, so the launching intent has to carry "dictionaryValue"
        // before requestNet uses it.
        activityClass = getIntent().getExtras().getString("dictionaryValue");
        requestNet();
    }

    private void requestNet() {
        startAnim();
        // Only activityClass varies between launches; the first argument is sent empty and the
        // rest are fixed strings.
        Call<GrouponVo> call = NetworkService.getInstance().getAPI().groupon("", activityClass, "50", "1", "1");
        call.enqueue(new Callback<GrouponVo>() {
            @Override
            public void onResponse(Call<GrouponVo> call, Response<GrouponVo> response) {
                hideAnim();
                GrouponVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                    GrouponTabAdapter grouponTabAdapter = new GrouponTabAdapter(getSupportFragmentManager(),vo.data.get(0).qiangClass);
                    grouponVp.setAdapter(grouponTabAdapter);
                    // setupWithViewPager runs after setAdapter so the tabs are built from the
                    // adapter's pages; page 0 is then selected.
                    grouponTab.setupWithViewPager(grouponVp);
                    grouponVp.setCurrentItem(0);
                } else {
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<GrouponVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
