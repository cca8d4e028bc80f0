/*
 * Lets the user pick store coupons for the cart items passed in as cartIds and returns the picks
 * to the caller. initViewsAndEvents reads the extra, wires the list and calls initData, whose
 * reply fills couponList. initUI flattens couponList into three structures: couponArray for
 * display, couponslist for the confirm scan, and couponMap for the tap handler. A tap checks one
 * coupon and unchecks the rest of its group. The confirm button sends every checked coupon back as
 * the "coupons" parcelable list with RESULT_OK.
 */
package com.lanroro.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.StoreCouponAdapter;
import com.lanroro.map.entity.CartCouponSection;
import com.lanroro.map.entity.ShopActivityMemberCoupon;
import com.lanroro.map.entity.StoreCouponVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 店铺优惠券Activity
 */
public class StoreCouponActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.titlebar_title)
    TextView titlebar_title;
    @BindView(R.id.back_btn)
    ImageView back_btn;

    @BindView(R.id.other_btn)
    TextView other_btn;

    @BindView(R.id.store_rv)
    RecyclerView storeRv;
    private StoreCouponAdapter storeCouponAdapter;

    private String cartIds;

    /**
     * Server reply: a list of maps, each key mapped to a list of coupons; initUI treats every key
     * as one group.
     */
    private List<Map<String, List<ShopActivityMemberCoupon>>> couponList;
    /**
     * Maps a coupon id to the whole list it arrived in, so a tap can reach the coupon's siblings;
     * if two groups hold the same id, the later group's list wins.
     */
    private Map<String, List<ShopActivityMemberCoupon>> couponMap;
    /**
     * Checked coupons gathered by the confirm button; this is the list placed in the result
     * Intent.
     */
    private ArrayList<ShopActivityMemberCoupon> coupons;
    /**
     * Flat rows for the adapter, in display order: for each key, one entry built from the key,
     * then one entry per coupon. Adapter positions index straight into this list.
     */
    private ArrayList<CartCouponSection> couponArray;
    /**
     * Every coupon from every group, in couponArray order but without the key entries; the confirm
     * button scans it for checked ones.
     */
    private List<ShopActivityMemberCoupon> couponslist;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_coupon;
    }

    @Override
    public void initViewsAndEvents() {
        titlebar_title.setText(R.string.shop_coupons);
        other_btn.setVisibility(View.VISIBLE);

        Bundle bundle = getIntent().getExtras();
        // cartIds is passed unchanged to the coupon request in initData.
        cartIds = bundle.getString("cartIds");

        other_btn.setText(R.string.confirm2);
        couponMap = new HashMap<>();
        coupons = new ArrayList<>();
        couponslist = new ArrayList<>();


        back_btn.setOnClickListener(this);
        other_btn.setOnClickListener(this);

        storeRv.setLayoutManager(new LinearLayoutManager(this));
        storeCouponAdapter = new StoreCouponAdapter();

        storeRv.setAdapter(storeCouponAdapter);

        // Gives radio-style choice within a group. Example: group [A, B, C] with B checked;
        // tapping C unchecks A, B and C through couponMap, then checks C, so only C stays checked.
        // Choices in other groups are kept.
        storeCouponAdapter.setOnRecyclerViewItemChildClickListener((adapter, view, position) -> {
            ShopActivityMemberCoupon coupon = couponArray.get(position).t;
            List<ShopActivityMemberCoupon> shopActivityMemberCoupons = couponMap.get(coupon.id);
            for (ShopActivityMemberCoupon coupon1 : shopActivityMemberCoupons) {
                coupon1.setChecked(false);
            }
            coupon.setChecked(true);
            // Full refresh, because rows other than the tapped one change state.
            storeCouponAdapter.notifyDataSetChanged();
        });

        initData();

    }

    private void initData() {

        // Paired with hideAnim in both callbacks, so the loading indicator closes on a reply or a
        // failure.
        startAnim();

        Call<StoreCouponVo> call = NetworkService.getInstance().getAPI().addCouponMember(cartIds);
        call.enqueue(new Callback<StoreCouponVo>() {
            @Override
            public void onResponse(@NonNull Call<StoreCouponVo> call, @NonNull Response<StoreCouponVo> response) {
                hideAnim();

                StoreCouponVo vo = response.body();
                if(vo!=null){
                    // Only result 1 fills the list; any other code shows the server message, and a
                    // null body shows the no-coupons text.
                    if(vo.result==1){
                        couponList = vo.data;
                        initUI();
                    }else{
                        showToast(vo.getMsg());
                    }
                }else{
                    showToast(StoreCouponActivity.this.getString(R.string.no_coupons_are_available));
                }

            }

            @Override
            public void onFailure(@NonNull Call<StoreCouponVo> call, @NonNull Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });

    }

    private void initUI() {

        // Built fresh here, so adapter position i always maps to couponArray.get(i).
        couponArray = new ArrayList<>();

        for (int i = 0; i < couponList.size(); i++) {
            Map<String, List<ShopActivityMemberCoupon>> stringListMap = couponList.get(i);
            for (String key : stringListMap.keySet()) {
                List<ShopActivityMemberCoupon> shopActivityMemberCoupons = stringListMap.get(key);
                // One entry for the key comes before that key's coupons; for example, {"k": [A,
                // B]} yields the rows [k-entry, A, B].
                CartCouponSection cartCouponSection = new CartCouponSection(true, "  ", false, key);
                couponArray.add(cartCouponSection);
                for (int j = 0; j < shopActivityMemberCoupons.size(); j++) {
                    ShopActivityMemberCoupon shopActivityMemberCoupon = shopActivityMemberCoupons.get(j);
                    couponArray.add(new CartCouponSection(shopActivityMemberCoupon));
                    // Every coupon in the group points at the same list object, so the tap
                    // handler's checked flags change the very objects shown in the rows.
                    couponMap.put(shopActivityMemberCoupon.id, shopActivityMemberCoupons);
                    couponslist.add(shopActivityMemberCoupon);
                }
            }
        }

        storeCouponAdapter.setNewData(couponArray);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.other_btn:

                // Collects coupons in couponslist order, which is group by group as displayed.
                for (int i = 0; i < couponslist.size(); i++) {
                    ShopActivityMemberCoupon t = couponslist.get(i);
                    if (t.isChecked()) {
                        coupons.add(t);
                    }
                }

                // With nothing checked, the screen stays open and no result is set.
                if(coupons.size()==0){
                    showToast(getString(R.string.please_select_a_coupon));
                    return;
                }

                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("coupons", coupons);
                // The caller receives the coupons under the "coupons" key with RESULT_OK; the back
                // button finishes without setting a result here.
                setResult(RESULT_OK, intent);

                finish();
                break;
            default:
                break;
        }
    }
}
