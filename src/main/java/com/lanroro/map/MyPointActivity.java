/*
 * Shows the first 20 entries of the user's points log in a vertical list. The view setup creates
 * the adapter, enqueues one request for page 1 with a page size of 20, then attaches the adapter.
 * On result 1 the response replaces the adapter data. The back button simply finishes the activity
 * without setting a result.
 */
package com.lanroro.map;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.MypointAdapter;
import com.lanroro.map.entity.ShopPointsLogVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class MyPointActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.rcy_mypoint)
    RecyclerView recyclerView;
    MypointAdapter mypointAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.mypoint_activity;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        titlebarTitle.setText(R.string.my_point_detail);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mypointAdapter = new MypointAdapter();
        initMyPoint();
        // Attaching the adapter after enqueuing works because the callback is delivered later, on
        // the main thread.
        recyclerView.setAdapter(mypointAdapter);
    }


    private void initMyPoint() {
        startAnim();
        Map<String, String> map = new HashMap<>();
        // Only the first page is requested, so entries beyond the 20th are not loaded.
        map.put("pageNo", "1");
        map.put("pageSize", "20");
        // The parameters go in as a string map, so both numbers are sent as text.
        Call<ShopPointsLogVo> call = NetworkService.getInstance().getAPI().shopPointsLogList(map);
        call.enqueue(new retrofit2.Callback<ShopPointsLogVo>() {
            @Override
            public void onResponse(Call<ShopPointsLogVo> call, Response<ShopPointsLogVo> response) {
                hideAnim();
                ShopPointsLogVo vo = response.body();
                // On result 1 the adapter data is replaced by data.shopPointsLogsList. Other
                // results keep the current list; a null body (HTTP error) is reported as aborted.
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1) {
                    mypointAdapter.setNewData(vo.data.shopPointsLogsList);
                }

            }

            @Override
            public void onFailure(Call<ShopPointsLogVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                // On failure the list is left as it was and no message is shown, unlike the
                // null-body case.
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
        }
    }
}
