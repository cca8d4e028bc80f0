/*
 * Shows one store's page. The store id comes from the launching Intent's extras, and a
 * store-detail request fills the name, follower count, logo, banners, tab counts, follow label and
 * a two-column goods grid. initViewsAndEvents records a browse of the store, starts the detail
 * load, registers click handling and attaches an empty adapter; onResume loads the details again.
 * Taps route through onClick to other store screens with storeId in a Bundle, to the follow
 * request, or to a placeholder toast. The store field is set by each successful detail load and is
 * read by the details button, and a successful follow request reloads the details.
 */
package com.lanroro.map;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.adapter.MerchantAdapter;
import com.lanroro.map.entity.CollectVo;
import com.lanroro.map.entity.GoodsBrowseVo;
import com.lanroro.map.entity.GoodsDetails;
import com.lanroro.map.entity.Store;
import com.lanroro.map.entity.StoreVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.LogUtil;
import com.lanroro.map.widget.ClearEditText;
import com.lanroro.map.yataipay.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 店铺
 */

public class MerchantActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.ll_root_title)
    RelativeLayout ll_root_title;
    @BindView(R.id.gl_rg0)
    LinearLayout gl;
    @BindView(R.id.search02)
    LinearLayout search02;
    @BindView(R.id.merchant_info)
    RecyclerView recyclerView;
    @BindView(R.id.rb_store_dynamics)
    RadioButton rbStoreDynamics;
    @BindView(R.id.rb_allgoods)
    RadioButton rbAllGoods;
    @BindView(R.id.rb_coupon)
    RadioButton rbCoupon;
    @BindView(R.id.rb_upnews)
    RadioButton rbUpNews;
    @BindView(R.id.back_menus)
    TextView tvSearch;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_collect)
    TextView tvConllect;
    @BindView(R.id.iv_icon)
    SimpleDraweeView image;
    @BindView(R.id.sdv_banner)
    SimpleDraweeView sdvBanner;
    @BindView(R.id.sdv_banner_view)
    SimpleDraweeView sdvBannerView;
    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.tv_dian_detail)
    TextView tvDiandetail;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.tv_call_maijia)
    TextView tv_call_maijia;
    @BindView(R.id.tv_hot_classify)
    TextView tv_hot_classify;


    /**
     * Text in the search field at the moment the search button was last tapped.
     */
    private String goodName;

    @Override
    public int getLayoutId() {
        return R.layout.merchant;
    }

    MerchantAdapter merchantAdpter;
    /**
     * Null until a detail response with result 1 arrives; after that it holds the first entry of
     * the returned store list.
     */
    private Store store;
    private String storeId;
    private String allGoods;
    @BindView(R.id.search)
    ClearEditText clearEditText;

    @Override
    public void initViewsAndEvents() {

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Callers must start this screen with extras holding "storeId"; with no extras at all,
        // getExtras() returns null and this line fails.
        storeId = getIntent().getExtras().getString("storeId");
        LogUtil.e("storeId>>>" + storeId);
        storeHistory();
        initDetail();
        tvDiandetail.setOnClickListener(this);
        tvGuanzhu.setOnClickListener(this);
        rbAllGoods.setOnClickListener(this);
        rbCoupon.setOnClickListener(this);
        rbStoreDynamics.setOnClickListener(this);
        rbUpNews.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        // Created after initDetail has enqueued its request. This works because the callback is
        // delivered later on the main thread, after this method has returned.
        merchantAdpter = new MerchantAdapter();
        recyclerView.setAdapter(merchantAdpter);
        tvSearch.setOnClickListener(this);
        tv_call_maijia.setOnClickListener(this);
        tv_hot_classify.setOnClickListener(this);
    }


    private void initDetail() {
        // startAnim is paired with hideAnim in both callbacks, so the spinner clears on success,
        // on an HTTP error and on a network failure.
        startAnim();
        Call<StoreVo> call = NetworkService.getInstance().getAPI().storedetail(storeId);
        call.enqueue(new Callback<StoreVo>() {
            @Override
            public void onResponse(Call<StoreVo> call, Response<StoreVo> response) {

                hideAnim();

                StoreVo vo = response.body();
                // Views change only when result is 1. Otherwise, or with no body (an HTTP error),
                // they keep whatever the previous load set.
                if (vo != null && vo.result == 1) {
                    // Only the first store in the list is used, so a result of 1 needs at least
                    // one store in it.
                    store = vo.data.store.get(0);
                    tvName.setText(store.storeName);
                    tvConllect.setText(String.format(getString(R.string.people_attention_sb), store.storeCollect));
                    // Logo and banner paths from the response are relative and get the image host
                    // prefix prepended; the two banner views show the same image.
                    image.setImageURI(Uri.parse("http://img.example" + store.storeLogo));
                    sdvBanner.setImageURI(Uri.parse("http://img.example" + store.storeBanner));
                    sdvBannerView.setImageURI(Uri.parse("http://img.example" + store.storeBanner));

                    rbAllGoods.setText(String.format(getString(R.string.all_products_sb), store.storeGoodsCount));
                    rbUpNews.setText(String.format(getString(R.string.newest_sb), store.newGoodsNum));
                    rbCoupon.setText(String.format(getString(R.string.coupon_sb), store.couponNum));
                    // The dynamics count is always shown as 0 rather than taken from the response.
                    rbStoreDynamics.setText(String.format(getString(R.string.shop_dynamic_sb), "0"));
                    // Logged-out users always see the follow prompt whatever isFav says; when
                    // logged in, isFav 0 means not followed and any other value means followed.
                    if (isLogin()) {
                        if (store.isFav == 0) {
                            tvGuanzhu.setText(R.string.attention);
                        } else {
                            tvGuanzhu.setText(R.string.has_been_concerned);
                        }
                    } else {
                        tvGuanzhu.setText(R.string.attention);
                    }
                    List<GoodsDetails> goodsDetails = vo.data.goodsList;
                    // An empty or missing goods list leaves the adapter's earlier data in place,
                    // so a reload that returns no goods does not clear the grid.
                    if (!ListUtils.isEmpty(goodsDetails)) {
                        merchantAdpter.setNewData(goodsDetails);
                    }
                }
            }

            @Override
            public void onFailure(Call<StoreVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_guanzhu:
                // A logged-out user is sent to login and no follow request is made; onResume
                // reloads the details when they return.
                if (!isLogin()) {
                    skipActivity(LoginActivity.class);
                    return;
                }
                initCollect();
                break;
            case R.id.back_menus:
                // The typed text is passed as-is, so an empty field opens the same goods screen
                // with an empty name.
                goodName = getStringByUI(clearEditText);
                Bundle bundleGoodname = new Bundle();
                bundleGoodname.putString("storeId", storeId);
                bundleGoodname.putString("goodsName", goodName);
                skipActivity(MerchantShopGoodsActivity.class, bundleGoodname);
                break;
            case R.id.rb_allgoods:
                Bundle bundleGoodname1 = new Bundle();
                bundleGoodname1.putString("storeId", storeId);
                // Same target screen as the search button, with an empty name in place of the
                // typed text.
                bundleGoodname1.putString("goodsName", "");
                skipActivity(MerchantShopGoodsActivity.class, bundleGoodname1);
                break;
            case R.id.rb_upnews:
                Bundle bundle1 = new Bundle();
                bundle1.putString("storeId", storeId);
                skipActivity(MerchantUpNewActivity.class, bundle1);
                break;
            case R.id.rb_coupon:
                Bundle bundle2 = new Bundle();
                bundle2.putString("storeId", storeId);
                skipActivity(StoreCouponListActivity.class, bundle2);
                break;
            case R.id.rb_store_dynamics:
                // Unlike the other tabs, this one passes no storeId.
                skipActivity(MerchantStoreDynamicsActivity.class);
                break;
            case R.id.tv_dian_detail:
                // store stays null until a detail response with result 1 arrives; the details
                // screen fills itself from it, so it opens only once there is one.
                if (store == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                // The whole Store object goes to the details screen as a Serializable extra.
                bundle.putSerializable("store", store);
                bundle.putString("storeId", storeId);
                skipActivity(MerchantDetailsActivity.class, bundle);
                break;
            case R.id.tv_hot_classify:
                showToast(getString(R.string.no_show));
                break;
            case R.id.tv_call_maijia:
                showToast(getString(R.string.no_show));
                break;
        }
    }

    private void initCollect() {
        startAnim();
        // The label comes from the isfav value the server returns, not from flipping the current
        // label locally.
        Call<CollectVo> call = NetworkService.getInstance().getAPI().storecollection("", "2", storeId);
        call.enqueue(new Callback<CollectVo>() {
            @Override
            public void onResponse(Call<CollectVo> call, Response<CollectVo> response) {
                hideAnim();
                CollectVo vo = response.body();
                if (vo != null && vo.result == 1) {
                    if (vo.isfav == 0) {
                        tvGuanzhu.setText(R.string.attention);
                    } else {
                        tvGuanzhu.setText(R.string.has_been_concerned);
                    }
                    // Reloads the details so the follower count and store data match the new
                    // follow state; it shows its own spinner.
                    initDetail();
                }
            }

            @Override
            public void onFailure(Call<CollectVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * 添加到历史
     */
    private void storeHistory() {
        // Runs without a spinner, and a successful response changes nothing on screen; failures
        // are only logged.
        Call<GoodsBrowseVo> call = NetworkService.getInstance().getAPI().storeBrowseSaveOrUpdate(storeId);
        call.enqueue(new Callback<GoodsBrowseVo>() {
            @Override
            public void onResponse(Call<GoodsBrowseVo> call, Response<GoodsBrowseVo> response) {
                GoodsBrowseVo vo = response.body();
                if (vo != null && vo.result == 1) {

                }
            }

            @Override
            public void onFailure(Call<GoodsBrowseVo> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume lets the follow label and counts pick up changes made on
        // screens this one opened, such as a login.
        initDetail();
    }
}
