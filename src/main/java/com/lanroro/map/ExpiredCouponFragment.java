/*
 * Loads the member's coupon list once, through couponMemberList("2"), when the fragment's views
 * are set up, and shows it in a CouponAdapter built with 1. A row tap goes to useCoupon.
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

public class ExpiredCouponFragment extends BaseFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.rcy_no_coupon)
    RecyclerView recyclerView;

    CouponAdapter couponAdapter;
    @Override
    public int getLayoutId() {
        return R.layout.expired_coupon_fragment;
    }

    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        couponAdapter = new CouponAdapter(1);
        initCouponList();
        // Retrofit delivers enqueue callbacks on the main thread, the same thread this method runs
        // on, so the response cannot arrive before the adapter is attached.
        recyclerView.setAdapter(couponAdapter);
        couponAdapter.setOnRecyclerViewItemClickListener(this);
    }

    private void initCouponList() {
        startAnim();
        Call<ShopActivityMemberCouponVo> call = NetworkService.getInstance().getAPI().couponMemberList("2");
        call.enqueue(new Callback<ShopActivityMemberCouponVo>() {
            @Override
            public void onResponse(Call<ShopActivityMemberCouponVo> call, Response<ShopActivityMemberCouponVo> response) {
                hideAnim();
                ShopActivityMemberCouponVo vo = response.body();
                if (vo != null) {
                    // A result other than 1 or an empty list leaves the adapter as it is, with no
                    // message.
                    if (vo.result==1 && !ListUtils.isEmpty(vo.data)) {
                        couponAdapter.setNewData(vo.data);
                    }
                }
            }

            @Override
            public void onFailure(Call<ShopActivityMemberCouponVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                // A failed request only hides the animation and logs; the list stays empty.
                call.cancel();
            }
        });
    }
    @Override
    public void onItemClick(View view, int position) {
        useCoupon();
    }
    private void useCoupon() {

    }
}
