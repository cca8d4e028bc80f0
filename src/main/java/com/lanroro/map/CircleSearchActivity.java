/*
 * Circle search screen that lists hot circles and sends a typed keyword on to
 * CircleResultActivity. initHotCircle fetches circle data through myCircle and shows the hotCircle
 * list of the first returned entry. It runs from initViewsAndEvents and again in every onResume,
 * so the list is fetched again whenever the screen returns to the front. The back_menus view acts
 * as the search button.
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
import com.lanroro.map.entity.CircleVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.widget.ClearEditText;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
    圈子搜索 界面

 */
public class CircleSearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_menus)
    TextView back_menus;
    @BindView(R.id.search)
    ClearEditText editText;
    /**
     * contentName holds the text taken from the search box on the latest search tap.
     */
    String contentName;
    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.rcy_circle_search)
    RecyclerView rcy_circle_search;
    CircleSearchAdapter circleSearchAdapter;


    @Override
    public int getLayoutId() {
        // Returns ID for activity layout.
        return R.layout.circle_search_activity;
    }

    @Override
    public void initViewsAndEvents() {
        back_btn.setOnClickListener(this);
        back_menus.setOnClickListener(this);

        rcy_circle_search.setLayoutManager(new LinearLayoutManager(this));
        circleSearchAdapter = new CircleSearchAdapter();
        initHotCircle();
        rcy_circle_search.setAdapter(circleSearchAdapter);
        back_menus.setOnClickListener(this);
    }

    private void initHotCircle() {
        startAnim();
        Map<String, String> params = new HashMap<>();
        // The request sends an empty parameter map.
        Call<CircleVo> call = NetworkService.getInstance().getAPI().myCircle(params);
        call.enqueue(new Callback<CircleVo>() {
            @Override
            public void onResponse(Call<CircleVo> call, Response<CircleVo> response) {
                hideAnim();
                CircleVo circleVo = response.body();
                if (circleVo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                if (circleVo.result == 1) {
                     // An empty data list keeps whatever the adapter showed before.
                     if (ListUtils.isEmpty(circleVo.data)) {
                    } else {
                        // Only the first data entry's hotCircle list is shown, and other entries
                        // are ignored.
                        circleSearchAdapter.setNewData(circleVo.data.get(0).hotCircle);
                    }
                }
            }

            @Override
            public void onFailure(Call<CircleVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.back_menus:
                // The typed text is passed unchecked as "keyword", the extra CircleResultActivity
                // reads for its search.
                contentName = getStringByUI(editText);
                Bundle bundle = new Bundle();
                bundle.putString("keyword",contentName);
                skipActivity(CircleResultActivity.class,bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initHotCircle();
    }
}
