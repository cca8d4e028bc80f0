/*
 * Lists one store's goods in a single-column grid with paging, sorting and pull-to-refresh.
 * initViewsAndEvents reads storeId and goodsName from the intent, loads page 1, and registers this
 * class as both the click listener and the pull handler. Every load goes through initData, which
 * builds the query from the shared sort and paging fields; its response replaces the list on page
 * 1 and appends to it otherwise. A sort tab tap updates sortField and sortOrder, resets pageNo and
 * reloads; a pull down resets pageNo, while a pull up loads the page that pageNo already names.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.GoodslistAdapter;
import com.lanroro.map.entity.GoodsDetailsVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.widget.MyPtrHeader;
import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 全部商品界面
 */
public class MerchantShopGoodsActivity extends BaseActivity implements View.OnClickListener, PtrHandler2 {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.tab_together)//综合
            TextView tvTogether;
    @BindView(R.id.tab_sale)
    TextView tvSale;
    @BindView(R.id.tab_price)//价格
            TextView tvPrice;
    @BindView(R.id.tab_new)
    TextView tvNew;
    @BindView(R.id.rcy_storegood)
    RecyclerView recyclerView;
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab3)
    TextView tab3;
    @BindView(R.id.rv_refresh)
    PtrClassicFrameLayout rvRefresh;

    GoodslistAdapter merchantAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.merchant_shop_goods;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        titlebarTitle.setText(R.string.shop_goods);
        tvNew.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        tvSale.setOnClickListener(this);
        tvTogether.setOnClickListener(this);
        // A GridLayoutManager with span count 1 lays the items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));


        Bundle bundle = getIntent().getExtras();
        storeId = bundle.getString("storeId");
        // Both extras are required: getExtras is null without them, and storeId and goodsName go
        // straight into every request.
        goodsName = bundle.getString("goodsName");

        // The adapter is created before the first load so that the response callback has somewhere
        // to put the data.
        merchantAdapter = new GoodslistAdapter();
        initData(true);
        recyclerView.setAdapter(merchantAdapter);
        MyPtrHeader myPtrHeader = new MyPtrHeader(mContext);
        rvRefresh.setHeaderView(myPtrHeader);
        rvRefresh.addPtrUIHandler(myPtrHeader);
        rvRefresh.setPtrHandler(this);
        merchantAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("specId", merchantAdapter.getItem(position).getSpecId());
                skipActivity(GoodsDetailActivity.class, bundle1);
            }
        });
    }

    private String storeId;
    private String goodsName;
    /**
     * Each tab keeps its own direction flag. A tab's first tap sets its flag to 1 and sends asc;
     * the next tap sets it to 0 and sends desc. Example: tap sales (asc), then price (asc), then
     * sales again: sortSale is still 1, so it flips to 0 and sends desc.
     */
    private int sortNew, sortSale, sortPrice, sortPopularity;//1升序，0降序
    private String sortOrder = "desc";
    private String sortField = "";
    /**
     * pageNo names the next page to request: 1 before any load, 2 after a successful first page.
     */
    private int pageNo = 1, pageSize = 20;

    /**
     * isfirstlod controls only the loading animation: the initial load and sort taps show it,
     * while pull refresh and load more rely on the pull header instead.
     */
    private void initData(final boolean isfirstlod) {
        if (isfirstlod) {
            startAnim();
        }
        Map<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        map.put("goodsName", goodsName);
        map.put("order", sortOrder);
        map.put("orderField", sortField);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        // All values are sent as strings in a query map; pageNo is read at send time, so callers
        // must set it before calling.
        Call<GoodsDetailsVo> call = NetworkService.getInstance().getAPI().storegoods(map);
        call.enqueue(new Callback<GoodsDetailsVo>() {
            @Override
            public void onResponse(Call<GoodsDetailsVo> call, Response<GoodsDetailsVo> response) {
                if (isfirstlod) {
                    hideAnim();
                }
                GoodsDetailsVo vo = response.body();
                if (vo != null && vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                    // Page 1 replaces the list, later pages are appended; pageNo then names the next page.
                    if (pageNo == 1) {
                        merchantAdapter.setNewData(vo.data);
                    } else {
                        merchantAdapter.addData(vo.data);
                    }
                    pageNo++;
                    rvRefresh.refreshComplete();
                } else {
                    // An empty or failed page keeps the current list and leaves pageNo unchanged,
                    // so the next pull asks for the same page; the toast also appears when a later
                    // page simply has no more goods.
                    rvRefresh.refreshComplete();
                    showToast(getString(R.string.no_goods_shop));
                }
            }

            @Override
            public void onFailure(Call<GoodsDetailsVo> call, Throwable t) {
                // refreshComplete is called on every outcome so that the pull header or footer
                // does not stay open.
                rvRefresh.refreshComplete();
                if (isfirstlod) {
                    hideAnim();
                }
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_together:
                ChangeImage();
                // The together tab uses sortNew as its direction flag and sends an empty
                // orderField.
                if (sortNew == 0) {
                    sortNew = 1;
                    sortOrder = "asc";
                    tab1.setBackground(getResources().getDrawable(R.mipmap.pop_select_top));
                } else {
                    sortNew = 0;
                    sortOrder = "desc";
                    tab1.setBackground(getResources().getDrawable(R.mipmap.pop_select_down));
                }
                tvTogether.setTextColor(getResources().getColor(R.color.now_buy));
                sortField = "";
                break;
            case R.id.tab_sale:
                ChangeImage();
                if (sortSale == 0) {
                    sortSale = 1;
                    sortOrder = "asc";
                    tab2.setBackground(getResources().getDrawable(R.mipmap.pop_select_top));
                } else {
                    sortSale = 0;
                    sortOrder = "desc";
                    tab2.setBackground(getResources().getDrawable(R.mipmap.pop_select_down));
                }
                tvSale.setTextColor(getResources().getColor(R.color.now_buy));
                sortField = "salenum";
                break;
            case R.id.tab_price:
                ChangeImage();
                if (sortPrice == 0) {
                    sortPrice = 1;
                    sortOrder = "asc";
                    tab3.setBackground(getResources().getDrawable(R.mipmap.pop_select_top));
                } else {
                    sortPrice = 0;
                    sortOrder = "desc";
                    tab3.setBackground(getResources().getDrawable(R.mipmap.pop_select_down));
                }
                tvPrice.setTextColor(getResources().getColor(R.color.now_buy));
                sortField = "goodsStorePrice";
                break;
            case R.id.back_btn:
                finish();
                // Returns instead of breaking, so leaving the screen does not start a reload.
                return;
            case R.id.tab_new:
                // The newest tab has no arrow view; only its text colour marks it, and its
                // direction flag is sortPopularity.
                ChangeImage();
                if (sortPopularity == 0) {
                    sortPopularity = 1;
                    sortOrder = "asc";
                } else {
                    sortPopularity = 0;
                    sortOrder = "desc";
                }
                tvNew.setTextColor(getResources().getColor(R.color.now_buy));
                sortField = SORT_FILED_NEW;
                break;
            default:
                break;
        }
        // Reloads with the updated sort state after the switch, from page 1.
        pageNo = 1;
        initData(true);
    }


    /**
     * Resets all three arrow backgrounds to the neutral image and all four tab labels to black, so
     * that exactly one tab is highlighted once the caller recolours its own.
     */
    private void ChangeImage() {
        tab1.setBackground(getResources().getDrawable(R.mipmap.pop_select_pray));
        tab2.setBackground(getResources().getDrawable(R.mipmap.pop_select_pray));
        tab3.setBackground(getResources().getDrawable(R.mipmap.pop_select_pray));
        tvNew.setTextColor(getResources().getColor(R.color.black));
        tvTogether.setTextColor(getResources().getColor(R.color.black));
        tvSale.setTextColor(getResources().getColor(R.color.black));
        tvPrice.setTextColor(getResources().getColor(R.color.black));
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        // Tests the RecyclerView itself rather than the content argument, allowing load-more only
        // when the list is scrolled to its end.
        return PtrDefaultHandler2.checkContentCanBePulledUp(frame, recyclerView, footer);
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // Fewer goods than the pages asked for so far means the last page was short: no further page.
        if (merchantAdapter.getData().size() < (pageNo - 1) * pageSize) {
            // With pageSize 20 and one page loaded, pageNo is 2. If that page held 7 goods, 7 < 20
            // holds and the pull simply ends; if it held 20, 20 < 20 is false and page 2 is
            // fetched.
            rvRefresh.refreshComplete();
            return;
        }
        initData(false);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-down is allowed only while the RecyclerView is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resets to page 1 so that the response replaces the list instead of appending to it.
        pageNo = 1;
        initData(false);
    }

    public static final String SORT_FILED_NEW = "new";//最新上架
}
