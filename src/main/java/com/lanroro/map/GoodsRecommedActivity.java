/*
 * Shows recommended goods in a two-column grid and closes on the back button. During setup it
 * binds the adapter, then makes one goodsRecommed request with an empty parameter map. The loading
 * animation shows until the reply or failure arrives, and a reply with result 1 replaces the
 * adapter data.
 */
package com.lanroro.map;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.GoodsRecommedAdapter;
import com.lanroro.map.entity.GoodsRecommedVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsRecommedActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.goods_rv)
    RecyclerView goodsRv;

    GoodsRecommedAdapter goodsRecommedAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.goods_recommend_activity;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        titlebarTitle.setText(R.string.commodity_recommendation);
        goodsRv.setLayoutManager(new GridLayoutManager(mContext,2));

        goodsRecommedAdapter = new GoodsRecommedAdapter();
        goodsRv.setAdapter(goodsRecommedAdapter);

        initData(true);
    }

    /**
     * isFirstLoad decides whether the animation is shown and hidden; the one caller here passes
     * true.
     */
    private void initData(final boolean isFirstLoad) {

        if (isFirstLoad) {
            startAnim();
        }
        Map<String, String> params = new HashMap<>();
        Call<GoodsRecommedVo> call = NetworkService.getInstance().getAPI().goodsRecommed(params);
        call.enqueue(new Callback<GoodsRecommedVo>() {
            @Override
            public void onResponse(Call<GoodsRecommedVo> call, Response<GoodsRecommedVo> response) {
                if (isFirstLoad) {
                    hideAnim();
                }
                GoodsRecommedVo vo = response.body();
                // A missing body, or a result other than 1, leaves the grid unchanged and shows no
                // message.
                if(vo == null) {
                    return;
                }
                if(vo.result == 1) {
                    goodsRecommedAdapter.setNewData(vo.data);
                }
            }

            @Override
            public void onFailure(Call<GoodsRecommedVo> call, Throwable t) {
                if (isFirstLoad) {
                    hideAnim();
                }
                call.cancel();
            }
        });
    }

    /**
     * Only the back button has this listener, so every click ends the activity.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

}
