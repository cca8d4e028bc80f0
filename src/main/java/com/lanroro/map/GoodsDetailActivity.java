/*
 * Shows one product's detail screen, loaded by the spec id from the launching intent, and sends
 * cart, buy-now, favourite, share and browse-history requests. initViewsAndEvents wires listeners
 * and reads the extras, then initData fetches the detail; on success refreshUI fills every section
 * from the stored goodsDetail, which the click handlers read afterwards. Adding to the cart goes
 * through addToCart, using the specId, goodsNum and saveType that a button or the spec popup sets
 * just before the call. The cart badge count is shared through SpUtil under "cartcount": addToCart
 * writes it, and refreshUI and onResume read it. Touch handling hides the title bar on upward
 * drags and keeps the sliding menu from taking touches meant for the first page.
 */
package com.lanroro.map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.lanroro.map.adapter.CommentAdapter;
import com.lanroro.map.adapter.GoodsDetailImgAdapter;
import com.lanroro.map.adapter.RecommendGoodsAdapter;
import com.lanroro.map.entity.AddShopCarVo;
import com.lanroro.map.entity.CollectVo;
import com.lanroro.map.entity.Goods;
import com.lanroro.map.entity.GoodsBrowseVo;
import com.lanroro.map.entity.GoodsDetails;
import com.lanroro.map.entity.GoodsDetailsVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.AppNumberUtil;
import com.lanroro.map.utils.LogUtil;
import com.lanroro.map.utils.MapUtils;
import com.lanroro.map.utils.SpUtil;
import com.lanroro.map.utils.ViewUtils;
import com.lanroro.map.widget.GridLinearLayout;
import com.lanroro.map.widget.NoScrollListView;
import com.lanroro.map.widget.SlidingMenu;
import com.lanroro.map.widget.YsnowScrollViewPageOne;
import com.lanroro.map.widget.YsnowWebView;
import com.lanroro.map.yataipay.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements four listener interfaces so one object handles button clicks, image pager changes,
 * the spec popup's confirm and touches on the first page's views.
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, GoodsSpecPopUpwindow.OnClickListener, View.OnTouchListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.collection)
    TextView collection;
    @BindView(R.id.cart)
    TextView cart;
    @BindView(R.id.cart_num)
    TextView cartNum;
    @BindView(R.id.goods_show)
    ImageView goods_show;
    @BindView(R.id.img_index)
    TextView imgIndex;
    @BindView(R.id.img_total_num)
    TextView imgTotalNum;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_activity)
    TextView goodsActivity;
    @BindView(R.id.img_btn)
    ImageView img_btn;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.sliding_menu)
    SlidingMenu slidingMenu;
    @BindView(R.id.is_plateform)
    LinearLayout isPlateform;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.goods_img_viewpager)
    ViewPager goodsImgViewpager;
    @BindView(R.id.add_to_cart)
    TextView addToCart;
    @BindView(R.id.now_buy)
    TextView nowBuy;
    @BindView(R.id.goods_spec)
    TextView goodsSpec;
    @BindView(R.id.delivery_address)
    TextView deliveryAddress;
    @BindView(R.id.carriage)
    TextView carriage;
    @BindView(R.id.comment_rate)
    TextView commentRate;
    @BindView(R.id.product_score)
    TextView productScore;
    @BindView(R.id.product_total)
    TextView productTotal;
    @BindView(R.id.service_score)
    TextView serviceScore;
    @BindView(R.id.logistics_score)
    TextView logisticsScore;
    @BindView(R.id.product_show)
    TextView productShow;
    @BindView(R.id.buy_ask)
    TextView buyAsk;
    @BindView(R.id.comment_num)
    TextView commentNum;
    @BindView(R.id.store_name)
    TextView storeName;
    @BindView(R.id.attention_num)
    TextView attentionNum;
    @BindView(R.id.store_dynamic)
    TextView storeDynamic;
    @BindView(R.id.store_score)
    TextView storeScore;
    @BindView(R.id.store_img)
    SimpleDraweeView storeImg;
    @BindView(R.id.comment_lv)
    NoScrollListView commentLv;
    @BindView(R.id.spec_layout)
    LinearLayout specLayout;
    @BindView(R.id.enter_store)
    LinearLayout enterStore;
    @BindView(R.id.more_tv)
    TextView moreTv;
    @BindView(R.id.ranking_list)
    RadioButton rankingList;
    @BindView(R.id.ysnowswebview)
    YsnowWebView wrapperContent;
    @BindView(R.id.recommended)
    RadioButton recommended;
    @BindView(R.id.title_bar)
    RelativeLayout title_bar;
    @BindView(R.id.ysnowScrollViewPageOne)
    YsnowScrollViewPageOne ysnowScrollViewPageOne;
    @BindView(R.id.coupon_layout)
    LinearLayout coupon_layout;
    @BindView(R.id.store_contact)
    LinearLayout storeContact;

    /**
     * Feeds the image pager; it gets its data only in refreshUI.
     */
    private GoodsDetailImgAdapter imgAdapter;
    /**
     * Spec id sent with cart requests; starts from the intent and is replaced by the spec chosen
     * in the popup.
     */
    public String specId;
    private NetworkService service;
    /**
     * Price shown on screen and passed to the spec popup; when the intent gives an empty value,
     * refreshUI fills it from the spec price if the goods has a spec.
     */
    private String price;
    /**
     * Null until the detail request succeeds; onClick checks it before any branch that reads it.
     */
    private GoodsDetails goodsDetail;
    /**
     * "0" adds to the cart and "1" buys now; set right before each addToCart call.
     */
    private String saveType;
    private String goodsNum;
    private CommentAdapter commentAdapter;

    private GridLinearLayout productGrid;
    private RecommendGoodsAdapter recommendGoodsAdapter;
    /**
     * Built on the first tap of the spec row and reused, so it keeps the goodsDetail, price and
     * limit it was given then.
     */
    private GoodsSpecPopUpwindow specPopUpwindow;
    private String shareContent;
    private String shareUrl;
    private String shareImage;
    /**
     * Purchase limit from the intent, passed only to the spec popup.
     */
    private String limit;//限购量
    private int stockNum;//库存量

    /**
     * Raw Y of the last press, used by dispatchTouchEvent to measure drag direction.
     */
    private int downY;

    @Override
    public int getLayoutId() {
        return R.layout.goods_detail_activity;
    }

    @Override
    public void initViewsAndEvents() {
        slidingMenu.smoothScrollTo(0, 0);
        backBtn.setOnClickListener(this);
        cart.setOnClickListener(this);
        initWebView();
        titlebarTitle.setText(R.string.product_details);
        img_btn.setVisibility(View.VISIBLE);
        img_btn.setBackgroundResource(R.mipmap.icon_share);
        imgIndex.setText("1");
        imgAdapter = new GoodsDetailImgAdapter(this, R.layout.goods_image_item);
        goodsImgViewpager.addOnPageChangeListener(this);
        recommendGoodsAdapter = new RecommendGoodsAdapter(this);
        productGrid = findViewById(R.id.product_grid);
        productGrid.setSpecial(false);
        service = NetworkService.getInstance();
        commentAdapter = new CommentAdapter(this);
        commentLv.setAdapter(commentAdapter);

        collection.setOnClickListener(this);
        addToCart.setOnClickListener(this);
        nowBuy.setOnClickListener(this);
        productShow.setOnClickListener(this);
        buyAsk.setOnClickListener(this);
        recommended.setOnClickListener(this);
        rankingList.setOnClickListener(this);
        specLayout.setOnClickListener(this);
        enterStore.setOnClickListener(this);
        commentRate.setOnClickListener(this);
        moreTv.setOnClickListener(this);
        img_btn.setOnClickListener(this);
        coupon_layout.setOnClickListener(this);
        storeContact.setOnClickListener(this);
        // Starts with the recommended tab checked, matching the list refreshUI puts in the grid.
        recommended.setChecked(true);

        // specId and price default to an empty string when missing; limit can be null.
        Bundle bundle = getIntent().getExtras();
        specId = bundle.getString("specId", "");
        price = bundle.getString("price", "");
        limit = bundle.getString("limit");
        LogUtil.e("specId>>>" + specId);
        // Every view inside the first page gets this activity as its touch listener, so onTouch
        // can stop the sliding menu from intercepting their gestures.
        List<View> viewList = ViewUtils.find(ysnowScrollViewPageOne,View.class);
        if (viewList != null && viewList.size() > 0){
            for(View view : viewList){
                view.setOnTouchListener(this);
            }
        }
        // Runs last because the request uses service and its callback fills the adapters created
        // above.
        initData();
    }

    /**
     * Toggles the title bar by finger direction and always passes the event on through super, so
     * children still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative dY means the finger moved up. Example: pressed at 500 and now at 470
                // gives -30, below -20, so the bar hides; at 490 it is -10 and the bar shows.
                float dY = ev.getRawY() - downY;
                if (dY < -20.0F) {
                    title_bar.setVisibility(View.INVISIBLE);
                } else {
                    title_bar.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP://抬起
                // Lifting the finger always brings the bar back.
                title_bar.setVisibility(View.VISIBLE);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = wrapperContent.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        webSettings.setBuiltInZoomControls(false);
        //设置js可用
        webSettings.setJavaScriptEnabled(true);

        slidingMenu.setWebview(wrapperContent);
    }

    private void initData() {
        startAnim();
        // Only result == 1 fills the screen, from the first entry of data. Any other result shows
        // nothing and no toast. On failure the spinner is hidden and a toast says so.
        Call<GoodsDetailsVo> call = service.getAPI().goodsDetail(specId);
        call.enqueue(new Callback<GoodsDetailsVo>() {
            @Override
            public void onResponse(Call<GoodsDetailsVo> call, Response<GoodsDetailsVo> response) {
                hideAnim();
                GoodsDetailsVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.data_is_empty));
                    return;
                }
                if (vo.result == 1) {//成功
                    // Only the first entry of the returned list is used.
                    goodsDetail = vo.data.get(0);
                    refreshUI();
                }
            }

            @Override
            public void onFailure(Call<GoodsDetailsVo> call, Throwable t) {
                hideAnim();
                showToast(getString(R.string.request_was_aborted));
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    private void refreshUI() {
        // The share fields are set here, so share() has content only after a successful load.
        shareContent = goodsDetail.goodsName;
        shareUrl = NetworkService.API_PRODUCT_URL + "m/goods/" + goodsDetail.specId + ".html";
        shareImage = "http://testimage.example" + goodsDetail.goodsImage;
        // Virtual goods can't be added to the cart: the button is grayed and made unclickable,
        // while buy now stays available.
        if (goodsDetail.virtualGoods == 1) {//0 实体商品 1 虚拟商品
            addToCart.setBackgroundResource(R.color.gray);
            addToCart.setClickable(false);
        }
        // A storeId of "0" marks platform goods, which hide the isPlateform layout.
        if ("0".equals(goodsDetail.storeId)) {//0 为平台商品
            isPlateform.setVisibility(View.GONE);
        } else {
            isPlateform.setVisibility(View.VISIBLE);
        }
        imgAdapter.setData(goodsDetail.goodsCallyList);
        goodsImgViewpager.setAdapter(imgAdapter);
        // With five images the counter reads "1" and "/5"; onPageSelected updates the first part.
        imgTotalNum.setText(String.format("/%s", goodsDetail.goodsCallyList.size()));
        goodsName.setText(goodsDetail.goodsName);
        goodsActivity.setText(goodsDetail.goodsSubtitle);
        if (goodsDetail.goodsSpec != null) {
            specLayout.setVisibility(View.VISIBLE);
            // A price from the intent wins. Without one, goods with a spec take the spec price and
            // store it in price, which the spec popup later receives; goods without a spec show
            // goodsStorePrice without storing it.
            if (!TextUtils.isEmpty(price)) {
                goodsPrice.setText(String.format("¥%s", price));
            } else {
                price = goodsDetail.goodsSpec.specGoodsPrice;
                goodsPrice.setText(String.format("¥%s", price));
            }
            if (goodsDetail.goodsSpec.specGoodsSpec != null)
                goodsSpec.setText(MapUtils.getValue(goodsDetail.goodsSpec.specGoodsSpec));
        } else {
            specLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(price)) {
                goodsPrice.setText(String.format("¥%s", price));
            } else {
                goodsPrice.setText(String.format("¥%s", goodsDetail.goodsStorePrice));
            }
        }
        deliveryAddress.setText(goodsDetail.cityName);
        if (goodsDetail.goodsTransfeeCharge == 1)//0-买家承担、1-卖家承担
            carriage.setText(R.string.seller_bear_freight);
        else
            carriage.setText(R.string.buyers_bear_the_freight);
        // evaluate is a score out of 5 turned into a percentage: 4.5 gives 4.5 / 5.0 * 100.0 =
        // 90.0, which AppNumberUtil.round receives along with 2 before "%" is appended.
        commentRate.setText(String.format(getString(R.string.favorable_comment_sb), String.valueOf(AppNumberUtil.round(goodsDetail.evaluate / 5.0 * 100.0, 2)) + "%"));
        commentAdapter.addAll(goodsDetail.evaluateGoodsList);
        productShow.setText(String.format(getString(R.string.commodities_drying_single_sb), "" + goodsDetail.commentnum));
        buyAsk.setText(String.format(getString(R.string.purchase_advice_sb), goodsDetail.consultationNum));

        //店铺信息

        storeImg.setImageURI(Uri.parse("http://testimage.example" + goodsDetail.storeLabel));
        storeName.setText(goodsDetail.storeName);
        storeScore.setText(goodsDetail.evaluateStore.averageCredit);
        productScore.setText(String.format(getString(R.string.goods_sb), String.valueOf(goodsDetail.evaluate)));
        attentionNum.setText(String.format("%s", goodsDetail.evaluateNum));
        serviceScore.setText(String.format(getString(R.string.services_sb), "" + goodsDetail.evaluateStore.sevalServicecredit));

        productTotal.setText(goodsDetail.storeGoodsNum);
        logisticsScore.setText(String.format(getString(R.string.logistics_sb), "" + goodsDetail.evaluateStore.sevalDeliverycredit));
        storeDynamic.setText("149");
        /** recommend Model */
        List<Goods> recommendList = goodsDetail.recommendList;
        // Three or more items use a three-column grid and fewer use one column; for example, two
        // items show in a single column. The same rule runs when the recommended or ranking tab is
        // tapped.
        if (recommendList.size() >= 3)
            productGrid.setColumns(3);
        else
            productGrid.setColumns(1);
        recommendGoodsAdapter.replaceAll(recommendList);
        productGrid.setAdapter(recommendGoodsAdapter);
        productGrid.bindLinearLayout();
        /** setContent*/
        slidingMenu.setUrl(NetworkService.API_PRODUCT_URL + "goods/api/bottemDetail?goodsId=" + goodsDetail.goodsId);
        // The badge hides when no count is stored or the count is zero.
        String cartCount = SpUtil.getInstance(mContext).getStringValue("cartcount");
        if (TextUtils.isEmpty(cartCount) || Integer.parseInt(cartCount) == 0) {
            cartNum.setVisibility(View.INVISIBLE);
        } else {
            cartNum.setVisibility(View.VISIBLE);
            cartNum.setText(cartCount);

        }
        // The favourite state and the browse history are touched only for a logged-in user;
        // otherwise collection keeps its default state.
        if (isLogin()) {
            if (goodsDetail.isFav == 1) {
                collection.setSelected(true);
            } else {
                collection.setSelected(false);
            }
        }
        if (isLogin()) {
            initAddHistory(goodsDetail.goodsId);
        }
        // A goodsShow other than 1 shows the goods_show image and disables both add to cart and
        // buy now.
        if (goodsDetail.goodsShow == 1) {//1是 0是不显示，不能下单、不能购物车
            goods_show.setVisibility(View.GONE);
        } else {
            goods_show.setVisibility(View.VISIBLE);
            addToCart.setEnabled(false);
            nowBuy.setEnabled(false);
        }
    }

    /**
     * set history
     *
     * @param goodsId
     */
    private void initAddHistory(String goodsId) {
        Call<GoodsBrowseVo> call = NetworkService.getInstance().getAPI().GoodsBrowseSaveOrUpdate(goodsId);
        call.enqueue(new Callback<GoodsBrowseVo>() {
            @Override
            public void onResponse(Call<GoodsBrowseVo> call, Response<GoodsBrowseVo> response) {
            }

            @Override
            public void onFailure(Call<GoodsBrowseVo> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * Both the back button and the back key leave through here, so the caller always gets
     * RESULT_OK with "success" set to true.
     */
    private void finishAct() {
        Intent i = new Intent();
        i.putExtra("success", true);
        setResult(RESULT_OK, i);
        finish();
    }

    /**
     * Back is consumed after finishAct; other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAct();

            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;

    }

    @Override
    public void onClick(View v) {
        // bu is shared by the branches that need only one or two extras.
        Bundle bu = new Bundle();
        // goodsDetail is null until initData has succeeded: till then only back, cart and more
        // work (the other buttons read it).
        if (goodsDetail == null && v.getId() != R.id.back_btn && v.getId() != R.id.cart
                && v.getId() != R.id.more_tv) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_btn:
                finishAct();
                break;
            case R.id.img_btn:
                share();
                break;
            case R.id.collection: /**collection*/
                collection();
                break;
            case R.id.cart://shopping cart
                skipActivity(ShopCarActivity.class);
                break;
            case R.id.add_to_cart:
                // Tapping add to cart or buy now directly always sends a count of 1 with the
                // current specId; the popup path sets its own count.
                saveType = "0";
                goodsNum = "1";
                addToCart();
                break;
            case R.id.now_buy:
                saveType = "1";
                goodsNum = "1";
                addToCart();
                break;
            // This branch and the ones below read goodsDetail; the check above the switch keeps
            // them from running before initData has succeeded.
            case R.id.coupon_layout://领取优惠券
                bu.putString("storeId", goodsDetail.storeId);
                skipActivity(StoreCouponListActivity.class, bu);
                break;
            case R.id.spec_layout:
                if (specPopUpwindow == null)
                    specPopUpwindow = new GoodsSpecPopUpwindow(this, goodsDetail, price, limit, this);
                specPopUpwindow.showAtLocation(specLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                specPopUpwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                break;
            case R.id.comment_rate:
                Bundle bundle = new Bundle();
                bundle.putString("goodsId", goodsDetail.goodsId);
                bundle.putInt("type", 0);
                skipActivity(GoodsCommentActivity.class, bundle);
                break;
            case R.id.product_show:
                bu.putString("goodsId", goodsDetail.goodsId);
                bu.putInt("type", 0);
                skipActivity(GoodsCommentActivity.class, bu);
                break;
            case R.id.buy_ask:
                Bundle bundle2 = new Bundle();
                bundle2.putString("goodsId", goodsDetail.goodsId);
                bundle2.putString("goodsName", goodsDetail.goodsName);
                skipActivity(PurchaseAdviceListActivity.class, bundle2);
                break;
            case R.id.enter_store:
                bu.putString("storeId", goodsDetail.storeId);
                skipActivity(MerchantActivity.class, bu);
                break;
            case R.id.recommended:
                // Switches the shared grid and adapter between recommendList here and orderList
                // below, with the same column rule as refreshUI.
                List<Goods> recommendList = goodsDetail.recommendList;
                if (recommendList.size() >= 3)
                    productGrid.setColumns(3);
                else
                    productGrid.setColumns(1);
                recommendGoodsAdapter.replaceAll(recommendList);
                productGrid.setAdapter(recommendGoodsAdapter);
                productGrid.bindLinearLayout();
                break;
            case R.id.ranking_list:
                List<Goods> orderList = goodsDetail.orderList;
                if (orderList.size() >= 3)
                    productGrid.setColumns(3);
                else
                    productGrid.setColumns(1);
                recommendGoodsAdapter.replaceAll(orderList);
                productGrid.setAdapter(recommendGoodsAdapter);
                productGrid.bindLinearLayout();
                break;
            case R.id.more_tv:
                skipActivity(GoodsRecommedActivity.class);
                break;
        }

    }

    /**
     * set Share UI
     */
    private void share() {
        new ShareAction(this)
                .withText(shareContent)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withTargetUrl(shareUrl)
                .withTitle(getString(R.string.lei_ming_electricity_suppliers_to_share))
                .withMedia(new UMImage(this, shareImage))
                .setCallback(umShareListener)
                .open();
    }

    /**
     * Turns each share outcome into a toast; onError shows the throwable's own message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast(getString(R.string.share_success));
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast(getString(R.string.share_cancel));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards results to UMShareAPI so the share SDK receives the results of the platform
        // screens it opened.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends a favourite request for this goods, or opens login when the user is logged out. The
     * reply's isfav sets the star: 1 selects it and shows a toast, any other value clears it, and
     * a null body leaves it unchanged.
     */
    private void collection() {
        if (!isLogin()) {
            skipActivity(LoginActivity.class);
        } else {
            Call<CollectVo> call = service.getAPI().storecollection(goodsDetail.goodsId, "1", "");
            call.enqueue(new Callback<CollectVo>() {
                @Override
                public void onResponse(Call<CollectVo> call, Response<CollectVo> response) {
                    CollectVo vo = response.body();
                    if (vo == null) {
                        return;
                    }
                    if (vo.isfav == 1) {
                        showToast(getString(R.string.already_collect));
                        collection.setSelected(true);
                    } else {
                        collection.setSelected(false);
                    }
                }

                @Override
                public void onFailure(Call<CollectVo> call, Throwable t) {
                    t.printStackTrace();
                    call.cancel();
                }
            });
        }
    }

    /**
     * Sends goodsId, specId, goodsNum and saveType; logged-out users go to login instead. On
     * result 1 the first cart entry is used: buy now opens FillInOrderActivity with its cartIds,
     * while add to cart stores cartCount and updates the badge. Other results show the server
     * message; a null body shows that the request was aborted.
     */
    private void addToCart() {
        if (!isLogin()) {
            skipActivity(LoginActivity.class);
        } else {
            startAnim();
            Call<AddShopCarVo> call = service.getAPI().addCart(goodsDetail.goodsId, specId, goodsNum, saveType);
            call.enqueue(new Callback<AddShopCarVo>() {
                @Override
                public void onResponse(Call<AddShopCarVo> call, Response<AddShopCarVo> response) {
                    hideAnim();
                    AddShopCarVo vo = response.body();
                    if (vo != null) {
                        if (vo.result == 1) {
                            AddShopCarVo.Cart cart = vo.data.get(0);
                            if ("1".equals(saveType)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("cartId", cart.cartIds);
                                bundle.putString("activityId", "");
                                skipActivity(FillInOrderActivity.class, bundle);
                            } else {
                                SpUtil.getInstance(activity).setValue("cartcount", cart.cartCount);
                                // Only a positive count shows the badge here; a zero count leaves
                                // the badge as it was.
                                if (Integer.parseInt(getUnNullString(cart.cartCount, "0")) > 0) {
                                    cartNum.setVisibility(View.VISIBLE);
                                    cartNum.setText(cart.cartCount);
                                }
                                showToast(getString(R.string.the_merchandise_has_been_added_to_the_shopping_cart));
                            }
                        } else {
                            showToast(vo.getMsg());
                        }
                    } else
                        showToast(getString(R.string.request_was_aborted));
                }

                @Override
                public void onFailure(Call<AddShopCarVo> call, Throwable t) {
                    // On failure the spinner hides but no toast appears.
                    hideAnim();
                    t.printStackTrace();
                    call.cancel();
                }
            });
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        imgIndex.setText(String.valueOf(position + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Called by the spec popup's confirm: the chosen spec replaces specId for later taps too, and
     * a count of 3 becomes goodsNum "3".
     */
    @Override
    public void onClick(String specId, int count, String saveType) {
        this.specId = specId;
        this.goodsNum = String.valueOf(count);
        this.saveType = saveType;
        addToCart();
    }

    /**
     * Sets the disallow flag on the sliding menu so it doesn't intercept the rest of the gesture,
     * and returns false so the touched view still handles the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (slidingMenu != null) {
            slidingMenu.requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

    /**
     * Re-reads the stored cart count on each return, so a count changed on another screen shows
     * here, with the same hide rule as refreshUI.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String cartCount = SpUtil.getInstance(mContext).getStringValue("cartcount");
        if (TextUtils.isEmpty(cartCount) || Integer.valueOf(cartCount) == 0) {
            cartNum.setVisibility(View.INVISIBLE);
        } else {
            cartNum.setText(cartCount);
            cartNum.setVisibility(View.VISIBLE);
        }
    }

}
