/*
 * Drives the shopping cart screen. It loads the cart through ShopcarBiz and flattens each store
 * and its goods into one list of header and item sections for IShopcarView. It also tracks which
 * goods are ticked, along with their total quantity and price for the bottom bar. Network results
 * arrive through OnNetListener callbacks whose onSuccess updates these fields before pushing
 * values to the view. The section list and its two lookup maps are filled only by a successful
 * getCartData, so the click, quantity and coupon handlers expect a load first. Checkout, delete
 * and move-to-favourites all start from the ids that getCartIds builds from the ticked goods.
 */
package com.lanroro.map.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.lanroro.map.FillInOrderActivity;
import com.lanroro.map.MerchantActivity;
import com.lanroro.map.biz.OnNetListener;
import com.lanroro.map.biz.ShopcarBiz;
import com.lanroro.map.entity.CartGoodsSection;
import com.lanroro.map.entity.CartListVo;
import com.lanroro.map.entity.CollectVo;
import com.lanroro.map.entity.CouponVo;
import com.lanroro.map.entity.RecommendForYouVo;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.entity.SC_Goods;
import com.lanroro.map.entity.SC_Shop;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.SpUtil;
import com.lanroro.map.utils.ToastUtil;
import com.lanroro.map.view.IShopcarView;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车页面的业务逻辑
 */

public class ShopcarPresenter {
    private IShopcarView iShopcarView;
    private ShopcarBiz shopcarBiz;
    /**
     * Running price of the ticked goods, as price times quantity. Each tick handler adds to it or
     * subtracts from it rather than recomputing it.
     */
    private double sum;
    /**
     * Flat list where each store header section is followed by that store's goods sections.
     * Positions reported by the view index straight into it.
     */
    private List<CartGoodsSection> goodsArray;
    /**
     * Maps each goods object to its store's header section, so a click on an item can find and
     * update its group.
     */
    private Map<SC_Goods, CartGoodsSection> goodsSectionMap;
    /**
     * Keyed by a store's cartIds string. Lookups go through a header's headerId, so that value
     * must match this key.
     */
    private Map<String, List<SC_Goods>> goodsMap;
    /**
     * Stores from the last successful load; setTotal counts quantities from this list.
     */
    private List<SC_Shop> scShopList;
    private List<SC_Goods> goodsList;
    private Fragment mfragment;
    /**
     * Scratch list refilled by isNeedAllHeaderorAll with the ticked flags of one store's goods.
     */
    private List<Boolean> booList;
    public  List<Boolean> secBooList;
    /**
     * Total quantity of the ticked goods, changed in step with sum.
     */
    private int goodsNumCount;
    /**
     * True means the next dealwithAll call ticks everything; false means it unticks.
     */
    private boolean IsAll = true;
    /**
     * Goods currently ticked. getCartIds reads it to build the ids for checkout, delete and
     * favourites.
     */
    private List<SC_Goods> cartGoodsList;

    /**
     * Only creates empty containers. goodsArray stays null until getCartData succeeds, so
     * selection handlers called before that would dereference null.
     */
    public ShopcarPresenter(IShopcarView iShopcarView, Fragment fragment) {
        this.iShopcarView = iShopcarView;
        mfragment = fragment;
        goodsSectionMap = new HashMap<>();
        goodsMap = new HashMap<>();
        scShopList = new ArrayList<>();
        booList = new ArrayList<>();
        secBooList = new ArrayList<>();
        cartGoodsList = new ArrayList<>();

         shopcarBiz = new ShopcarBiz(mfragment);

    }


    /**购物车接口*/
    public void getCartData() {
        // On success, the callback rebuilds the section list and its maps from the response, then
        // refreshes the stored cart count through setTotal.
        iShopcarView.showLoading();

        shopcarBiz.getCarData(new OnNetListener() {


            @Override
            public <T extends ResultVo>void onSuccess(T t) {
                CartListVo cartListVo=(CartListVo) t;
                // Cleared so that a reload does not append stores to the previous ones.
                scShopList.clear();
                if(!ListUtils.isEmpty(cartListVo.data)) {

                    iShopcarView.setcartNoLoginLayoutVisible(false);
                    iShopcarView.setRvVisible(true);
                    iShopcarView.setShopcarBottomVisible(true);
                }else{
                    // Empty cart: list and bottom bar are hidden. setTotal still runs, and because
                    // scShopList was just cleared it saves a count of 0.
                    iShopcarView.setcartNoLoginLayoutVisible(true);
                    iShopcarView.setRvVisible(false);
                    iShopcarView.setcartLoginLayoutVisible(false);    // 已登录：空购物车里不显示登录一行
                    iShopcarView.setShopcarBottomVisible(false);
                    setTotal();
                    return;
                }
                scShopList.addAll(cartListVo.data);    // SC_Shop 实体的集合

                // Example: two stores holding 2 and 1 goods give [header, goods, goods, header,
                // goods], which is five entries.
                goodsArray = new ArrayList<>();
                for (int i = 0; i < scShopList.size(); i++) {
                    SC_Shop myShop = scShopList.get(i);
                   String sellerName = myShop.storeName;        // 拿到购物车列表中所有商家名信息，用于填充 商家名 TextView
                   String cardids = myShop.cartIds;
                    // Each header starts unticked, whatever the goods' own flags are.
                    CartGoodsSection mySection = new CartGoodsSection(true, sellerName,cardids,false,myShop.storeId);
                    goodsArray.add(mySection);     // 商家名

                    goodsList = scShopList.get(i).list;     //  用于 填充 商品 列表 的 商品集合


                    for (int j = 0; j < myShop.list.size(); j++) {
                        SC_Goods myproduct = myShop.list.get(j);

                        goodsSectionMap.put(myproduct, mySection);      // 商品实体----对应商家名 实体
                        goodsArray.add(new CartGoodsSection(myproduct));    // 单个商品

                    }


                    // The store's goods list is stored under its cartIds, which selection code
                    // later reaches via the header.
                    goodsMap.put(scShopList.get(i).cartIds,goodsList);                    // cartIds---对应商品列表
                }
                iShopcarView.setShopCarData(goodsArray);
                iShopcarView.smoothScrollTo();
              setTotal();

            }

            @Override
            public void onFaile() {
                // Failure only hides the spinner; the previous list stays on screen.
                iShopcarView.hideLoading();
            }

            @Override
            public void onRequestFinish() {
                // Runs after either outcome and also ends the pull-to-refresh state.
                iShopcarView.hideLoading();
                iShopcarView.refreshComplete();
            }
        });

    }

    /**
     * Counts every goods quantity in the cart, ticked or not, parsing each goodsNum with
     * Integer.valueOf. Quantities "2" and "3" save 5; a non-numeric value throws
     * NumberFormatException. Stores with a null or empty list are skipped.
     */
    public void setTotal(){
        // 遍历购物车 ，获取 此时的购物车数量
        int totalNum = 0;
        for (SC_Shop scShop :scShopList){
            List<SC_Goods> scGoodses = scShop.getList();
            if (scGoodses == null ||scGoodses.size() <=0){
                continue;
            }
            for (SC_Goods sc_goods : scGoodses) {
                totalNum += Integer.valueOf(sc_goods.getGoodsNum());
            }
        }
        iShopcarView.saveCarNum(totalNum);

    }

    /**
     * 游客模式的会员推荐列表
     * */

    public void getNoLoginRecommedData() {
        // Recommendations for guests. A failure adds nothing; onRequestFinish still hides the
        // spinner.
        iShopcarView.showLoading();
        shopcarBiz.getNoLoginReList(new OnNetListener() {
            @Override
            public <T extends ResultVo>void onSuccess(T t) {
                RecommendForYouVo vo = (RecommendForYouVo) t;
                iShopcarView.setRecommedData(vo.data);
            }

            @Override
            public void onFaile() {

            }

            @Override
            public void onRequestFinish() {
                iShopcarView.hideLoading();

            }
        });
    }

    /**
     * 登录模式的会员推荐列表
     */
    public void getRecommedData() {
        // Same flow as the guest version, but through the logged-in recommendation request.
        iShopcarView.showLoading();


        shopcarBiz.getRecommendList(new OnNetListener() {
            @Override
            public <T extends ResultVo>void onSuccess(T t) {
                RecommendForYouVo vo = (RecommendForYouVo) t;
                iShopcarView.setRecommedData(vo.data);
            }

            @Override
            public void onFaile() {

            }

            @Override
            public void onRequestFinish() {
                iShopcarView.hideLoading();

            }
        });
    }




    /**
     * 全选
     */
    public void dealwithAll() {
        // The ticking pass only visits unticked headers and only adds goods not already ticked, so
        // goods already counted are not added twice.
        if (IsAll) {
            for (int i = 0; i < goodsArray.size(); i++) {
                CartGoodsSection tempGoodsSection = goodsArray.get(i);
                if (tempGoodsSection.isHeader) {
                    if (!tempGoodsSection.isChecked()) {
                        tempGoodsSection.setChecked(true);
                        List<SC_Goods> tempgoods = goodsMap.get(tempGoodsSection.headerId);
                        for (SC_Goods goods : tempgoods) {
                            if (!goods.isChecked) {
                                goods.setChecked(true);
                                // Example: price "10.5" with quantity "2" adds 21.0 to sum and 2
                                // to goodsNumCount.
                                sum += Double.valueOf(goods.goodsPrice) *Integer.valueOf(goods.goodsNum);
                                goodsNumCount += Integer.valueOf(goods.goodsNum);
                                cartGoodsList.add(goods);
                            }
                        }
                    }
                }
            }
            iShopcarView.adapterNotify();
            iShopcarView.setBottomText(goodsNumCount, sum);
            IsAll = false;

        } else {
            // The unticking pass visits ticked headers and subtracts every goods of each such
            // store.
            for (int i = 0; i < goodsArray.size(); i++) {
                CartGoodsSection tempGoodsSection = goodsArray.get(i);
                if (tempGoodsSection.isHeader) {
                    if (tempGoodsSection.isChecked()) {
                        tempGoodsSection.setChecked(false);
                        List<SC_Goods> tempgoods = goodsMap.get(tempGoodsSection.headerId);
                        for (SC_Goods goods : tempgoods) {
                            goods.setChecked(false);
                                    sum -= Double.valueOf(goods.goodsPrice) *Integer.valueOf(goods.goodsNum);
                                    goodsNumCount -= Integer.valueOf(goods.goodsNum);
                                    cartGoodsList.remove(goods);
                            }
                        }
                    }
            }
            iShopcarView.adapterNotify();
            iShopcarView.setBottomText(goodsNumCount, sum);
            IsAll = true;

        }


    }

    /**
     * 删除购物车里的商品
     */
    public void deleteCart(String cartIds) {

        // Asks the server to delete the given cart ids. On success it reloads the cart and resets
        // the ticked goods, sum and count, since deleted goods may have been among them.
        shopcarBiz.deleteCart(cartIds, new OnNetListener() {
            @Override
            public <T extends ResultVo>void onSuccess(T t) {
                getCartData();
                restoreDateSource();
            }

            @Override
            public void onFaile() {
                iShopcarView.hideLoading();
            }

            @Override
            public void onRequestFinish() {
                iShopcarView.hideLoading();
                iShopcarView.refreshComplete();
            }
        });
    }

    /**
     * The position and the adapter's quantity, price and cartId at that position all come from the
     * view's selected row. The first switch handles the quantity buttons; the second handles every
     * other clickable child.
     */
    public void dealforItemChildClick(final View view) {
        int position = iShopcarView.getSelectedGoodsPosition();
        final SC_Goods goods = goodsArray.get(position).t;
       final int countNum = iShopcarView.getAdapterGoodsNum().get(position);
        final String goodsPrice = iShopcarView.getAdapterGoodsPrice().get(position);
        final String cartId = iShopcarView.getAdapterCartIds().get(position);
        int addOrsub;
        // -1 marks an increase and 0 marks a decrease. requestNetChange treats any value other
        // than 0 as an increase.
        addOrsub=-1;
        switch (view.getId()) {


            // 商品减
            case R.id.shop_img_sub:
                addOrsub=0;
                final CartGoodsSection tempGoodsSection = goodsSectionMap.get(goods);
                final List<SC_Goods> tempSection = goodsMap.get(tempGoodsSection.headerId);

                // Keeps the quantity at least 1. With a count of 1, a toast is shown and no
                // request is sent.
                if (countNum - 1 > 0) {
                    requestNetChange(countNum-1,position,cartId,addOrsub,tempSection,tempGoodsSection,goods,countNum,goodsPrice);

                }else{
                    ToastUtil.getInstance().showToast(mfragment.getString(R.string.purchase_at_least_product));
                }
                break;

            // 商品加
            case R.id.shop_img_add:
                final CartGoodsSection tempGoodsSection2 = goodsSectionMap.get(goods);
                final List<SC_Goods> tempSection2 = goodsMap.get(tempGoodsSection2.headerId);
                // Sends count + 1 with addOrsub still -1, so the success path takes the increase
                // branch.
                requestNetChange(countNum+1,position,cartId,addOrsub,tempSection2,tempGoodsSection2,goods,countNum,goodsPrice);
                break;
        }


        // Kept separate from the quantity switch; none of its ids overlap with it.
        switch (view.getId()) {

            // 点击单个商品
            case R.id.cb_child_layout:
                selectOneGood(position);
                break;
            // 点击单个删除
            case R.id.shopcar_onedelete:
            {
                // Opens the confirm dialog with only this goods' cartId.
                iShopcarView.showDialog(goodsArray.get(position).t.cartId);
                break;
            }
            // 点击每个分组
            case R.id.cb_head_layout:
               selectSection(position);
                    break;

            // 进入店铺
            case R.id.tv_seller_name:
            {
                Bundle bundle = new Bundle();
                // The store page is opened with the storeId taken from the header row.
                bundle.putString("storeId", goodsArray.get(position).getStoreId());
                iShopcarView.skipActivitywithBundle(MerchantActivity.class, bundle);
                break;
            }
             // 点击优惠券
            case R.id.tv_coupons:
                initCouponList();
                break;

            // 删除整个分组的商品
            case R.id.tv_delete:

                // Gathers the cartId of every goods in the clicked header's store and joins them
                // into one string for the confirm dialog.
                ArrayList<String> cardids = new ArrayList<>();
                final CartGoodsSection tempGoodsSection2 = goodsArray.get(position);
                final List<SC_Goods> tempSection3 = goodsMap.get(tempGoodsSection2.headerId);
                for (SC_Goods scGoods : tempSection3) {
                    cardids.add(scGoods.cartId);
                }
                iShopcarView.showDialog(ListUtils.join(cardids));
                break;
        }
    }

    /**
     * Sends the new quantity. Only on success does it update the ticked totals, the adapter item
     * and the stored cart count, so a failed request leaves the local state unchanged.
     */
    public void requestNetChange(final int count, final int position, String cartId, final int addOrsub, final List<SC_Goods> tempSection, final CartGoodsSection tempGoodsSection, final SC_Goods goods, final int countNum, final String goodsPrice) {
        shopcarBiz.updataCartCount(String.valueOf(count), cartId, new OnNetListener() {

            @Override
            public <T extends ResultVo> void onSuccess(T t) {
                // 在内存中更新数据，且只重绘这个商品
                if (addOrsub == 0) {
                    // Decrease on an unticked goods: the row becomes ticked and its new quantity
                    // is counted in full. From countNum 3 this adds 2 to the count and 2 × price
                    // to sum. On a ticked goods, one unit and one price are removed.
                    if (!goods.isChecked) {
                        goodsNumCount = goodsNumCount + (countNum - 1);
                  sum = sum + Double.valueOf(goodsPrice) * (countNum - 1);
                        goods.setChecked(true);
                        isNeedAllHeaderorAll(tempGoodsSection, tempSection);
                    } else {
                        goodsNumCount = goodsNumCount - 1;
                       sum = sum - Double.valueOf(goodsPrice);
                    }
                }
                else {
                    // Increase on an unticked goods: from countNum 3 this adds 4 to the count and
                    // 4 × price to sum, then ticks it. On a ticked goods, one unit and one price
                    // are added.
                    if (!goods.isChecked) {
                        goodsNumCount = goodsNumCount + (countNum + 1);
                      sum += Double.valueOf(goodsPrice) * (countNum + 1);
                        goods.setChecked(true);
                        isNeedAllHeaderorAll(tempGoodsSection, tempSection);
                    } else {
                        goodsNumCount += 1;
                       sum += Double.valueOf(goodsPrice);
                    }
                }

                // A goods already in the list is not added again, so unticking it later removes it.
                if (!cartGoodsList.contains(goods)) {
                    cartGoodsList.add(goods);
                }
                // 单独改变某一行
                CartGoodsSection item = iShopcarView.getShopCarAdapter().getItem(position);
                // Writes the new quantity into the adapter's item as a string, then redraws only
                // that row.
                item.t.goodsNum = count + "";
                   iShopcarView.setBottomText(goodsNumCount, sum);
                // Recounts the stored cart quantity, since the total of all goods has changed.
                setTotal();
               iShopcarView.shopCarAdapterItemNotify(position);
            }

            @Override
            public void onFaile() {
                iShopcarView.hideLoading();
            }

            @Override
            public void onRequestFinish() {
                iShopcarView.hideLoading();

            }
        });
    }

    /**
     * Only ever ticks. It ticks the header when every goods of its store is ticked, and the
     * select-all box when every header is ticked. An empty goods list counts as all ticked.
     * Setting IsAll to false makes the next dealwithAll untick.
     */
    private void isNeedAllHeaderorAll(CartGoodsSection tempGoodsSection2, List<SC_Goods> tempSection2) {
        // 决定选择某个分组商品是否需要全选按钮和整体分组的选中
        booList.clear();
        for (int j = 0; j < tempSection2.size(); j++) {
            booList.add(tempSection2.get(j).isChecked());
        }

        if (!booList.contains(false)) {
            tempGoodsSection2.setChecked(true);
                   iShopcarView.adapterNotify();
        }

        // 决定是否需要全选框选中
        secBooList.clear();
        for (int k = 0; k < goodsArray.size(); k++) {
            if (goodsArray.get(k).isHeader) {
                secBooList.add(goodsArray.get(k).isChecked());
            }
        }

        if (!secBooList.contains(false)) {
            IsAll = false;
                    iShopcarView.cbAllsetCheck(true);
                   iShopcarView.adapterNotify();
        }
    }

    /**
     * Toggles one goods. Position -1 changes nothing but still refreshes the adapter.
     */
    public void selectOneGood(int position) {
        if (position != -1) {
            SC_Goods mygoods = goodsArray.get(position).t;
            CartGoodsSection tempGoodsSection = goodsSectionMap.get(mygoods);
            List<SC_Goods> tempSection = goodsMap.get(tempGoodsSection.headerId);
            if (mygoods.isChecked()) {
                mygoods.setChecked(false);
                // The group and select-all boxes are cleared because the store and the cart are no
                // longer fully ticked.
                tempGoodsSection.setChecked(false);
                //需要将是否全选标志位改回来
                IsAll = true;
                iShopcarView.cbAllsetCheck(false);
                //并且需要减去该条的总价和数量
                sum -= Double.valueOf(mygoods.goodsPrice) *Integer.valueOf(mygoods.goodsNum);
                goodsNumCount -= Integer.valueOf(mygoods.goodsNum);
                cartGoodsList.remove(mygoods);
                iShopcarView.setBottomText(goodsNumCount, sum);
            } else {
                mygoods.setChecked(true);
                // Called after the goods is ticked, so the check sees the new state.
                isNeedAllHeaderorAll(tempGoodsSection, tempSection);
                sum += Double.valueOf(mygoods.goodsPrice) * Integer.valueOf(mygoods.goodsNum);
                goodsNumCount += Integer.valueOf(mygoods.goodsNum);
                iShopcarView.setBottomText(goodsNumCount, sum);
                cartGoodsList.add(mygoods);
            }
        }
        iShopcarView.adapterNotify();
    }

    /**
     * A ticked header unticks all of its goods and subtracts each one. An unticked header only
     * adds goods that were not already ticked.
     */
    public void selectSection(int position) {
        if (position != -1) {
            CartGoodsSection tempGoodsSection = goodsArray.get(position);
            List<SC_Goods> scGoodsList = goodsMap.get(tempGoodsSection.headerId);

            if (tempGoodsSection.isChecked()) {
                tempGoodsSection.setChecked(false);
                for (SC_Goods goods : scGoodsList) {
                    goods.setChecked(false);
                    sum -= Double.valueOf(goods.goodsPrice) *Integer.valueOf(goods.goodsNum);
                    goodsNumCount -= Integer.valueOf(goods.goodsNum);
                    cartGoodsList.remove(goods);
                }
                iShopcarView.setBottomText(goodsNumCount, sum);
                iShopcarView.cbAllsetCheck(false);
                IsAll = true;
            } else {
                tempGoodsSection.setChecked(true);
                for (SC_Goods goods : scGoodsList) {
                    if (!goods.isChecked) {
                        goods.setChecked(true);
                        sum += Double.valueOf(goods.goodsPrice) *Integer.valueOf(goods.goodsNum);
                        goodsNumCount += Integer.valueOf(goods.goodsNum);
                        cartGoodsList.add(goods);
                    }
                }
                iShopcarView.setBottomText(goodsNumCount, sum);
                // Compares the ticked quantity with the "cartcount" string kept in SpUtil and
                // ticks select-all when they are equal. Integer.valueOf throws if that string is
                // not numeric.
                int cartcount = Integer.valueOf(SpUtil.getInstance(iShopcarView.getContext()).getStringValue("cartcount"));
                if(goodsNumCount == cartcount) {
                    iShopcarView.cbAllsetCheck(true);
                    IsAll = false;
                }
            }
            iShopcarView.adapterNotify();
    }

    }


    // 优惠券
    public void initCouponList() {
        // Uses the view's selected position, which must be a header row, to get the storeId. On
        // success it opens the popup and then fills its coupon list.
        int selectedPosition = iShopcarView.getSelectedGoodsPosition();
        final String storeId = goodsArray.get(selectedPosition).storeId;
        shopcarBiz.couponlist(storeId, new OnNetListener() {
            @Override
            public <T extends ResultVo>void onSuccess(T t) {
                CouponVo cartCouponVo = (CouponVo) t;
                iShopcarView.showPopWindow(storeId);
                iShopcarView.couponAdaptersetData(cartCouponVo.data);
            }

            @Override
            public void onFaile() {
                iShopcarView.hideLoading();
            }

            @Override
            public void onRequestFinish() {
                iShopcarView.hideLoading();
            }
        });
    }

    public void getCoupon(String storeId, String itemId) {

        // Claims one coupon. On success it shows a toast and closes the popup; on failure the
        // popup stays open.
        shopcarBiz.receiveCoupon(storeId, itemId, new OnNetListener() {
            @Override
            public <T extends ResultVo>void onSuccess(T t) {

                ToastUtil.getInstance().showToast(mfragment.getString(R.string.receive_success));

                iShopcarView.dismissPop();
            }

            @Override
            public void onFaile() {
                iShopcarView.hideLoading();
            }

            @Override
            public void onRequestFinish() {
                iShopcarView.hideLoading();
            }
        });

    }

    // 重置选中状态、数量和合计
    public void restoreDateSource() {
        // goodsArray, goodsSectionMap and goodsMap are left as they are; only the selection state,
        // the totals and scShopList are reset.
        iShopcarView.restoreGoodsAndSum();
        goodsNumCount = 0;
        sum = 0;
        secBooList.clear();
        booList.clear();
        scShopList.clear();
        cartGoodsList.clear();
        iShopcarView.cbAllsetCheck(false);
        IsAll = true;
    }

    /**
     * 根据已经选择的商品，给相应的 cartId 去重拼接
     */
    public String getCartIds( ) {

           // ListUtils.distinctList drops repeated ids (in place) before joining.
           List<String> cartIds = new ArrayList<>();
        // Example: ticked goods with cartIds a, b, a become a, b before joining. account and
        // moveToConcern treat an empty result as nothing selected.
        for (SC_Goods goods : cartGoodsList) {
            cartIds.add(goods.cartId);
            }
        ListUtils.distinctList(cartIds);

        return ListUtils.join(cartIds);
    }


    /**
     * 购物车页底部结算
     * 需要拿到选中的 cartIds ，并且提交订单页需要用，
     */
    public void account() {

        // The joined ids go to the order page under the key "cartId".
        String cartIds = getCartIds();

        if (TextUtils.isEmpty(cartIds)) {
            ToastUtil.getInstance().showToast(mfragment.getString(R.string.please_select_items_first));
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("cartId", cartIds);

        iShopcarView.skipActivitywithBundle(FillInOrderActivity.class, mBundle);


    }


    /**
     * 将选中的商品移入我的关注：逐个收藏，再从购物车删除。收藏是开关：isfav 为 0 说明原已关注、这次取消了，再收藏一次
     */
    public void moveToConcern() {
        // Passes a copy of the ticked goods, so removing entries during the chain leaves
        // cartGoodsList untouched. cartIds is fixed now, before any request is sent.
        String cartIds = getCartIds();
        if (TextUtils.isEmpty(cartIds)) {
            ToastUtil.getInstance().showToast(mfragment.getString(R.string.please_select_items_first));
            return;
        }
        collectNext(new ArrayList<>(cartGoodsList), cartIds);
    }

    /**
     * Sends one favourite request at a time. The head goods is dropped only when the response has
     * isfav 1; otherwise the same goods is requested again. Once the list is empty, the joined ids
     * are deleted from the cart. A failure stops the chain, so nothing is deleted.
     */
    private void collectNext(final List<SC_Goods> goods, final String cartIds) {
        if (goods.isEmpty()) {
            deleteCart(cartIds);
            return;
        }
        shopcarBiz.storecollection(goods.get(0).goodsId, new OnNetListener() {
            @Override
            public <T extends ResultVo> void onSuccess(T t) {
                if (((CollectVo) t).isfav == 1) {
                    goods.remove(0);
                }
                collectNext(goods, cartIds);
            }

            @Override
            public void onFaile() {
                iShopcarView.hideLoading();
            }

            @Override
            public void onRequestFinish() {
                iShopcarView.hideLoading();
            }
        });
    }

    /**
     * Uses the same deduplicated id string as checkout.
     */
    public void deleteAllGoods() {
        // 弹出删除已选商品的确认对话框
        iShopcarView.showDialog(getCartIds());
    }


}
