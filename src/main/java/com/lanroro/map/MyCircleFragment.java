/*
 * Shows the user's circles in a four-column grid. The view setup creates an empty adapter and
 * starts one asynchronous request, and its response fills the adapter with the circle list held by
 * the first element of the returned data. A loading animation runs from the request's start until
 * either callback fires.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanroro.map.adapter.MyCircleAdapter;
import com.lanroro.map.entity.CircleVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的圈子
 */

public class MyCircleFragment extends BaseFragment {
    @BindView(R.id.rcy_my_circle)
    RecyclerView rcy_my_circle;
    MyCircleAdapter myCircleAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.my_circle_fragment;
    }

    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        rcy_my_circle.setLayoutManager(new GridLayoutManager(mContext, 4));
        myCircleAdapter=new MyCircleAdapter();
        // The request is only enqueued here, so the adapter on the next line is attached before
        // any response arrives; Retrofit on Android delivers callbacks on the main thread.
        initMyCircle();
        rcy_my_circle.setAdapter(myCircleAdapter);

    }

    /**
     * 我的圈子
     */
    private void initMyCircle() {
        startAnim();
        Map<String, String> map = new HashMap<>();
        Call<CircleVo> call = NetworkService.getInstance().getAPI().myCircle(map);
        call.enqueue(new Callback<CircleVo>() {
            @Override
            public void onResponse(Call<CircleVo> call, Response<CircleVo> response) {
                hideAnim();
                CircleVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                 } else if (vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                    // Only data[0].myCircle is displayed, and any later elements of data are
                    // ignored. A result other than 1 or an empty list leaves the grid as it was.
                    myCircleAdapter.setNewData(vo.data.get(0).myCircle);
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
}
