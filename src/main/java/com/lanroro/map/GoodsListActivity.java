/*
 * Shows a searchable goods list that the user can sort, filter by price and spec values, page
 * through, and view as a list or a two-column grid. On start it reads searchType, gcId and keyWord
 * from the launching Intent, then fires two requests: goodsfiltermore for the spec options that
 * fill the side drawer, and goodslist for page 1. Sort tabs, the drawer's confirm button,
 * pull-to-refresh, load-more and a result for request code 22 all call RequestNet. RequestNet
 * rewrites the shared params map from the current sort, page and filter fields, then replaces or
 * appends adapter data depending on pageNo. Tapping an item opens GoodsDetailActivity with its
 * specId.
 */
package com.lanroro.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.AllSpecValueListAdapter;
import com.lanroro.map.adapter.GoodslistAdapter;
import com.lanroro.map.adapter.GoodslistAdapter2;
import com.lanroro.map.entity.Filter;
import com.lanroro.map.entity.FilterVo;
import com.lanroro.map.entity.GoodsDetails;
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
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品列表
 */
public class GoodsListActivity extends BaseActivity implements View.OnClickListener, PtrHandler2 {

    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.titlebar_title)
    TextView titlebar_title;
    @BindView(R.id.img_btn)
    ImageView img_btn;
    @BindView(R.id.goods_lv_refresh)
    PtrClassicFrameLayout goodsLvRefresh;
    @BindView(R.id.gl_rv)
    RecyclerView rv;
    @BindView(R.id.tab_together)
    TextView together;
    @BindView(R.id.tab_sale)
    TextView sale;
    @BindView(R.id.tab_price)
    TextView price;
    @BindView(R.id.tab_lift)
    TextView lift;
    @BindView(R.id.tab1)
    TextView tab1;
    @BindView(R.id.tab2)
    TextView tab2;
    @BindView(R.id.tab3)
    TextView tab3;
    @BindView(R.id.spec_lv)
    ListView specLv;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.max_price)
    TextView max_price;
    @BindView(R.id.min_price)
    TextView min_price;

    /**
     * Set to false once the spec-filter request finishes, whether it succeeds or fails. Inside
     * RequestNet a parameter of the same name shadows this field.
     */
    private boolean isFirstLoad = true;
    private GoodslistAdapter goodslistAdapter;
    private GoodslistAdapter2 goodslistAdapter2;
    private AllSpecValueListAdapter allSpecValueListAdapter;
    /**
     * The list received as page 1. Later pages are appended through the visible adapter, and the
     * layout toggle hands this list to the other adapter.
     */
    private List<GoodsDetails> detailsList;

    private String sortOrder = "desc";          //desc降序asc升序
    private String sortField = "";
    /**
     * Next page to request, starting at 1. It is reset to 1 by every click handled in onClick and
     * by pull-to-refresh, and advanced only after a successful reply.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * Per-tab direction toggles: 0 means the next tap on that tab sorts ascending, 1 means
     * descending. Each tab keeps its own state.
     */
    private int sortNew, sortSale, sortPrice;
    /**
     * Either the selected spec values joined by ListUtils.join or a value taken from a result
     * Intent; it is sent as specFilter only when nonempty.
     */
    private String searchFilter;
    private String brandId;

    String searchType = "";
    String keyWord = "";
    String gcId = "";

    /**
     * First entry returned by goodsfiltermore. It stays null until that request succeeds with
     * data, and until then the spec tab only shows a toast.
     */
    Filter filter;

    /**
     * Kept across requests, so any entry a call does not rewrite keeps its earlier value (for
     * example, the price bounds when RequestNet gets false).
     */
    Map<String, String> params = new HashMap<>();

    /**
     * Values sent as sortField. The comprehensive tab sends an empty string instead.
     */
    public final static String SORT_FILED_PRICE = "goodsStorePrice";

    public final static String SORT_FILED_SALE = "salenum";

    public final static String KEYWORD_SEARCH = "keywordSearch";
    /**
     * False shows goodslistAdapter in a vertical list; true shows goodslistAdapter2 in a
     * two-column grid. New pages go to whichever adapter is current.
     */
    private boolean IsGrid = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    /**
     * Wires the click listeners, the custom pull header and the drawer's spec adapter, then runs
     * initData, which fills rv and starts both requests.
     */
    @Override
    public void initViewsAndEvents() {
        img_btn.setBackgroundResource(R.drawable.change_list);
        img_btn.setVisibility(View.VISIBLE);
        titlebar_title.setText(R.string.product);

        back_btn.setOnClickListener(this);
        together.setOnClickListener(this);
        sale.setOnClickListener(this);
        price.setOnClickListener(this);
        lift.setOnClickListener(this);
        reset.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // The header is both set as the view and added as a UI handler so it follows the pull
        // states. This activity supplies the refresh and load-more callbacks.
        MyPtrHeader myPtrHeader = new MyPtrHeader(mContext);
        goodsLvRefresh.setHeaderView(myPtrHeader);
        goodsLvRefresh.addPtrUIHandler(myPtrHeader);
        goodsLvRefresh.setPtrHandler(this);

        allSpecValueListAdapter = new AllSpecValueListAdapter(this);

        specLv.setAdapter(allSpecValueListAdapter);

        initData();
    }

    /**
     * Builds both adapters up front so the layout toggle can swap them without reloading. It then
     * picks the first layout from IsGrid (false at start), reads the Intent extras, and requests
     * page 1 and the filter options.
     */
    private void initData() {
        goodslistAdapter = new GoodslistAdapter();
        goodslistAdapter2 = new GoodslistAdapter2();
        if (!IsGrid) {
            rv.setLayoutManager(new LinearLayoutManager(this));
            rv.setAdapter(goodslistAdapter);
        } else {
            rv.setLayoutManager(new GridLayoutManager(this, 2));
            rv.setAdapter(goodslistAdapter2);
        }
        Bundle bundle = getIntent().getExtras();
        searchType = bundle.getString("searchType");
        gcId = bundle.getString("gcId");
        // A nonempty category id takes precedence: it is sent as the keyword and the keyWord extra
        // is ignored.
        if (!TextUtils.isEmpty(gcId)) {
            keyWord = gcId;
        } else {
            keyWord = bundle.getString("keyWord");
        }
        // Each adapter opens the detail screen with the specId of the tapped item, read from the
        // adapter that received the click.
        goodslistAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("specId", goodslistAdapter.getItem(position).getSpecId());
                skipActivity(GoodsDetailActivity.class, bundle);
            }
        });
        goodslistAdapter2.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("specId", goodslistAdapter2.getItem(position).getSpecId());
                skipActivity(GoodsDetailActivity.class, bundle);
            }
        });

        img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing while no data has been loaded.
                if (ListUtils.isEmpty(detailsList)) {
                    return;
                }
                if (!IsGrid) {
                    // Clears the old child views, swaps in the grid manager and grid adapter, and
                    // gives that adapter the same detailsList so the shown items carry over.
                    rv.removeAllViews();
                    rv.setLayoutManager(new GridLayoutManager(GoodsListActivity.this, 2));
                    rv.setAdapter(goodslistAdapter2);
                    goodslistAdapter2.setNewData(detailsList);
                    IsGrid = true;
                } else {
                    rv.removeAllViews();
                    rv.setLayoutManager(new LinearLayoutManager(GoodsListActivity.this));
                    rv.setAdapter(goodslistAdapter);
                    goodslistAdapter.setNewData(detailsList);
                    IsGrid = false;
                }

            }
        });

        // The field is still true here, so page 1 is requested with the loading animation and with
        // the price fields read.
        RequestNet(isFirstLoad);
        getSpecValue();
    }

    /**
     * Every click handled here first resets pageNo to 1, so a successful sort or filter request
     * replaces the list rather than appending to it.
     */
    @Override
    public void onClick(View v) {
        pageNo = 1;
        switch (v.getId()) {
            case R.id.tab_together://综合

                // ChangeImage greys all three arrows and blackens the tab texts; the branch then
                // marks only the tapped tab.
                ChangeImage();

                // Example: a first tap sets sortNew to 1 and asks for asc with the up arrow; a
                // second tap sets it back to 0 and asks for desc with the down arrow.
                if (sortNew == 0) {
                    sortNew = 1;
                    sortOrder = "asc";
                    tab1.setBackground(getResources().getDrawable(R.mipmap.pop_select_top));
                } else {
                    sortNew = 0;
                    sortOrder = "desc";
                    tab1.setBackground(getResources().getDrawable(R.mipmap.pop_select_down));
                }
                together.setTextColor(getResources().getColor(R.color.now_buy));
                // This tab sends an empty sortField, so only sortOrder changes between its taps.
                sortField = "";

                RequestNet(true);
                break;
            case R.id.tab_sale://销量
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
                sale.setTextColor(getResources().getColor(R.color.now_buy));
                // Sales sort, following the same 0/1 toggle with sortSale.
                sortField = SORT_FILED_SALE;

                RequestNet(true);
                break;
            case R.id.tab_price://价格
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
                price.setTextColor(getResources().getColor(R.color.now_buy));
                sortField = SORT_FILED_PRICE;

                RequestNet(true);
                break;
            case R.id.tab_lift://规格
                sortField = "";
                // The drawer opens only once goodsfiltermore has produced spec values; otherwise a
                // toast is shown and no request is made.
                if (filter == null || ListUtils.isEmpty(filter.specList)) {
                    showToast(getString(R.string.no_specification_value_for_this_item));
                    return;
                }
                // Reloads the drawer list from filter each time it opens.
                allSpecValueListAdapter.replaceAll(filter.specList);
                drawerLayout.openDrawer(Gravity.END);
                break;
            // Clears the price bounds, the selected specs and searchFilter without sending a
            // request. The cleared values apply at the next confirm.
            case R.id.reset:
                min_price.setText("");
                max_price.setText("");
                allSpecValueListAdapter.reset();
                searchFilter = "";
                break;
            case R.id.confirm:
                drawerLayout.closeDrawer(Gravity.END);
                // An empty selection clears searchFilter, which makes RequestNet drop the
                // specFilter entry; otherwise the selections are joined into one string. The price
                // fields are reread because RequestNet gets true.
                if (ListUtils.isEmpty(allSpecValueListAdapter.confirm())) {
                    searchFilter = "";
                } else {
                    searchFilter = ListUtils.join(allSpecValueListAdapter.confirm());
                }
                RequestNet(true);
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 刚进此页面需要请求的筛选条件值规格值和品牌
     */
    private void getSpecValue() {
        // Sends the same searchType and keyWord as the goods list request.
        Call<FilterVo> call = NetworkService.getInstance().getAPI().goodsfiltermore(searchType, keyWord);
        call.enqueue(new Callback<FilterVo>() {
            @Override
            public void onResponse(Call<FilterVo> call, Response<FilterVo> response) {
                FilterVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // Only the first FilterVo entry is kept, and only when result is 1; any other
                // reply leaves filter as it was.
                if (vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                    filter = vo.data.get(0);
                }
                isFirstLoad = false;
            }

            @Override
            public void onFailure(Call<FilterVo> call, Throwable t) {
                call.cancel();
                isFirstLoad = false;
            }
        });
    }

    /**
     * 网络请求
     */
    private void RequestNet(final boolean isFirstLoad) {

        // True (first load, tab or drawer changes, a result Intent) rereads the price bounds and
        // shows the loading animation. False (pull-to-refresh, load-more) keeps the earlier price
        // entries in params and shows only the pull header.
        if (isFirstLoad) {
            params.put("maximumPrice", getStringByUI(max_price));
            params.put("minimumPrice", getStringByUI(min_price));
        }
        // These entries are rewritten on every call from the current fields; areaId is always sent
        // empty.
        params.put("sortOrder", sortOrder);
        params.put("sortField", sortField);
        params.put("areaId", "");
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("keyword", keyWord);
        params.put("searchType", searchType);
        // Removing the key matters because params persists: without it, a previous spec filter
        // would still be sent after the selection is cleared.
        if (!TextUtils.isEmpty(searchFilter))
            params.put("specFilter", searchFilter);
        else
            params.remove("specFilter");
        // Added only when nonempty; since params persists, a value put earlier stays in the map.
        if (!TextUtils.isEmpty(brandId))
            params.put("brandId", brandId);

        if (isFirstLoad) {
            startAnim();
        }


        // The call runs asynchronously, and its callback uses pageNo to decide whether to replace
        // or append.
        Call<GoodsDetailsVo> call = NetworkService.getInstance().getAPI().goodslist(params);
        call.enqueue(new Callback<GoodsDetailsVo>() {
            @Override
            public void onResponse(Call<GoodsDetailsVo> call, Response<GoodsDetailsVo> response) {
                if (isFirstLoad) {
                    hideAnim();
                }
                // Runs on every reply, and in onFailure, so the pull header always closes.
                goodsLvRefresh.refreshComplete();
                GoodsDetailsVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // Example with pageSize 20: the first reply (pageNo 1) replaces detailsList and
                // the adapter data, then pageNo becomes 2. A load-more reply at pageNo 2 is
                // appended, and pageNo becomes 3.
                if (vo.result == 1) {
                    if (pageNo == 1) {
                        detailsList = vo.data;
                        if (!IsGrid) {
                            goodslistAdapter.setNewData(detailsList);
                        } else {
                            goodslistAdapter2.setNewData(detailsList);
                        }
                    } else {
                        if (!IsGrid) {
                            goodslistAdapter.addData(vo.data);
                        } else {
                            goodslistAdapter2.addData(vo.data);
                        }
                    }
                    // Advanced only on success, so a failed or rejected page is requested again
                    // with the same number. The drawer is closed after any successful load.
                    pageNo++;
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    // Any result other than 1 shows the server's message and leaves the list and
                    // pageNo unchanged.
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<GoodsDetailsVo> call, Throwable t) {
                // On failure the header and animation are closed as well, and pageNo is left as it
                // was.
                goodsLvRefresh.refreshComplete();
                if (isFirstLoad) {
                    hideAnim();
                }
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * Returns the three sort tabs to their neutral look before one is highlighted; the spec tab is
     * not touched.
     */
    private void ChangeImage() {
        tab1.setBackground(getResources().getDrawable(R.mipmap.pop_select_pray));
        tab2.setBackground(getResources().getDrawable(R.mipmap.pop_select_pray));
        tab3.setBackground(getResources().getDrawable(R.mipmap.pop_select_pray));
        together.setTextColor(getResources().getColor(R.color.black));
        sale.setTextColor(getResources().getColor(R.color.black));
        price.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Request code 22 brings back a spec filter and a brand id. Both replace the current values,
     * and the list is requested again with the loading animation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 22:
                if (resultCode == RESULT_OK) {
                    searchFilter = data.getStringExtra("searchFilter");
                    brandId = data.getStringExtra("brandId");
                    RequestNet(true);
                }
                break;
        }
    }

    /**
     * Pull-down starts again from page 1 without the full-screen animation.
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageNo = 1;
        RequestNet(false);
    }

    /**
     * With pageSize 20, after one successful page pageNo is 2, so the limit is 20. A first page of
     * 15 items stops here, while one of 20 asks for page 2.
     */
    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // detailsList is the list the adapter shows (later pages are appended to it), so fewer
        // items than the pages asked for so far means the last page was short: no further page.
        // It is null until a first page has come, and then there is no page to follow either.
        if (detailsList == null || detailsList.size() < (pageNo - 1) * pageSize) {
            goodsLvRefresh.refreshComplete();
            return;
        }
        RequestNet(false);
    }

    /**
     * Uses rv rather than the content argument, so pulling down is judged by the RecyclerView's
     * scroll position.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv, header);
    }

    /**
     * Likewise, load-more is judged by whether rv can still scroll down.
     */
    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return PtrDefaultHandler2.checkContentCanBePulledUp(frame, rv, footer);
    }
}
