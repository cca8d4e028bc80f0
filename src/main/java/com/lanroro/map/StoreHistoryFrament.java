/*
 * Lists the stores the user has browsed, with pull-to-refresh, per-row delete, clear-all, and a
 * tap that opens the store. The list loads the first time the fragment becomes visible after its
 * views are set up, and again on each pull. Delete and clear both ask the server first and change
 * the adapter only when it answers result 1. storeList holds the rows last loaded so that
 * clearHistory can empty them.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.StoreHistoryAdapter;
import com.lanroro.map.entity.BrowseStore;
import com.lanroro.map.entity.BrowseStoreVo;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.DialogUtil;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.widget.MyPtrHeader;
import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 店铺浏览历史界面
 */
public class StoreHistoryFrament extends BaseFragment implements PtrHandler, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv_refresh)
    PtrClassicFrameLayout rvRefresh;
    StoreHistoryAdapter storeHistoryAdapter;
    private List<BrowseStore> storeList = new ArrayList<>();
    /**
     * True once the views are ready and the first load has not yet run; setUserVisibleHint clears
     * it when it starts that load.
     */
    private boolean isInitSuccess;

    @Override
    public int getLayoutId() {
        return R.layout.look_history_goods_store;
    }

    @Override
    public void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        storeHistoryAdapter = new StoreHistoryAdapter();
        rv.setAdapter(storeHistoryAdapter);
        MyPtrHeader header = new MyPtrHeader(mContext);
        rvRefresh.setHeaderView(header);
        rvRefresh.addPtrUIHandler(header);
        rvRefresh.setPtrHandler(this);
        storeHistoryAdapter.setOnRecyclerViewItemChildClickListener(this);
        storeHistoryAdapter.setOnRecyclerViewItemClickListener(this);
        isInitSuccess=true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag makes this a one-time load: later visibility changes do not reload, and only a
        // pull does.
        if (isVisibleToUser&&isInitSuccess){
            isInitSuccess=false;
            initHistory();
        }
    }

    /**
     * 店铺浏览记录
     */
    private void initHistory() {
        Map<String,String> map=new HashMap<>();
        // Asks for page 1 with up to 50 rows, so entries beyond the first 50 are not shown; the
        // same browseState value "1" is what clearHistory sends.
        map.put("browseState","1");
        map.put("pageNo","1");
        map.put("pageSize","50");
        startAnim();
        Call<BrowseStoreVo> call = NetworkService.getInstance().getAPI().goodsBrowseList2(map);
        call.enqueue(new Callback<BrowseStoreVo>() {
            @Override
            public void onResponse(@NonNull Call<BrowseStoreVo> call, @NonNull Response<BrowseStoreVo> response) {
                hideAnim();
                // Runs on every reply, and in onFailure, so the pull header always closes.
                rvRefresh.refreshComplete();
                BrowseStoreVo vo = response.body();
                if (vo == null) {
                    return;
                }
                // A null body, an empty list or another code all keep the rows already shown; only
                // the last two show a toast.
                if (vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                    // storeList is the list the adapter shows: clearHistory later empties this
                    // list and hands it to the adapter.
                    storeList = vo.data;
                    storeHistoryAdapter.setNewData(vo.data);
                } else {
                    showToast(getString(R.string.data_is_empty));
                }
            }

            @Override
            public void onFailure(@NonNull Call<BrowseStoreVo> call, @NonNull Throwable t) {
                hideAnim();
                rvRefresh.refreshComplete();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * position is the row index at tap time, and that row is removed from the adapter only after
     * the server reports result 1.
     */
    private void delHistory(String browseId, int position) {
        Call<ResultVo> call = NetworkService.getInstance().getAPI().delGoodsBrowse(browseId);
        call.enqueue(new Callback<ResultVo>() {
            @Override
            public void onResponse(@NonNull Call<ResultVo> call, @NonNull Response<ResultVo> response) {
                ResultVo vo = response.body();
                if (vo != null && vo.result == 1) {
                    showToast(getString(R.string.delete_success));
                    storeHistoryAdapter.remove(position);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultVo> call, @NonNull Throwable t) {
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * 清除所有店铺浏览记录
     */
    public void clearHistory() {
        startAnim();
        Call<ResultVo> call = NetworkService.getInstance().getAPI().delGoodsBrowseByAll("1");
        call.enqueue(new Callback<ResultVo>() {
            @Override
            public void onResponse(@NonNull Call<ResultVo> call, @NonNull Response<ResultVo> response) {
                hideAnim();
                ResultVo vo = response.body();
                if (vo != null && vo.result == 1) {
                    showToast(getString(R.string.clear_success));
                    // Emptying storeList and handing it back makes the adapter show no rows.
                    storeList.clear();
                    storeHistoryAdapter.setNewData(storeList);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultVo> call, @NonNull Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when rv cannot scroll any further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads page 1 and replaces the rows; refreshComplete in both callbacks closes the
        // header.
        initHistory();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Delete runs only after the user confirms in the dialog; the row's browseId is read at
        // that moment.
        DialogUtil.alertIosDialog(activity, getString(R.string.prompt), getString(R.string.are_you_sure_you_want_to_delete_this_browsing_history), new DialogUtil.DialogAlertListener() {
            @Override
            public void yes() {
                delHistory(storeHistoryAdapter.getItem(position).browseId, position);
            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // Opens MerchantActivity for the tapped row's store, passing its storeId in the bundle.
        bundle.putString("storeId", storeHistoryAdapter.getItem(position).storeId);
        skipActivity(MerchantActivity.class, bundle);
    }
}
