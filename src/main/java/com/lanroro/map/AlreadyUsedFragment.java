/*
 * Fragment that shows a member's coupons in a vertical RecyclerView. On setup it creates a
 * CouponAdapter, starts the coupon request, attaches the adapter and registers itself for item
 * clicks. The request runs asynchronously and fills the adapter only from a successful, non-empty
 * result; a failure just hides the progress animation and logs the error.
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

public class AlreadyUsedFragment extends BaseFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener
{
    @BindView(R.id.rcy_no_coupon) RecyclerView recyclerView;

    CouponAdapter couponAdapter;

    @Override
    public int getLayoutId()
    {
        return R.layout.already_used_coupon_fragment;
    }

    @Override public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState)
    {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        couponAdapter = new CouponAdapter(1);
        // enqueue returns at once, so the adapter is attached to the RecyclerView before any
        // response can fill it.
        initCouponList();
        recyclerView.setAdapter(couponAdapter);
        couponAdapter.setOnRecyclerViewItemClickListener(this);
    }

    private void initCouponList()
    {
        startAnim();
        Call<ShopActivityMemberCouponVo> call = NetworkService.getInstance().getAPI().couponMemberList("1");
        call.enqueue(new Callback<ShopActivityMemberCouponVo>() {
            @Override
            public void onResponse(Call<ShopActivityMemberCouponVo> call, Response<ShopActivityMemberCouponVo> response) {
                hideAnim();
                ShopActivityMemberCouponVo vo = response.body();
                // A null body, a result other than 1 or an empty list leaves the adapter's data as
                // it was; no message is shown in those cases.
                if (vo != null && vo.result == 1 && !ListUtils.isEmpty(vo.data))
                {
                    couponAdapter.setNewData(vo.data);
                }
            }

            @Override
            public void onFailure(Call<ShopActivityMemberCouponVo> call, Throwable t)
            {
                // Both callbacks hide the animation started at the top of initCouponList, so it
                // does not stay visible after the request ends.
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        useCoupon();
    }

    private void useCoupon()
    {

    }
}
