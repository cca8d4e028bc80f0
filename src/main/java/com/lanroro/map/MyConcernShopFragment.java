/*
 * Lists the stores the user follows, fetched once as a single page of up to 50 when the views are
 * set up. Tapping a row opens the merchant page for its storeId. Tapping a row's child view asks
 * for confirmation, then sends a cancel request and removes the row only when the server returns
 * result 1.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.MyConcernShopAdapter;
import com.lanroro.map.entity.CollectVo;
import com.lanroro.map.entity.MyCollectVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.DialogUtil;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.LogUtil;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的关注商铺界面
 */

public class MyConcernShopFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.lv_shops)
    RecyclerView lvShop;
    MyConcernShopAdapter myConcernShopAdapter;
    @BindView(R.id.ll_qu_guang_guang)
    RelativeLayout llRoot;
    @BindView(R.id.tv_go_see)
    TextView tvGoSee;

    @Override
    public int getLayoutId() {
        return R.layout.my_concern_fragment_shops;
    }

    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // One row per followed store, in a vertical list.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        lvShop.setLayoutManager(layoutManager);
        myConcernShopAdapter = new MyConcernShopAdapter();
        lvShop.setAdapter(myConcernShopAdapter);
        myConcernShopAdapter.setOnRecyclerViewItemChildClickListener(this);
        myConcernShopAdapter.setOnRecyclerViewItemClickListener(this);
        // The list request is only enqueued here; its callback cannot run before this method
        // returns and the go-see listener is attached.
        initShopList();
        tvGoSee.setOnClickListener(this);
    }


    /**
     * 获取我的商铺收藏列表
     * pageNo  页码
     * pageSize  每页记录数
     * type  类型1-商品,2-商铺
     */
    private void initShopList() {

        startAnim();

        // The first argument is the only one that differs from the followed-goods request, which
        // passes "1" there.
        Call<MyCollectVo> call = NetworkService.getInstance().getAPI().memberfavotites("2", "1", "50");
        call.enqueue(new Callback<MyCollectVo>() {
            @Override
            public void onResponse(Call<MyCollectVo> call, Response<MyCollectVo> response) {
                hideAnim();
                MyCollectVo vo = response.body();

                // No body (an HTTP error), a result other than 1 or an empty list leaves the current
                // rows unchanged.
                if (vo != null && vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                    myConcernShopAdapter.setNewData(vo.data);
                }

            }

            @Override
            public void onFailure(Call<MyCollectVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * Sends the cancel request with an empty first argument, "2" and the store id. Unlike the
     * goods fragment, this request runs without the loading animation.
     */
    private void initQruseCollect(String storeId, final int location) {
        Call<CollectVo> call = NetworkService.getInstance().getAPI().storecollection("", "2", storeId);
        call.enqueue(new Callback<CollectVo>() {
            @Override
            public void onResponse(Call<CollectVo> call, Response<CollectVo> response) {
                CollectVo vo = response.body();
                // A missing body, or a body with any result but 1, leaves the row in place and
                // shows nothing.
                if (vo != null && vo.result == 1) {
                    showToast(getString(R.string.cancel_attention_to_success));
                    // location is the adapter position captured at the click and carried through
                    // the dialog and this request.
                    myConcernShopAdapter.remove(location);
                }
            }

            @Override
            public void onFailure(Call<CollectVo> call, Throwable t) {
                // Failures are only logged; the row stays and no message is shown.
                LogUtil.d(t.getCause() + getString(R.string.error));
                t.printStackTrace();
                call.cancel();
            }
        });

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_go_see:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view,  final int position) {
        DialogUtil.alertIosDialog(activity, getString(R.string.prompt), getString(R.string.whether_to_cancel_attention), new DialogUtil.DialogAlertListener() {
            @Override
            public void yes() {
                // The storeId is read at confirmation time from the row at the clicked position,
                // and it selects the follow to cancel.
                initQruseCollect(myConcernShopAdapter.getItem(position).store.storeId, position);
            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The merchant page receives the store id under the "storeId" key.
        bundle.putString("storeId", myConcernShopAdapter.getItem(position).store.storeId);
        skipActivity(MerchantActivity.class, bundle);

    }
}
