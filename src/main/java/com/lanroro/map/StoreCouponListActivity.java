/*
 * Shows the coupons a store offers and lets the user claim one by tapping its row. The store id
 * arrives in the "storeId" extra. initCouponList uses it to load the list, and the row-click
 * handler uses it to claim a coupon. A non-success result or an empty list closes the screen with
 * a toast.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.CouponAdapter2;
import com.lanroro.map.entity.CouponVo;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 店铺优惠券列表Activity
 */
public class StoreCouponListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.rcy_store_coupon)
    RecyclerView rcyStoreCoupon;

    private CouponAdapter2 couponAdapter;
    private String storeId;

    @Override
    public int getLayoutId() {
        return R.layout.store_coupon_activity;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        titlebarTitle.setText(R.string.shop_coupons);
        Bundle bundle1 = getIntent().getExtras();
        // Read before initCouponList, which sends it with the list request.
        storeId = bundle1.getString("storeId");
        rcyStoreCoupon.setLayoutManager(new LinearLayoutManager(this));
        couponAdapter = new CouponAdapter2();
        // The request is asynchronous, so the adapter set just below is in place before any reply
        // hands it data.
        initCouponList();
        rcyStoreCoupon.setAdapter(couponAdapter);
        // Each tap sends a new receive request with storeId and the tapped row's coupon id, then
        // shows the server's message.
        couponAdapter.setOnRecyclerViewItemClickListener((view, position) -> {

            Call<ResultVo> call = NetworkService.getInstance().getAPI().receiveCoupon(storeId, couponAdapter.getItem(position).id);
            call.enqueue(new Callback<ResultVo>() {
                @Override
                public void onResponse(@NonNull Call<ResultVo> call, @NonNull Response<ResultVo> response) {
                    ResultVo vo = response.body();
                    if (vo == null) {
                        showToast(StoreCouponListActivity.this.getString(R.string.request_was_aborted));
                    } else {
                        // Codes 1 and 0 both show the server's message; any other code shows
                        // nothing.
                        if (vo.result == 1) {
                            showToast(vo.msg);
                        } else if (vo.result == 0) {
                            showToast(vo.msg);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResultVo> call, @NonNull Throwable t) {

                }
            });
        });
    }

    private void initCouponList() {
        startAnim();
        Call<CouponVo> call = NetworkService.getInstance().getAPI().couponlist(storeId);
        call.enqueue(new Callback<CouponVo>() {
            @Override
            public void onResponse(@NonNull Call<CouponVo> call, @NonNull Response<CouponVo> response) {
                hideAnim();
                CouponVo vo = response.body();
                if (vo == null) {
                    showToast(StoreCouponListActivity.this.getString(R.string.request_was_aborted));
                } else {
                    // Success with at least one coupon fills the list; success with no coupons, or
                    // any other code, toasts and closes the screen.
                    if (vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                        couponAdapter.setNewData(vo.data);


                    } else {
                        showToast(StoreCouponListActivity.this.getString(R.string.no_offers));
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<CouponVo> call, @NonNull Throwable t) {
                // No toast and no finish here, so on a network failure the screen stays open with
                // an empty list.
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
