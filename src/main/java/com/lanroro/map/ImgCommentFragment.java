/*
 * Shows a goods item's comment images in a three-column grid with pull-to-refresh. The first
 * images come from the "comment" argument. getComment fetches comment data for the "goodsId"
 * argument with a score and image filter, then replaces the grid with the first returned comment's
 * beanList. Pulling down repeats getComment with the last filter values, which stay null until
 * getComment is first called. Tapping an item's child view opens BigPhotoActivity with that
 * entry's gevalImage.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.ImageAdapter;
import com.lanroro.map.entity.Comment;
import com.lanroro.map.entity.CommentVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImgCommentFragment extends BaseFragment implements PtrHandler, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
    @BindView(R.id.rv_refresh)
    PtrClassicFrameLayout rvRefresh;
    @BindView(R.id.img_rv)
    RecyclerView imgRv;
    ImageAdapter imageAdapter;
    // 商品ID
    private String goodsId;
    //获取评论数据
    private Comment comment;
    /**
     * Filter values remembered from the last getComment call, so that a refresh repeats the same
     * query.
     */
    private String gevalScore;
    private String gevalImg;

    @Override
    public int getLayoutId() {
        return R.layout.img_comment_fragment;
    }

    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        imgRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        imageAdapter = new ImageAdapter();
        imgRv.setAdapter(imageAdapter);

        rvRefresh.setPtrHandler(this);
        Comment comment = (Comment) getArguments().getSerializable("comment");
        goodsId = getArguments().getString("goodsId");
        if (comment != null) {
            imageAdapter.setNewData(comment.beanList);
        }
        imageAdapter.setOnRecyclerViewItemChildClickListener(this);

    }

    /**
     * The caller supplies the filter. The request runs asynchronously, and the loading animation
     * started here is hidden in whichever callback runs.
     */
    public void getComment(String gevalScore, String gevalImg) {
        this.gevalScore = gevalScore;
        this.gevalImg = gevalImg;
        startAnim();
        // 初始化接口调用工具包
        Call<CommentVo> call = NetworkService.getInstance().getAPI().goodsEvaluteList(goodsId, gevalScore, gevalImg);
        call.enqueue(new Callback<CommentVo>() {
            @Override
            public void onResponse(Call<CommentVo> call, Response<CommentVo> response) {
                hideAnim();
                // Runs on every reply, and in onFailure, so the pull header always closes.
                rvRefresh.refreshComplete();
                CommentVo vo = response.body();
                // Only a reply with result 1 updates the grid, and only its first element is used;
                // a result-1 reply with no data keeps the old images and shows a toast.
                if (vo != null && vo.result == 1) {
                    if (!ListUtils.isEmpty(vo.data)) {
                        comment = vo.data.get(0);
                        imageAdapter.setNewData(comment.beanList);
                    } else {
                        showToast(getString(R.string.data_is_empty));
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentVo> call, Throwable t) {
                hideAnim();
                rvRefresh.refreshComplete();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh may start only when the grid is scrolled to its top, as the pull library decides
        // for imgRv.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, imgRv, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        getComment(gevalScore, gevalImg);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        String imageUrl = imageAdapter.getItem(position).gevalImage;
        //点击后查看大图
        Comment.BeanListEntity commentEntity = imageAdapter.getItem(position);

        Bundle bundle = new Bundle();
        bundle.putString("gevalImage",  commentEntity.gevalImage);
        skipActivity(BigPhotoActivity.class, bundle);
    }
}
