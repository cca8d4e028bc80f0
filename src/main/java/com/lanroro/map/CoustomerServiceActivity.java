/*
 * Shows a paged list of orders from getOrderList, called with the fixed arguments "20,30,40" and
 * "2", in a RejectOrderAdapter with pull-to-refresh and load-more. pageNo is the state shared by
 * every path: pull-to-refresh and each later return to the screen reset it to 1, load-more raises
 * it by one, and loadMoreFailed lowers it again when a later page fails. A response for page 1
 * replaces the adapter's rows and re-arms load-more; a response for a later page appends to them.
 * Tapping a row opens OrderDetailActivity with its orderId. Tapping a view inside a row first
 * fetches that order's detail and then opens InputRejectOrderActivity with the full Order.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.RejectOrderAdapter;
import com.lanroro.map.entity.Order;
import com.lanroro.map.entity.OrderResult;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.UIUtil;
import com.lanroro.map.widget.MyPtrHeader;
import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity itself is the listener for clicks, load-more, row and row-child taps, and
 * pull-to-refresh; initViewsAndEvents registers it for each one.
 */
public class CoustomerServiceActivity extends BaseActivity
        implements View.OnClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnRecyclerViewItemChildClickListener,
        PtrHandler,
        BaseQuickAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.progress_search)
    TextView progressSearch;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.rv_refresh)
    PtrClassicFrameLayout rvRefresh;
    RejectOrderAdapter rejectOrderAdapter;

    private int pageNo = 1;
    /**
     * The list sends no page size: orders come ten to a page, and a shorter page is the last.
     */
    private int pageSize = 10;
    /**
     * Lets only the first onResume show the loading animation; later resumes reload without it.
     */
    private boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.customer_service_activity;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.after_sale_list);
        backBtn.setOnClickListener(this);
        progressSearch.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        rejectOrderAdapter = new RejectOrderAdapter();
        recyclerView.setAdapter(rejectOrderAdapter);
        MyPtrHeader myPtrHeader = new MyPtrHeader(mContext);
        rvRefresh.setHeaderView(myPtrHeader);
        // The header is both the header view and a UI handler, so it gets the pull progress and
        // state changes it draws from.
        rvRefresh.addPtrUIHandler(myPtrHeader);
        rvRefresh.setPtrHandler(this);
        rejectOrderAdapter.setOnLoadMoreListener(this);
        rejectOrderAdapter.setOnRecyclerViewItemChildClickListener(this);
        rejectOrderAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            // onResume reads the adapter and refresh layout that initViewsAndEvents set up.
            initData(true);
        } else {
            // Reloads from page 1, so rows loaded by load-more are replaced rather than appended again.
            pageNo = 1;
            initData(false);
        }
    }

    /**
     * isFirstLoad only decides whether the animation is shown and hidden; pageNo alone decides
     * whether the response replaces or appends rows.
     */
    private void initData(boolean isFirstLoad) {
        if (isFirstLoad)
            startAnim();
        Call<OrderResult> call = NetworkService.getInstance().getAPI().getOrderList("20,30,40", String.valueOf(pageNo), "2");
        call.enqueue(new Callback<OrderResult>() {
            @Override
            public void onResponse(Call<OrderResult> call, Response<OrderResult> response) {
                if (isFirstLoad)
                    hideAnim();
                // Runs on every response and every failure, so the pull header collapses whether
                // or not this request came from a pull.
                rvRefresh.refreshComplete();
                OrderResult vo = response.body();
                // A missing body or result 0 counts as a failure. For a later page, loadMoreFailed
                // rolls pageNo back before the toast below appears; on page 1 only the toast
                // shows.
                if (vo == null || vo.result == 0) {
                    loadMoreFailed();
                }
                if (vo != null) {
                    if (vo.result != 0) {
                        // Any nonzero result is accepted here, while getOrderDetail accepts only
                        // 1.
                        if (pageNo == 1) {
                            if (vo.data != null) {
                                rejectOrderAdapter.setNewData(vo.data);
                                // Setting new data alone does not restart paging; this call
                                // re-arms load-more after a refresh.
                                rejectOrderAdapter.openLoadMore(pageSize, true);
                            }
                        } else {
                            if (!ListUtils.isEmpty(vo.data)) {
                                // A short page is the last one: no loading row after it.
                                rejectOrderAdapter.notifyDataChangedAfterLoadMore(vo.data, vo.data.size() >= pageSize);
                            } else {
                                // An empty later page closes load-more and sets the adapter's
                                // empty view.
                                rejectOrderAdapter.notifyDataChangedAfterLoadMore(false);
                                rejectOrderAdapter.setEmptyView(UIUtil.getEmptyView(mContext, recyclerView));

                            }
                        }
                    } else {
                        showToast(getString(R.string.data_is_empty));
                    }
                } else {
                    showToast(getString(R.string.data_is_empty));
                }
            }

            @Override
            public void onFailure(Call<OrderResult> call, Throwable t) {
                if (isFirstLoad)
                    hideAnim();
                // On failure the refresh header is still collapsed and the page number restored,
                // as in the error branch of onResponse.
                call.cancel();
                rvRefresh.refreshComplete();
                loadMoreFailed();
            }
        });
    }

    /**
     * A later page that failed gives its page number back and ends the loading row; the next pull
     * or return to this screen loads page 1 and opens load-more again.
     */
    private void loadMoreFailed() {
        // A failure on page 1 undoes nothing, so pageNo never drops below 1.
        if (pageNo > 1) {
            pageNo--;
            rejectOrderAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the RecyclerView, not the content view passed in, so a pull only starts when the
        // list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageNo = 1;
        initData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        // The post moves pageNo++ and the request out of the adapter's callback to a later pass of
        // the main loop. For example, page 2 is requested with pageNo at 2, and if it fails,
        // loadMoreFailed sets it back to 1.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                pageNo++;
                initData(false);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Order order = rejectOrderAdapter.getItem(position);
        getOrderDetail(order.orderId, 3);
    }


    private void getOrderDetail(String orderId, final int showType) {
        startAnim();
        Call<OrderResult> call = NetworkService.getInstance().getAPI().getOrderDetail(orderId);
        call.enqueue(new Callback<OrderResult>() {
            @Override
            public void onResponse(Call<OrderResult> call, Response<OrderResult> response) {
                hideAnim();
                OrderResult vo = response.body();
                if (vo != null) {
                    if (vo.result == 1) {
                        if (!ListUtils.isEmpty(vo.data)) {
                            // Only the first order in the detail response is passed on.
                            Order order = vo.data.get(0);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("order", order);
                            skipActivity(InputRejectOrderActivity.class, bundle);
                        } else {
                            showToast(getString(R.string.no_find_order));
                        }
                    } else {
                        showToast(vo.getMsg());
                    }
                } else {
                    showToast(getString(R.string.the_data_is_loaded));
                }
            }

            @Override
            public void onFailure(Call<OrderResult> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Besides the back button, only progressSearch has this listener, so every other click
        // opens ProgressSearchActivity.
        if (view.getId() == R.id.back_btn) {
            finish();
        } else {
            skipActivity(ProgressSearchActivity.class);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the orderId is passed here; the child-click path passes the whole fetched Order
        // instead.
        Order order = rejectOrderAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("orderId", order.orderId);
        skipActivity(OrderDetailActivity.class, bundle);
    }
}
