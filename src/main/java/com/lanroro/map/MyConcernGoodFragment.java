/*
 * Lists the goods the user follows and, below them, a two-column grid of recommended goods. Each
 * list is filled by its own asynchronous request, started when the views are set up. Tapping a row
 * opens the goods detail page by its specId. Tapping a row's child view asks for confirmation,
 * then sends a cancel request and removes the row at that position only when the server returns
 * result 1.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.MyConcernGoodAdapter;
import com.lanroro.map.adapter.RecommendAdapter;
import com.lanroro.map.entity.CollectVo;
import com.lanroro.map.entity.MyCollectVo;
import com.lanroro.map.entity.RecommendForYouVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.DialogUtil;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的关注商品界面
 */

public class MyConcernGoodFragment extends BaseFragment implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {
    /**
     * Container of the recommendation section; it is hidden when the recommendation response
     * carries no data list.
     */
    @BindView(R.id.ll_cooos)
    LinearLayout linearLayout;
    @BindView(R.id.lv_goods)
    RecyclerView lvGood;
    MyConcernGoodAdapter concernGoodAdapter;
    @BindView(R.id.rcv_comm)
    RecyclerView recommended_gv;
    RecommendAdapter merchantAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.my_concern_fragment_goods;
    }

    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        lvGood.setLayoutManager(layoutManager);
        concernGoodAdapter = new MyConcernGoodAdapter();
        // The fragment itself handles both child-view clicks (cancel the follow) and whole-row
        // clicks (open the detail page).
        concernGoodAdapter.setOnRecyclerViewItemChildClickListener(this);
        concernGoodAdapter.setOnRecyclerViewItemClickListener(this);
        lvGood.setAdapter(concernGoodAdapter);
        recommended_gv.setLayoutManager(new GridLayoutManager(mContext, 2));
        merchantAdapter = new RecommendAdapter();
        recommended_gv.setAdapter(merchantAdapter);
        // Both requests are in flight at once, and each one calls startAnim and later hideAnim.
        initGoodList();
        RecommendForYou();

    }

    /**
     * 中心推荐接口
     */
    private void RecommendForYou() {
        startAnim();
        Map<String, String> map = new HashMap<>();
        Call<RecommendForYouVo> call = NetworkService.getInstance().getAPI().centRecommendList(map);
        call.enqueue(new Callback<RecommendForYouVo>() {
            @Override
            public void onResponse(Call<RecommendForYouVo> call, Response<RecommendForYouVo> response) {

                hideAnim();
                RecommendForYouVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else {
                    // A null list hides the whole section, whatever the result code. An empty but
                    // non-null list keeps the section visible with no items.
                    if (vo.data == null) {
                        linearLayout.setVisibility(View.GONE);
                    }
                    if (vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                        merchantAdapter.setNewData(vo.data);
                    }
                }


            }

            @Override
            public void onFailure(Call<RecommendForYouVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    private void initGoodList() {
        startAnim();
        // Fetches up to 50 followed goods in a single page; the call differs from the store
        // fragment's only in its first argument.
        Call<MyCollectVo> call = NetworkService.getInstance().getAPI().memberfavotites("1", "1", "50");
        call.enqueue(new Callback<MyCollectVo>() {
            @Override
            public void onResponse(Call<MyCollectVo> call, Response<MyCollectVo> response) {
                hideAnim();
                MyCollectVo vo = response.body();
                // No body (an HTTP error), a result other than 1 or an empty list keeps any rows
                // already shown.
                if (vo != null && vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                    if (vo.data == null) return;
                    concernGoodAdapter.setNewData(vo.data);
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

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The position captured here is used after the user confirms, so it must still point at
        // the same row when yes() runs.
        DialogUtil.alertIosDialog(activity, getString(R.string.prompt), getString(R.string.whether_to_cancel_attention), new DialogUtil.DialogAlertListener() {
            @Override
            public void yes() {
                // The row's goods.goodsId identifies the item whose follow is cancelled.
                initQruseCollect(concernGoodAdapter.getItem(position).goods.goodsId, position);
            }
        });
    }

    private void initQruseCollect(String goodsId, final int position) {
        startAnim();
        // Passes the goods id first, then "1" and an empty third argument; the store fragment uses
        // the mirror layout, with an empty first argument, "2" and the store id last.
        Call<CollectVo> call = NetworkService.getInstance().getAPI().storecollection(goodsId, "1", "");
        call.enqueue(new Callback<CollectVo>() {
            @Override
            public void onResponse(Call<CollectVo> call, Response<CollectVo> response) {
                hideAnim();
                CollectVo vo = response.body();
                if (vo != null && vo.result == 1) {
                    // The row is removed only after the server confirms with result 1; on any
                    // other outcome it stays in the list.
                    concernGoodAdapter.remove(position);
                    showToast(getString(R.string.cancel_successful));
                }

            }

            @Override
            public void onFailure(Call<CollectVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The detail page is keyed by the goods' specId, not by its goodsId.
        bundle.putString("specId", concernGoodAdapter.getItem(position).goods.specId);
        skipActivity(GoodsDetailActivity.class, bundle);
    }
}
