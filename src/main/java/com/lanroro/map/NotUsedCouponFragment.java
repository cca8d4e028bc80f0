/*
 * Loads coupons by calling couponMemberList with "0" and lists them in a RecyclerView.
 * initViewsAndEvents sets up the layout manager and adapter, starts the request, then attaches the
 * adapter. A successful, non-empty reply replaces the adapter's data through setNewData.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.CouponAdapter;
import com.lanroro.map.entity.ShopActivityMemberCouponVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotUsedCouponFragment extends BaseFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.rcy_no_coupon)
    RecyclerView recyclerView;
    CouponAdapter couponAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.no_used_coupon_fragment;
    }

    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        RecyclerView.LayoutManager layout = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layout);
        // The adapter is built with 0, the same value the request sends.
        couponAdapter = new CouponAdapter(0);
        // The request is only queued here. Retrofit delivers the reply on the main thread after
        // this method returns, so setAdapter below has already run by then.
        initCouponList();
        recyclerView.setAdapter(couponAdapter);
        couponAdapter.setOnRecyclerViewItemClickListener(this);
    }

    /**
     * Clicks arrive here and do nothing.
     */
    @Override
    public void onItemClick(View view, int i) {

    }
    private void initCouponList() {
        startAnim();
        Call<ShopActivityMemberCouponVo> call = NetworkService.getInstance().getAPI().couponMemberList("0");
        call.enqueue(new Callback<ShopActivityMemberCouponVo>() {

            @Override
            public void onResponse(Call<ShopActivityMemberCouponVo> call, Response<ShopActivityMemberCouponVo> response) {
                hideAnim();
                ShopActivityMemberCouponVo vo = response.body();
                // A null body, a result other than 1, or an empty list all leave the adapter as it
                // was, and no message is shown.
                if (vo != null && vo.result == 1) {
                    if (!ListUtils.isEmpty(vo.data)) {
                        couponAdapter.setNewData(vo.data);
                    }
                }
            }

            @Override
            public void onFailure(Call<ShopActivityMemberCouponVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }
}
