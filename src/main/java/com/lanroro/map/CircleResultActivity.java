/*
 * Shows circle search results for a keyword passed in the "keyword" extra. initViewsAndEvents
 * wires the back button, attaches an empty CircleSearchAdapter to the list and then calls
 * selectCircleInfo once. That call fetches matches asynchronously and fills the adapter when the
 * server reports success.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.CircleSearchAdapter;
import com.lanroro.map.entity.CircleSearchVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CircleResultActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.rcy_circle_search_result)
    RecyclerView rcy_circle_search_result;
    CircleSearchAdapter circleSearchAdapter;
    /**
     * keyword is read once from the extras and sent unchanged as the search term.
     */
    String keyword;


    @Override
    public int getLayoutId() {
        // Returns ID for activity layout.
        return R.layout.circle_result_activity;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        titlebarTitle.setText(R.string.search_results);
        Bundle extras = getIntent().getExtras();
        keyword = extras.getString("keyword");
        rcy_circle_search_result.setLayoutManager(new LinearLayoutManager(this));
        circleSearchAdapter = new CircleSearchAdapter();
        rcy_circle_search_result.setAdapter(circleSearchAdapter);
        selectCircleInfo();
    }

    private void selectCircleInfo() {
        // The loading indicator started here is hidden in both callbacks.
        startAnim();
        //keyword,searchType,pageNo,pageSize
        Map<String, String> params = new HashMap<>();
        // The query always asks for page 1 with 50 entries, and no later page is requested
        // anywhere here.
        params.put("searchType","keywordSearch");
        params.put("keyword", keyword);
        params.put("pageNo", "1");
        params.put("pageSize", "50");

        Call<CircleSearchVo> call = NetworkService.getInstance().getAPI().circleSearch(params);
        call.enqueue(new Callback<CircleSearchVo>() {
            @Override
            public void onResponse(Call<CircleSearchVo> call, Response<CircleSearchVo> response) {
                hideAnim();
                CircleSearchVo circleSearchVo = response.body();
                // A null body shows the aborted toast. A result other than 1, or an empty data
                // list, leaves the list as it was, which is empty on first load.
                if (circleSearchVo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                if (circleSearchVo.result == 1) {
                    if (ListUtils.isEmpty(circleSearchVo.data)) {
                    } else {
                        circleSearchAdapter.setNewData(circleSearchVo.data);
                    }
                }
            }

            @Override
            public void onFailure(Call<CircleSearchVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
      // Only backBtn has this listener, so any click here closes the screen.
      finish();
    }

}
