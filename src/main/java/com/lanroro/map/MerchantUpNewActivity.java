/*
 * Lists the newest goods of one store in a two-column staggered grid. initViewsAndEvents reads the
 * store id from the launching intent and then calls initGoods, which sets the layout manager,
 * starts the loading animation and sends one asynchronous request. The callback always stops the
 * animation. It attaches a new MerchantAdapter only when the body is present and its result is 1.
 * On failure the error is only logged, so the grid stays empty.
 */
package com.lanroro.map;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.MerchantAdapter;
import com.lanroro.map.entity.GoodsDetailsVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantUpNewActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.merchant_info)
    RecyclerView recyclerView;
    MerchantAdapter adapter;
    private String storeId;

    @Override
    public int getLayoutId() {
        return R.layout.merchant_up_new_activity;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.newest);
        backBtn.setOnClickListener(this);
        // Launchers must pass a "storeId" extra; if the intent has no extras at all, getExtras()
        // returns null and this line throws before the list is set up.
        storeId = getIntent().getExtras().getString("storeId");
        initGoods();
    }

    private void initGoods() {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, OrientationHelper.VERTICAL));
        startAnim();
        // The store id read in initViewsAndEvents goes in as the second argument; the first is
        // passed as a fixed literal.
        Call<GoodsDetailsVo> call = NetworkService.getInstance().getAPI().newstoregoods("1", storeId);
        call.enqueue(new Callback<GoodsDetailsVo>() {
            @Override
            public void onResponse(Call<GoodsDetailsVo> call, Response<GoodsDetailsVo> response) {
                hideAnim();
                GoodsDetailsVo vo = response.body();
                adapter = new MerchantAdapter();
                // Retrofit gives a null body for non-success responses, so both that case and any
                // result other than 1 leave the RecyclerView without an adapter and the grid stays
                // empty.
                if (vo != null && vo.result == 1) {
                    adapter.setNewData(vo.data);
                    recyclerView.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<GoodsDetailsVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }
}
