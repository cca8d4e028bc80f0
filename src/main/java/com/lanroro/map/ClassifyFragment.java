/*
 * Two-pane category screen: a left list of top-level categories and a right three-column grid of
 * the selected category's sections under a banner image. Nothing loads until onHiddenChanged first
 * reports the fragment shown. refreshUI then fills the left list, selects entry 0 and loads its
 * right panel. Tapping another left entry selects it and calls refreshRight, which fetches that
 * category, loads the banner and passes the first returned GoodsClass through the goodsClass field
 * to dealData to rebuild the grid.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.ClassifyNameAdapter;
import com.lanroro.map.adapter.ClassifyRightAdapter;
import com.lanroro.map.entity.ClassCustomList;
import com.lanroro.map.entity.ClassDetailSection;
import com.lanroro.map.entity.GoodsClass;
import com.lanroro.map.entity.GoodsClassName;
import com.lanroro.map.entity.GoodsClassNameVo;
import com.lanroro.map.entity.GoodsClassVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.LogUtil;
import com.lanroro.map.widget.XRecyclerView;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 分类界面
 */
public class ClassifyFragment extends BaseFragment implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.classify_name)
    XRecyclerView classifyName;
    @BindView(R.id.classify_lv)
    RecyclerView classifyLv;

    @BindView(R.id.classify_layout)
    LinearLayout classifyLayout;

    /**
     * service is set in initViewsAndEvents, so refreshUI and refreshRight may only run after the
     * views are initialised.
     */
    private NetworkService service;
    private ClassifyNameAdapter adapter;
    private ClassifyRightAdapter rightAdapter;
    ImageView bannerImg;
    /**
     * goodsClass holds the first entry of the latest successful right-panel response and is read
     * by dealData.
     */
    private GoodsClass goodsClass;

    /**
     * isRefreshOne stays true until the fragment is first shown, so later show events do not
     * reload the categories.
     */
    private boolean isRefreshOne = true;

    @Override
    public int getLayoutId() {
        return R.layout.classify_fragment;
    }

    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        // INVISIBLE hides the back button but keeps its space in the title bar.
        backBtn.setVisibility(View.INVISIBLE);
        titlebarTitle.setText(R.string.classification);
        service = NetworkService.getInstance();
        classifyName.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ClassifyNameAdapter();
        classifyName.setAdapter(adapter);
        adapter.setOnRecyclerViewItemClickListener(this);


        // The banner header is inflated with no parent. bannerImg keeps its ImageView so later
        // responses can load the advert image into it.
        View header = LayoutInflater.from(mContext).inflate(R.layout.classify_right_banner, null);
        bannerImg = header.findViewById(R.id.banner_img);
        // The grid has three columns, and the banner header added below becomes item 0 of the
        // right adapter.
        classifyLv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rightAdapter = new ClassifyRightAdapter();
        rightAdapter.addHeaderView(header);
        classifyLv.setAdapter(rightAdapter);

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 分类界面
        LogUtil.e("xxxxxxxxx" + hidden);
        if (!hidden) {
            if (isRefreshOne) {
                isRefreshOne = false;
                refreshUI();
            }
        }
    }

    public void refreshUI() {
        Call<GoodsClassNameVo> call = service.getAPI().classlist("0");
        call.enqueue(new Callback<GoodsClassNameVo>() {
            @Override
            public void onResponse(Call<GoodsClassNameVo> call, Response<GoodsClassNameVo> response) {
                GoodsClassNameVo classNameVo = response.body();
                // A null body, a result other than 1 or an empty list leaves the left list
                // unchanged with no message, and no loading indicator is shown for this request.
                if (classNameVo != null) {
                    if (classNameVo.result == 1) {
                        List<GoodsClassName> data = classNameVo.data;
                        if (ListUtils.isEmpty(data)) {
                        } else {
                            adapter.setNewData(data);
                            // Loads the right panel for the first category so it is filled before
                            // any tap, and marks that category on the left.
                            adapter.setSelect(0);
                            refreshRight(data.get(0).gcId, data.get(0).gcAdvid);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GoodsClassNameVo> call, Throwable t) {
                t.printStackTrace();
                // 取消网络连接
                call.cancel();
            }
        });

    }

    private void refreshRight(String id, String advId) {
        startAnim();
        Call<GoodsClassVo> call = service.getAPI().getGoodsClass(id, advId);
        call.enqueue(new Callback<GoodsClassVo>() {
            @Override
            public void onResponse(Call<GoodsClassVo> call, Response<GoodsClassVo> response) {
                hideAnim();
                GoodsClassVo goodsClassVo = response.body();
                // A null body or a result other than 1 only hides the indicator. An empty data
                // list also shows the data-is-empty toast and keeps the old grid.
                if (goodsClassVo != null && goodsClassVo.result == 1) {
                    if (ListUtils.isEmpty(goodsClassVo.data)) {
                        showToast(getString(R.string.data_is_empty));
                    } else {
                        goodsClass = goodsClassVo.data.get(0);
                        // With an empty advert list, bannerImg keeps the image it last showed.
                        // Otherwise the first advert's resUrl is appended to a fixed host prefix.
                        if (!ListUtils.isEmpty(goodsClass.advPosition.advList)) {
                            Glide.with(mContext).load("http://images.example" + goodsClass.advPosition.advList.get(0).resUrl)
                                    .thumbnail(0.1f)
                                    .placeholder(R.drawable.img_default)
                                    .into(bannerImg);
                        }
                        dealData();
                    }

                }
            }

            @Override
            public void onFailure(Call<GoodsClassVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                // 取消网络连接
                call.cancel();
            }
        });
    }

    /**
     * Flattens goodsClass into one list for the section adapter: each group adds a header entry
     * with its gcName, followed by one entry per child. For groups A with two children and B with
     * one, the list is A, a1, a2, B, b1, five items after the banner header.
     */
    private void dealData() {
        List<ClassDetailSection> secList = new ArrayList();
        for (int i = 0; i < goodsClass.classCustomList.size(); i++) {
            secList.add(new ClassDetailSection(true, goodsClass.classCustomList.get(i).gcName));
            List<ClassCustomList> cus = goodsClass.classCustomList.get(i).getClassCustomList();
            for (int j = 0; j < cus.size(); j++) {
                secList.add(new ClassDetailSection(cus.get(j)));
            }
        }

        rightAdapter.setNewData(secList);
        // Scrolls back to the top so a newly chosen category starts at its banner. classifyLayout
        // is made visible only here, after a successful load.
        classifyLv.smoothScrollToPosition(0);
        classifyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 分类栏 Item点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        // The tapped position is centred with smoothToCenter and marked as selected, and its gcId
        // and gcAdvid drive the right-panel reload.
        classifyName.smoothToCenter(position);
        adapter.setSelect(position);
        refreshRight(adapter.getItem(position).gcId, adapter.getItem(position).gcAdvid);
    }
}
