/*
 * Loads return requests into a pull-to-refresh RecyclerView, with every load going through
 * initData. initData sends the shared pageNo and pageSize to returnList, then replaces the list
 * for page 1 or appends for later pages when the reply arrives. Pull-to-refresh, onResume and an
 * OK activity result set pageNo to 1 before loading, while load-more increments it first.
 * initViewsAndEvents must run before any load, since it creates the adapter and wires the handlers
 * the callbacks use.
 */
package com.lanroro.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.RejectAdapter;
import com.lanroro.map.entity.RejectGoodsVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.UIUtil;
import com.lanroro.map.widget.MyPtrHeader;
import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists return requests, 10 per page. Pull-to-refresh reloads page 1, and load-more appends the
 * next page. Each row's buttons open the detail, express-input or progress screen, passing the
 * row's refundId.
 */
public class RejectFragment extends BaseFragment implements PtrHandler, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Created in initViewsAndEvents and used by both the response callback and the click handler,
     * so it must exist before any reply is handled.
     */
    RejectAdapter rejectAdapter;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_refresh)
    PtrClassicFrameLayout rvRefresh;
    /**
     * Page to request, read by initData when the request is built and again when the reply
     * arrives. Only callers change it: reset to 1 for reloads, incremented by load-more.
     */
    int pageNo = 1;
    /**
     * Sent as the page size and also passed to openLoadMore after page 1 is shown.
     */
    int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.reject_fragment;
    }

    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        MyPtrHeader myPtrHeader = new MyPtrHeader(mContext);
        rvRefresh.setHeaderView(myPtrHeader);
        rvRefresh.addPtrUIHandler(myPtrHeader);
        rvRefresh.setPtrHandler(this);
        rejectAdapter = new RejectAdapter();
        rv.setAdapter(rejectAdapter);
        rejectAdapter.setOnRecyclerViewItemChildClickListener(this);
        rejectAdapter.setOnLoadMoreListener(this);
        initData(true);
    }

    @Override
    public void onResume() {
        // Reloads page 1 with the loading animation every time the fragment resumes, so the list
        // is current after returning from another screen.
        pageNo = 1;
        initData(true);
        super.onResume();
    }

    /**
     * isFirstLoad only decides whether the loading animation is shown and hidden. Whether rows
     * replace or extend the list depends on pageNo when the response arrives.
     */
    private void initData(boolean isFirstLoad) {
        if (isFirstLoad) {
            startAnim();
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        Call<RejectGoodsVo> call = NetworkService.getInstance().getAPI().returnList(params);
        call.enqueue(new Callback<RejectGoodsVo>() {
            @Override
            public void onResponse(Call<RejectGoodsVo> call, Response<RejectGoodsVo> response) {
                if (isFirstLoad) {
                    hideAnim();
                }
                RejectGoodsVo vo = response.body();
                // Ends the pull-to-refresh header on every response, including a null body, so the
                // header closes whatever the reply.
                rvRefresh.refreshComplete();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else {
                    // A result other than 1 leaves the list as it was and shows no message.
                    if (vo.result == 1) {
                        if (pageNo == 1) {
                            rejectAdapter.setNewData(vo.data);
                            // After the rows are replaced, load-more is enabled again with the
                            // page size, so reaching the end can request page 2.
                            rejectAdapter.openLoadMore(pageSize, true);
                        } else {
                            // An empty later page ends paging: load-more is turned off and an
                            // empty view is added as a footer. Example: pages 1 and 2 are full,
                            // page 3 returns no rows, so the list keeps its 20 rows and stops
                            // asking.
                            if (!ListUtils.isEmpty(vo.data)) {
                                rejectAdapter.notifyDataChangedAfterLoadMore(vo.data, true);
                            } else {
                                rejectAdapter.notifyDataChangedAfterLoadMore(false);
                                rejectAdapter.addFooterView(UIUtil.getEmptyView(mContext, rv));
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RejectGoodsVo> call, Throwable t) {
                if (isFirstLoad) {
                    hideAnim();
                }
                rvRefresh.refreshComplete();
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks rv rather than the passed content view, so a pull starts a refresh only when the
        // list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageNo = 1;
        initData(false);
    }

    /**
     * Every button passes the clicked row's refundId. Only the express button is started for a
     * result, with request code 22.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("refundId", rejectAdapter.getItem(position).refundId);
        switch (view.getId()) {
            case R.id.btn_reject_detail:
                skipActivity(RejectDetailsActivity.class, bundle);
                break;
            case R.id.btn_reject_goods:
                skipActForResult(InputExpressActivity.class, bundle, 22);
                break;
            case R.id.btn_progress:
                skipActivity(RejectProgressActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads page 1. The request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            pageNo = 1;
            initData(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting runs the increment and request later from the UI thread's message queue, not
        // inside the adapter's load-more callback.
        rv.post(new Runnable() {
            @Override
            public void run() {
                pageNo++;
                initData(false);
            }
        });
    }
}
