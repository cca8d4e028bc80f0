/*
 * Displays one store's details from a Store object and a separate storeId, both passed in the
 * launching intent's extras, and routes taps to other screens. initViewsAndEvents fills the labels
 * and registers this activity as the click listener for each tappable view; onClick dispatches on
 * view id. Tapping the favourite label while logged in runs initCollect. A successful response
 * updates that label and then calls initDetail, which refetches the store by storeId and replaces
 * the store field. Because of that replacement, later map and code-image taps use the refreshed
 * store rather than the one from the intent.
 */
package com.lanroro.map;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.entity.CollectVo;
import com.lanroro.map.entity.Store;
import com.lanroro.map.entity.StoreVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.MyCodeDialog;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.store_icon)
    SimpleDraweeView sdvLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_collect)
    TextView tvConllect;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_guanzhu)
    TextView tvGuanzhu;
    @BindView(R.id.rb_store_dynamics)
    RadioButton rbStoreDynamics;
    @BindView(R.id.rb_allgoods)
    RadioButton rbAllGoods;
    @BindView(R.id.rb_coupon)
    RadioButton rbCoupon;
    @BindView(R.id.rb_upnews)
    RadioButton rbUpNews;
    @BindView(R.id.tv_begin_time)
    TextView tv_begin_time;
    @BindView(R.id.img_btn)
    ImageView imgBtn;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.image_code)
    SimpleDraweeView imageCode;

    /**
     * Read at tap time by the map and code-image cases, so it must hold a Store before any click;
     * it is set in initViewsAndEvents and replaced in initDetail.
     */
    private Store store;
    /**
     * Taken from the "storeId" extra rather than from the Store object; it keys the storedetail
     * reload and is forwarded to the goods, newest and coupon screens.
     */
    String storeId;

    @Override
    public int getLayoutId() {
        return R.layout.merchant_details;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.stores_details);

        // Precondition: the launching intent must carry extras with a Serializable "store" and a
        // "storeId" string; with no extras getExtras returns null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        store = ((Store) bundle.getSerializable("store"));
        storeId = bundle.getString("storeId");
        assert store != null;

        // Image paths in the Store are relative; a fixed host prefix is prepended here and again
        // for the code image below.
        sdvLogo.setImageURI(Uri.parse("http://img.shop.example" + store.storeLogo));
        tvName.setText(store.storeName);
        // When logged out, the favourite label keeps its layout text here, whereas initDetail sets
        // it to the attention string in that case.
        if (isLogin()) {
            if (store.isFav == 0) {//未收藏
                tvGuanzhu.setText(R.string.attention);

            } else {//已收藏
                tvGuanzhu.setText(R.string.has_been_concerned);
            }
        }
        // Shown in the same people_attention_sb format that initDetail uses after a reload.
        tvConllect.setText(String.format(getString(R.string.people_attention_sb), store.storeCollect));
        tvPhone.setText(store.storeTel);

        tvDescription.setText(store.storeDescription);
        tvGuanzhu.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        // Each tab label is a format string filled with one store count, e.g. storeGoodsCount into
        // all_products_sb; the dynamics tab is given the literal "0" here and in initDetail.
        rbAllGoods.setText(String.format(getString(R.string.all_products_sb), store.storeGoodsCount));
        rbUpNews.setText(String.format(getString(R.string.newest_sb), store.newGoodsNum));
        rbCoupon.setText(String.format(getString(R.string.coupon_sb), store.couponNum));
        tv_begin_time.setText(store.createTimeStr);
        rbStoreDynamics.setText(String.format(getString(R.string.shop_dynamic_sb), "0"));
        imageCode.setImageURI(Uri.parse("http://img.shop.example" + store.storeCode));
        // The title bar's image button is made visible with the iv_local background so that it can
        // open the store map.
        imgBtn.setVisibility(View.VISIBLE);
        imgBtn.setBackgroundResource(R.mipmap.iv_local);
        imgBtn.setOnClickListener(this);
        imageCode.setOnClickListener(this);
        rbAllGoods.setOnClickListener(this);
        rbCoupon.setOnClickListener(this);
        rbStoreDynamics.setOnClickListener(this);
        rbUpNews.setOnClickListener(this);
    }

    private void initCollect(){
        startAnim();
        // Sends the collection request for the current store and shows the loading animation until
        // either callback hides it; the new label text comes from the server's isfav rather than
        // being toggled locally.
        Call<CollectVo> call = NetworkService.getInstance().getAPI().storecollection("","2",store.storeId);
        call.enqueue(new Callback<CollectVo>() {
            @Override
            public void onResponse(Call<CollectVo> call, Response<CollectVo> response) {
                hideAnim();
                CollectVo vo = response.body();
                // Any result other than 1, or no body (an HTTP error), leaves the label unchanged
                // and skips the reload.
                if (vo != null && vo.result == 1) {
                    if (vo.isfav==0){
                        tvGuanzhu.setText(R.string.attention);
                    }else {
                        tvGuanzhu.setText(R.string.has_been_concerned);
                    }
                    // Reloads the whole store so that values such as storeCollect are read again
                    // after the change.
                    initDetail();
                }
            }
            @Override
            public void onFailure(Call<CollectVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                // A failure only hides the animation and logs; the label keeps its previous text.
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

            case R.id.tv_guanzhu://关注
                if(isLogin()){
                    initCollect();
                }else{
                    showToast(getString(R.string.please_log_in_first));
                }


                break;

            case R.id.img_btn://地图
                Bundle bundleMap = new Bundle();
                bundleMap.putSerializable("store", store);
                skipActivity(StoreMapActivity.class, bundleMap);
                break;

            case R.id.rb_allgoods://所有商品
                Bundle bundleGoodname = new Bundle();
                bundleGoodname.putString("storeId", storeId);
                // An empty goodsName is passed; the goods screen forwards it unchanged as its
                // goodsName request parameter.
                bundleGoodname.putString("goodsName", "");
                skipActivity(MerchantShopGoodsActivity.class, bundleGoodname);
                break;

            case R.id.rb_upnews://最新
                Bundle bundle = new Bundle();
                bundle.putString("storeId", storeId);
                skipActivity(MerchantUpNewActivity.class, bundle);
                break;

            case R.id.rb_coupon://优惠券
                Bundle couponBundle = new Bundle();
                couponBundle.putString("storeId", storeId);
                skipActivity(StoreCouponListActivity.class, couponBundle);
                break;

            case R.id.rb_store_dynamics://店铺动态
                // Unlike the other tabs, the dynamics screen is opened without a storeId or any
                // extras.
                skipActivity(MerchantStoreDynamicsActivity.class);
                break;

            case R.id.image_code:
                // The dialog's layout must contain an ecode_img view; the enlarged image uses the
                // same prefixed storeCode path as imageCode.
                Dialog dialog = new MyCodeDialog(this, com.hyphenate.easeui.R.style.MyAlertDialog);
                SimpleDraweeView ecode_img = dialog.findViewById(R.id.ecode_img);
                ecode_img.setImageURI(Uri.parse("http://img.shop.example" + store.storeCode));
                dialog.show();
                break;

            default:
                break;
        }
    }

    private void initDetail() {
        startAnim();
        // Refetches by the storeId field. On result 1 it takes the first entry of data.store as
        // the new store, then rewrites every label set in initViewsAndEvents except the phone and
        // the two images.
        Call<StoreVo> call = NetworkService.getInstance().getAPI().storedetail(storeId);
        call.enqueue(new Callback<StoreVo>() {
            @Override
            public void onResponse(Call<StoreVo> call, Response<StoreVo> response) {
                hideAnim();
                StoreVo vo = response.body();
                if (vo != null && vo.result == 1) {
                    // Requires a non-empty store list, since get(0) throws on an empty one; the
                    // previous Store object is dropped.
                    store = vo.data.store.get(0);
                    tvName.setText(store.storeName);
                    tvConllect.setText(String.format(getString(R.string.people_attention_sb), store.storeCollect));
                    rbAllGoods.setText(String.format(getString(R.string.all_products_sb), store.storeGoodsCount));
                    rbUpNews.setText(String.format(getString(R.string.newest_sb), store.newGoodsNum));
                    rbCoupon.setText(String.format(getString(R.string.coupon_sb), store.couponNum));
                    tvDescription.setText(store.storeDescription);
                    tv_begin_time.setText(store.createTimeStr);
                    rbStoreDynamics.setText(String.format(getString(R.string.shop_dynamic_sb), "0"));

                    if (isLogin()) {
                        if (store.isFav == 0) {//未收藏
                            tvGuanzhu.setText(R.string.attention);
                        } else {//已收藏
                            tvGuanzhu.setText(R.string.has_been_concerned);
                        }
                    } else {
                        tvGuanzhu.setText(R.string.attention);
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

}
