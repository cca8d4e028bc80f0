/*
 * Shows one tab of orders as a paged list with pull-to-refresh and load-more. The tab index in the
 * arguments picks a status, and requestService fetches the page named by pageNo for it: page 1
 * replaces the list, and later pages are appended through the adapter. Pull-down, onResume and a
 * successful cancel reset pageNo to 1. Load-more raises pageNo, and loadMoreFailed lowers it when
 * that page fails. Row buttons cancel an order or confirm its receipt after a dialog, and a row
 * click opens OrderDetailActivity.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.GroupOrderAdapter;
import com.lanroro.map.entity.Order;
import com.lanroro.map.entity.OrderResult;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.DialogUtil;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.LogUtil;
import com.lanroro.map.utils.UIUtil;
import com.lanroro.map.widget.MyPtrHeader;
import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderFragment extends BaseFragment implements PtrHandler, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_refresh)
    PtrClassicFrameLayout rvRefresh;
    @BindView(R.id.order_rv)
    RecyclerView orderRv;

    GroupOrderAdapter groupOrderAdapter;

    /**
     * The 1-based page to request. Pull-down and onResume set it back to 1, onLoadMoreRequested
     * raises it, and loadMoreFailed lowers it.
     */
    private int pageNo = 1;
    /**
     * Used only as the page size given to openLoadMore; the list request does not send it.
     */
    private int pageSize = 10;
    /**
     * Either empty or one of three fixed codes, chosen from the tab index in initViewsAndEvents
     * and sent with every list request.
     */
    private String status;

    @Override
    public int getLayoutId() {
        return R.layout.order_fragment;
    }

    @Override
    public void initViewsAndEvents(View v, @Nullable Bundle savedInstanceState) {
        // The custom header serves both as the visible header and as a UI handler, so it receives
        // the pull and refresh state changes.
        MyPtrHeader myPtrHeader = new MyPtrHeader(mContext);
        rvRefresh.setHeaderView(myPtrHeader);
        rvRefresh.addPtrUIHandler(myPtrHeader);
        rvRefresh.setPtrHandler(this);

        orderRv.setLayoutManager(new LinearLayoutManager(mContext));
        groupOrderAdapter = new GroupOrderAdapter();
        orderRv.setAdapter(groupOrderAdapter);
        groupOrderAdapter.setOnRecyclerViewItemChildClickListener(this);
        groupOrderAdapter.setOnRecyclerViewItemClickListener(this);
        groupOrderAdapter.setOnLoadMoreListener(this);

        // getArguments must not be null here. Index 0 gives an empty status, and 1 and 2 give
        // their own codes. Any other value, negatives included, falls through to "40"; for
        // example, position 2 sends "30".
        position = getArguments().getInt("position");
        if (position==0){
            status="";
        }else if (position==1){
            status="10";
        }else if (position==2){
            status="30";
        }else {
            status="40";
        }

        LogUtil.e("position===="+position+"status"+status);

        requestService();
    }
    private int position;
    /**
     * Holds the page-1 rows passed to setNewData. Later pages go straight to the adapter and are
     * not added to this list.
     */
    List<Order> data = new ArrayList<>();

    /**
     * Requests the page named by pageNo for the current status. A null body shows a toast. A later
     * page that fails, by a null body, a result other than 1 or the network, ends load-more.
     */
    public void requestService() {
        final Call<OrderResult> call = NetworkService.getInstance().getAPI().getOrderList(status,String.valueOf(pageNo),"1");
        call.enqueue(new Callback<OrderResult>() {
            @Override
            public void onResponse(Call<OrderResult> call, Response<OrderResult> response) {
                // Runs on every reply, and in onFailure, so the pull header always stops.
                rvRefresh.refreshComplete();
                OrderResult vo = response.body();
                // A body whose result is not 1 leaves the rows untouched and shows no message; the
                // only reaction is the page rollback in loadMoreFailed.
                if (vo == null || vo.result != 1) {
                    loadMoreFailed();
                }
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else {
                    if (1==vo.result) {
                        if (pageNo == 1) {
                            // An empty first page empties the list.
                            data.clear();
                            if (!ListUtils.isEmpty(vo.data)) {
                                data.addAll(vo.data);
                            }
                            groupOrderAdapter.setNewData(data);
                            // Load-more is opened again after every page-1 load, so a list whose
                            // paging ended after an empty or failed page can page again.
                            groupOrderAdapter.openLoadMore(pageSize, true);
                        } else {
                            if (!ListUtils.isEmpty(vo.data)) {
                                // Passing true tells the adapter that more pages may follow, so
                                // the next scroll to the bottom calls onLoadMoreRequested again.
                                groupOrderAdapter.notifyDataChangedAfterLoadMore(vo.data, true);
                            } else {
                                // An empty later page ends load-more and appends a footer view
                                // built by UIUtil.getView. pageNo keeps that empty page's number
                                // until the next page-1 load.
                                groupOrderAdapter.notifyDataChangedAfterLoadMore(false);
                                groupOrderAdapter.addFooterView(UIUtil.getView(mContext, orderRv));
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<OrderResult> call, Throwable t) {
                rvRefresh.refreshComplete();
                loadMoreFailed();
                t.printStackTrace();
                call.cancel();
            }
        });
    }


    /**
     * A later page that failed gives its page number back and ends the loading row; the next pull
     * or return to this screen loads page 1 and opens load-more again.
     */
    private void loadMoreFailed() {
        // Page 1 is never decremented, so a failed first load leaves pageNo at 1. Example: if page
        // 3 fails, pageNo drops to 2, the last page actually shown.
        if (pageNo > 1) {
            pageNo--;
            groupOrderAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    /**
     * Only yes() in the confirmation dialog sends the request. position is the adapter index
     * captured at click time, so the row removed is whichever row sits at that index when the
     * reply arrives.
     */
    public void cancelOrder(final String orderSn, final int position) {
        DialogUtil.alertIosDialog(activity,getString(R.string.prompt),getString(R.string.whether_to_cancel_the_order), new DialogUtil.DialogAlertListener() {
            @Override
            public void yes() {
                startAnim();
                Call<ResultVo> call = NetworkService.getInstance().getAPI().getCancleOrder(orderSn);
                call.enqueue(new Callback<ResultVo>() {
                    @Override
                    public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                        hideAnim();
                        ResultVo vo = response.body();
                        if (vo == null) {
                            showToast(getString(R.string.request_was_aborted));
                        } else if (vo.result == 1) {
                            groupOrderAdapter.remove(position);
                            // autoRefresh goes through the pull-to-refresh path, which calls
                            // onRefreshBegin and reloads from page 1.
                            rvRefresh.autoRefresh();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultVo> call, Throwable t) {
                        hideAnim();
                        t.printStackTrace();
                        call.cancel();
                    }
                });
            }
        });
    }

    /**
     * Uses the same dialog-then-request flow as cancelOrder, but a successful reply only removes
     * the row at position and does not reload the list.
     */
    public void finishOrder(final String orderSn, final int position) {
        DialogUtil.alertIosDialog(activity, getString(R.string.prompt), getString(R.string.whether_to_confirm_receipt), new DialogUtil.DialogAlertListener() {
            @Override
            public void yes() {
                startAnim();
                Call<ResultVo> call = NetworkService.getInstance().getAPI().finishOrder(orderSn);
                call.enqueue(new Callback<ResultVo>() {
                    @Override
                    public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                        hideAnim();
                        ResultVo vo = response.body();
                        if (vo == null) {
                            showToast(getString(R.string.request_was_aborted));
                        } else {
                            if (vo.result == 1) {
                                groupOrderAdapter.remove(position);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultVo> call, Throwable t) {
                        hideAnim();
                        t.printStackTrace();
                        call.cancel();
                    }
                });
            }
        });
    }

    /**
     * Tests orderRv rather than the content view passed in, so a pull starts a refresh only when
     * the list itself is scrolled to its top.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, orderRv, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageNo = 1;
        requestService();
    }

    /**
     * btn1 cancels the order in that row and btn2 confirms its receipt. Clicks on any other child
     * view are ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.btn1:
                cancelOrder(groupOrderAdapter.getItem(position).orderSn, position);
                break;
            case R.id.btn2:
                finishOrder(groupOrderAdapter.getItem(position).orderSn, position);
                break;
        }
    }

    /**
     * Passes the row index, as a string, and the row's orderId to OrderDetailActivity.
     */
    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("position", position + "");
        bundle.putString("orderId", groupOrderAdapter.getItem(position).orderId);
        skipActivity(OrderDetailActivity.class,bundle);
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting runs the page increment and the request as a later message on the UI thread,
        // outside the adapter callback that asked for more.
        orderRv.post(new Runnable() {
            @Override
            public void run() {
                pageNo++;
                requestService();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1, so rows loaded by load-more are replaced rather than appended again.
        pageNo = 1;
        requestService();
    }
}
