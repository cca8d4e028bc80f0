/*
 * Shows the shopping cart screen and passes cart operations to a ShopcarPresenter built in the
 * constructor, which calls back through the IShopcarView methods to fill adapters, toggle layouts
 * and update totals. The generated binding class binds the views before initViewsAndEvents runs.
 * That method then sets up adapters, click listeners and the pull-to-refresh header, and marks the
 * fragment prepared. Data loads through initData, which picks the logged-in or logged-out path.
 * initData runs on every resume and, once the fragment is prepared, each time it is shown again.
 * Shared state lives in fields that those callbacks read back: the edit flag, the last clicked
 * child position and the coupon popup.
 */
package com.lanroro.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.CouponAdapter2;
import com.lanroro.map.adapter.RecommendAdapter;
import com.lanroro.map.adapter.ShopCarAdapter;
import com.lanroro.map.entity.CartGoodsSection;
import com.lanroro.map.entity.Coupon;
import com.lanroro.map.entity.RecommendForYou;
import com.lanroro.map.presenter.ShopcarPresenter;
import com.lanroro.map.utils.AppNumberUtil;
import com.lanroro.map.utils.DialogUtil;
import com.lanroro.map.utils.LogUtil;
import com.lanroro.map.utils.NetWorkUtil;
import com.lanroro.map.utils.SpUtil;
import com.lanroro.map.utils.ToastUtil;
import com.lanroro.map.view.IShopcarView;
import com.lanroro.map.widget.MyPtrHeader;
import com.lanroro.map.widget.XScrollview;
import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class ShopCartFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, PtrHandler, IShopcarView {


    /**
     * Bundle key for the launch argument; newInstance stores it, and saveCarNum compares the
     * stored value with "mainActivity".
     */
    public static final String ARGUMENT = "argument";
    @BindView(R.id.shopping_car_cancel)
    ImageView cancel_ad;
    @BindView(R.id.title_adv)
    LinearLayout ll_title;
    @BindView(R.id.adv_text)
    TextView adv;
    @BindView(R.id.shopping_car_rv)
    RecyclerView rv;
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    @BindView(R.id.shopping_car_state)
    TextView shopping_car_state;
    @BindView(R.id.shopcar_delete)
    TextView delete;
    @BindView(R.id.shopcar_concern)
    TextView concern;
    @BindView(R.id.shopcar_share)
    TextView share;
    @BindView(R.id.product_count)
    TextView productCount;
    @BindView(R.id.shopping_car_total)
    TextView total_price;
    @BindView(R.id.tv_edit)
    TextView edit;
    @BindView(R.id.iv_chat)
    ImageView chat;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.layou2)
    LinearLayout layou2;
    @BindView(R.id.shopping_car_bottom)
    LinearLayout shoppingCarBottom;
    @BindView(R.id.cart_login_layout)
    RelativeLayout cartLoginLayout;
    @BindView(R.id.cart_not_login_layout)
    LinearLayout cartNotLoginLayout;
    @BindView(R.id.cart_login)
    TextView cartLogin;
    private String mArgument;

    ShopCarAdapter shopCarAdapter;
    RecommendAdapter merchantAdapter;
    @BindView(R.id.recommended_gv)
    RecyclerView recommended_gv;
    @BindView(R.id.xscrollview)
    XScrollview xScrollview;
    @BindView(R.id.shop_cart_refresh)
    PtrClassicFrameLayout shopCartRefresh;
    /**
     * Assigned only in showPopWindow, so dismissPop needs that call to have happened first.
     */
    private PopupWindow mPopupWindow;
    /**
     * Edit-mode flag. tv_edit toggles it and restoreGoodsAndSum resets it, and changeTextAndButton
     * reads it to swap the bottom bar content.
     */
    private boolean isEdit = false;
    private CouponAdapter2 couponAdapter2;
    /**
     * Turns false after the first onResume, so only later resumes call restoreDateSource before
     * reloading.
     */
    private boolean isFirstIn = true;
    private ShopcarPresenter shopcarPresenter;
    /**
     * isVisible and isPrepared together gate onVisible: isPrepared turns true in
     * initViewsAndEvents, and isVisible follows onHiddenChanged.
     */
    private boolean isVisible;
    private boolean isPrepared;
    /**
     * Adapter position of the last child-view click, -1 until one happens; the presenter reads it
     * through getSelectedGoodsPosition.
     */
    private int mposition=-1;
    
    
    @Override
    public int getLayoutId() {

        return R.layout.shopping_car_fragment;
    }
    
    /**
     * The presenter is created here, before any views are bound, with this fragment passed as both
     * arguments; presenter calls that touch views must wait until binding.
     */
    public ShopCartFragment() {
        shopcarPresenter = new ShopcarPresenter(this,this);
    }
    
    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // Set first so that a later onHiddenChanged(false) can load data through onVisible.
        isPrepared = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            mArgument = bundle.getString(ARGUMENT);
        }
        titlebarTitle.setText(getString(R.string.cart));

        rv.setLayoutManager(new LinearLayoutManager(mContext));

        shopCarAdapter = new ShopCarAdapter();
        rv.setAdapter(shopCarAdapter);
        cb_all.setOnClickListener(this);
        cancel_ad.setOnClickListener(this);

        shopping_car_state.setOnClickListener(this);
        delete.setOnClickListener(this);
        concern.setOnClickListener(this);
        share.setOnClickListener(this);

        edit.setOnClickListener(this);

        chat.setOnClickListener(this);
        cartLogin.setOnClickListener(this);

        // Child-view clicks go to onItemChildClick and whole-row clicks go to onItemClick.
        shopCarAdapter.setOnRecyclerViewItemChildClickListener(this);
        shopCarAdapter.setOnRecyclerViewItemClickListener(this);

        MyPtrHeader myPtrHeader = new MyPtrHeader(mContext);
        shopCartRefresh.setHeaderView(myPtrHeader);
        shopCartRefresh.addPtrUIHandler(myPtrHeader);
        // This fragment is the PtrHandler, so checkCanDoRefresh decides when a pull may start and
        // onRefreshBegin decides what it reloads.
        shopCartRefresh.setPtrHandler(this);
        //推荐
        merchantAdapter = new RecommendAdapter();
        // Two-column grid of recommendations; a tap opens goods detail with request code 22, but
        // only when the network is reachable.
        recommended_gv.setLayoutManager(new GridLayoutManager(mContext, 2));
        recommended_gv.setAdapter(merchantAdapter);
        merchantAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                RecommendForYou data = merchantAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("specId", data.specId);
                if (NetWorkUtil.isNetworkReachable()) {
                    skipActForResult(GoodsDetailActivity.class, bundle, 22);

                } else {
                    showToast(getString(R.string.sorry_broken_network));
                }

            }
        });
        recommended_gv.setFocusable(false);

    }

    /**
     * The argument decides whether saveCarNum pushes the count to the host; pass "mainActivity"
     * only when the host is a MainActivity, because saveCarNum casts to it.
     */
    public static ShopCartFragment newInstance(String argument) {
        Bundle bundle = new Bundle();
        bundle.putString(ARGUMENT, argument);
        ShopCartFragment shopingCarFragment = new ShopCartFragment();
        shopingCarFragment.setArguments(bundle);

        return shopingCarFragment;
    }

    public void initData() {
        // Logged out, the list and bottom bar are hidden here and the login row is shown. Logged
        // in, the presenter sets them through the visibility callbacks once cart data returns.
        if (!isLogin()) {
            rv.setVisibility(View.GONE);
            shoppingCarBottom.setVisibility(View.GONE);
            cartNotLoginLayout.setVisibility(View.VISIBLE);
            setcartLoginLayoutVisible(true);
            // Logged out, only the recommendations are requested, not cart data.
            shopcarPresenter.getNoLoginRecommedData();
        } else {
            shopcarPresenter.getCartData();
            shopcarPresenter.getRecommedData();
        }
    }

    @Override
    public void onClick(View v) {
        // Each case either delegates to the presenter or changes local views; checkout first
        // checks that the network is reachable.
        switch (v.getId()) {
            case R.id.cb_all:
                shopcarPresenter.dealwithAll();
                break;
            case R.id.shopcar_concern:
                // The move to attention runs only after the user confirms in the dialog.
                DialogUtil.alertIosDialog(activity, getString(R.string.prompt), getString(R.string.be_sure_to_move_the_items_into_my_attention), new DialogUtil.DialogAlertListener() {


                    @Override
                    public void yes() {
                        shopcarPresenter.moveToConcern();
                    }


                });

                break;
            case R.id.shopcar_delete:
                // The presenter is called directly here; showDialog is the view callback that asks
                // for confirmation before deleteCart runs.
                shopcarPresenter.deleteAllGoods();

                break;
            case R.id.shopping_car_state:

                if (NetWorkUtil.isNetworkReachable()) {
                    shopcarPresenter.account();
                } else {
                    showToast(getString(R.string.sorry_broken_network));
                }


                break;
            case R.id.tv_edit:
                // Flipped before changeTextAndButton so that it reads the new mode.
                isEdit = !isEdit;
                changeTextAndButton();
                break;
            case R.id.iv_chat:
                ToastUtil.getInstance().showToast(getString(R.string.to_chat_with));
                break;
            case R.id.shopping_car_cancel:
                ll_title.setVisibility(View.GONE);
                break;
            case R.id.cart_login:
                // Request code 22 is shared with goods detail; onActivityResult ignores the code
                // and reloads the cart on any RESULT_OK.
                skipActForResult(LoginActivity.class, 22);
                break;
        }

    }

    /**
     * 点击编辑时，编辑文本内容与底部按钮的变化
     */
    private void changeTextAndButton() {

        // Edit mode hides checkout and layou2 and shows layout1; leaving edit mode restores the
        // opposite set.
        if (isEdit) {
            edit.setText(R.string.finish);
            layou2.setVisibility(View.GONE);
            shopping_car_state.setVisibility(View.GONE);//去结算gone
            layout1.setVisibility(View.VISIBLE);//删除收藏分享可见
        } else {
            edit.setText(R.string.edit);
            layou2.setVisibility(View.VISIBLE);
            shopping_car_state.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.GONE);

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Stored before delegating, because the presenter receives only the view and reads the
        // position back through getSelectedGoodsPosition.
        mposition = position;
      shopcarPresenter.dealforItemChildClick(view);
    }

    @Override
    public void onItemClick(View view, int position) {
        CartGoodsSection item = shopCarAdapter.getItem(position);
        // Section headers carry no goods. Only non-header items hold an SC_Goods in t, so t is
        // only read for them.
        if (!item.isHeader) {
            String sepcId = item.t.specId;
            if (NetWorkUtil.isNetworkReachable()) {
                Bundle bundle = new Bundle();
                bundle.putString("specId", sepcId);
                skipActivity(GoodsDetailActivity.class, bundle);
            } else {
                showToast(getString(R.string.sorry_broken_network));
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns RESULT_OK reloads cart data, whether it came from login or
        // goods detail; other result codes leave the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            shopcarPresenter.getCartData();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the scroll view rather than the passed content view, so a pull starts only when
        // xScrollview cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, xScrollview, header);
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // Logged in, the data source is restored before refetching; the pull then ends through the
        // refreshComplete callback.
        if (isLogin()) {
            shopcarPresenter.restoreDateSource();
            shopcarPresenter.getCartData();
        } else {
            // Ended at once so the header does not stay in its refreshing state when nothing will
            // load.
            shopCartRefresh.refreshComplete();
            showToast(getString(R.string.please_log_in_first));
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("hidden==" + hidden);
        // When the fragment is shown again, the data source is restored and onVisible reloads
        // through initData, provided the views are prepared.
        if (!hidden) {
            shopcarPresenter.restoreDateSource();
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    private void onInvisible() {
        LogUtil.e("onInvisible");
    }

    private void onVisible() {
        LogUtil.e("onVisible");
        // Stops a hidden-state change that arrives before initViewsAndEvents has run from reaching
        // initData.
        if (!isVisible || !isPrepared) return;
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume skips restoreDateSource, but initData runs on every resume, so the
        // login check is redone each time.
        if (!isFirstIn) {
            shopcarPresenter.restoreDateSource();
        }
        initData();
        isFirstIn = false;
    }

    /**
     * 显示加载动画
     */
    @Override
    public void showLoading() {
        startAnim();
    }

    /**隐藏加载动画*/
    @Override
    public void hideLoading() {
        hideAnim();
    }

    /**停止刷新*/
    @Override
    public void refreshComplete() {
        shopCartRefresh.refreshComplete();
    }

    /**设置优惠券数据*/
    @Override
    public void couponAdaptersetData(List<Coupon> couponList) {
        // couponAdapter2 is assigned only in showPopWindow, so this call must come after a popup
        // has been opened.
        couponAdapter2.setNewData(couponList);
    }

    @Override
    public void showDialog(final String cardidS) {
        // The given cart ids are deleted only from the yes branch of the confirmation dialog.
        DialogUtil.alertIosDialog(activity, getString(R.string.prompt), getString(R.string.are_you_sure_you_want_to_delete_items), new DialogUtil.DialogAlertListener() {


            @Override
            public void yes() {
                    shopcarPresenter.deleteCart(cardidS);

            }
        });
    }

    /**获取adapter的选中的那些数量*/
    @Override
    public SparseIntArray getAdapterGoodsNum() {
     // This and the next two getters read selection state straight from the adapter as int-keyed
     // sparse arrays for the presenter to use.
     return   shopCarAdapter.getGoodsNum();
    }
    /**获取adapter的选中的那些价钱*/
    @Override
    public SparseArray<String> getAdapterGoodsPrice() {
        return shopCarAdapter.getGoodsPrice();
    }
    /**获取adapter的选中的那些购物车id*/
    @Override
    public SparseArray<String> getAdapterCartIds() {
        return shopCarAdapter.getCartIds();
    }

    @Override
    public void setShopCarData(List<CartGoodsSection> goodsArray) {
        shopCarAdapter.setNewData(goodsArray);
    }

    /**刷新adapter*/
    @Override
    public void adapterNotify() {
        shopCarAdapter.notifyDataSetChanged();
    }

    /**设置Presenter里全选框是否被选中的状态*/
    @Override
    public void cbAllsetCheck(boolean b) {
       cb_all.setChecked(b);
    }

    @Override
    public ShopCarAdapter getShopCarAdapter() {
        return shopCarAdapter;
    }

    @Override
    public void setRecommedData(List<RecommendForYou> goodsArray) {
        merchantAdapter.setNewData(goodsArray);
    }

    @Override
    public void shopCarAdapterItemNotify(int position) {
        // Rebinds only the row at position, not the whole list as adapterNotify does.
        shopCarAdapter.notifyItemChanged(position);
    }

    @Override
    public int getSelectedGoodsPosition() {
        return mposition;
    }

    /**设置底部文本*/
    @Override
    public void setBottomText(int goodsNumCount, double sum) {
        //总价
        total_price.setText(String.format(getString(R.string.total_sb), String.valueOf(AppNumberUtil.round(sum, 2))));
        // The sum goes through AppNumberUtil.round with scale 2 before formatting. The count is
        // inserted as a plain integer string, so a count of 3 fills total_jian_sb with "3".
        productCount.setText(String.format(getString(R.string.total_jian_sb), String.valueOf(goodsNumCount)));

    }

    /**滚动到顶部*/
    @Override
    public void smoothScrollTo() {
        xScrollview.smoothScrollTo(0,0);
    }

    @Override
    public void skipActivitywithBundle(Class<?> clazz, Bundle bundle) {
        skipActivity(clazz,bundle);

    }

    //进入选择优惠券界面
    @Override
    public void showPopWindow(final String storeId) {
        // Each call builds a new view, adapter and popup and replaces the fields. The captured
        // storeId is sent with every coupon click to getCoupon.
        View pop_view = activity.getLayoutInflater().inflate(R.layout.pop_coupon_window, null);
        RecyclerView rv1 = pop_view.findViewById(R.id.coupon_rv);
        rv1.setLayoutManager(new LinearLayoutManager(mContext));
        couponAdapter2 = new CouponAdapter2();
        rv1.setAdapter(couponAdapter2);
        couponAdapter2.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Coupon item = couponAdapter2.getItem(position);
              shopcarPresenter.getCoupon(storeId,item.id);
            }
        });
        // The popup is focusable, has a background and allows outside touches, so touches outside
        // close it. It appears at the bottom of the window that holds shopping_car_state.
        mPopupWindow = new PopupWindow(pop_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
        mPopupWindow.showAtLocation(shopping_car_state, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mPopupWindow.update();
    }

    @Override
    public void restoreGoodsAndSum() {
        // Writes zero totals directly instead of calling setBottomText, then leaves edit mode.
        total_price.setText(String.format(getString(R.string.total_sb), "0.0"));
        productCount.setText(String.format(getString(R.string.total_jian_sb), "0"));
        isEdit = false;
        changeTextAndButton();
    }

    @Override
    public void dismissPop() {
        mPopupWindow.dismiss();
    }

    /**设置底部栏是否可见*/
    @Override
    public void setShopcarBottomVisible(boolean isvisible) {

        // The edit toggle is hidden together with the bottom bar, since edit mode only changes the
        // bottom bar content.
        if (isvisible) {
            edit.setVisibility(View.VISIBLE);
            shoppingCarBottom.setVisibility(View.VISIBLE);

        } else {
            edit.setVisibility(View.GONE);
            shoppingCarBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void setcartLoginLayoutVisible(boolean b) {
        if (b) {
            cartLoginLayout.setVisibility(View.VISIBLE);
        } else {
            cartLoginLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRvVisible(boolean isvisible) {
        if (isvisible) {
            rv.setVisibility(View.VISIBLE);
        }else{
            rv.setVisibility(View.GONE);
        }
    }

    /**设置未登录是否可见*/
    @Override
    public void setcartNoLoginLayoutVisible(boolean isvisible) {
        if (isvisible) {
            cartNotLoginLayout.setVisibility(View.VISIBLE);
        } else {
            cartNotLoginLayout.setVisibility(View.GONE);
        }
    }

    /**处理购物车总数量*/
    @Override
    public void saveCarNum(int totalNum) {
        // The count is stored as a string under "cartcount". The host is refreshed only when the
        // fragment was launched with "mainActivity", and that host must then be a MainActivity for
        // the cast.
        SpUtil.getInstance(getActivity()).setValue("cartcount", String.valueOf(totalNum));
        if ("mainActivity".equals(mArgument)) {
            MainActivity activity = (MainActivity) getActivity();
            activity.setCartCount();
        }
    }


}
