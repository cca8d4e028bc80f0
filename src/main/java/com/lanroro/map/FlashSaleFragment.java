/*
 * Shows one flash-sale category's goods in a pull-to-refresh list. initViewsAndEvents reads the
 * category from the arguments, wires up the list and the pull handler, then loads once. Each pull
 * resets pageNo to 1 and calls requestNet again. Every reply, success or failure, hides the
 * loading animation and ends the pull, and a successful body replaces the adapter's data with the
 * first entry's goods.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.lanroro.map.adapter.FlashSaleAdapter;
import com.lanroro.map.entity.BuydayVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 限时抢购的一个分类页：列出该分类（参数 dictionaryValue）的抢购商品，下拉刷新。
 */
public class FlashSaleFragment extends BaseFragment implements PtrHandler {
    @BindView(R.id.flash_ptr)
    PtrFrameLayout flashPtr;
    @BindView(R.id.flash_rv)
    RecyclerView flashRv;
    private FlashSaleAdapter flashSaleAdapter;
    private String dictionaryValue;
    /**
     * Sent to the API with pageSize as decimal strings, so the first request asks for page "1" of
     * "20" items.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.flash_sale_fragment;
    }

    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle holding "dictionaryValue"; without
        // any bundle getArguments() returns null and this line throws.
        dictionaryValue = getArguments().getString("dictionaryValue");
        flashPtr.setPtrHandler(this);
        flashRv.setLayoutManager(new LinearLayoutManager(mContext));
        flashSaleAdapter = new FlashSaleAdapter();
        flashRv.setAdapter(flashSaleAdapter);
        requestNet();
    }

    private void requestNet() {
        startAnim();
        // 活动类型 "60" 为限时抢购
        Call<BuydayVo> call = NetworkService.getInstance().getAPI().list(dictionaryValue, "60", String.valueOf(pageNo), String.valueOf(pageSize));
        call.enqueue(new Callback<BuydayVo>() {
            @Override
            public void onResponse(Call<BuydayVo> call, Response<BuydayVo> response) {
                hideAnim();
                // Ending the pull here and again in onFailure keeps the refresh header from
                // staying stuck after a pull.
                flashPtr.refreshComplete();
                BuydayVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1) {
                    // An empty or null data list leaves the goods already shown untouched.
                    if (!ListUtils.isEmpty(vo.data)) {
                        flashSaleAdapter.setNewData(vo.data.get(0).goodsList);
                    }
                } else {
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BuydayVo> call, Throwable t) {
                hideAnim();
                flashPtr.refreshComplete();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the list rather than the passed content view, so a pull only starts once the list
        // is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, flashRv, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageNo = 1;
        requestNet();
    }
}
