/*
 * Circle detail screen. Start extras give circleId, auditStatus and isFavorites, and onResume then
 * loads the circle and its first 50 posts through initCircleDetail. That load replaces auditStatus
 * and isFavorites with server values and refills the header and the list. Follow toggles and post
 * likes each send one request and, through toastResult, reload the whole detail on success, so
 * counts and labels come from the server. The top-right button passes circleId and the latest
 * auditStatus to CirclePostReleaseActivity.
 */
package com.lanroro.map;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.adapter.CircleDetailAdapter;
import com.lanroro.map.entity.Circle;
import com.lanroro.map.entity.CircleDetail;
import com.lanroro.map.entity.Hotpostings;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 圈子详情：圈子信息、关注/取消关注、帖子列表（点赞、进帖子详情），右上角发帖。
 * 启动参数 circleId、auditStatus（String），isFavorites（int，0 未关注 1 已关注）。
 */
public class CircleDetailActivity extends BaseActivity implements View.OnClickListener {
    TextView titlebarTitle;
    SimpleDraweeView iconImg;
    TextView tvName;
    TextView tvContent;
    TextView tvCount;
    TextView tvCreator;
    TextView tvFavorites;
    RecyclerView rcyCircleDetail;
    CircleDetailAdapter circleDetailAdapter;

    /**
     * circleId is fixed for the screen; auditStatus is refreshed by each detail load and passed on
     * to the post page.
     */
    String circleId, auditStatus;
    /**
     * A value of 1 means followed, and any other value shows the follow prompt.
     */
    int isFavorites;

    @Override
    public int getLayoutId() {
        return R.layout.circle_detail_activity;
    }

    @Override
    public void initViewsAndEvents() {
        Bundle bundle = getIntent().getExtras();
        // The extras must be non-null, or this lookup throws.
        circleId = bundle.getString("circleId");
        auditStatus = bundle.getString("auditStatus");
        // 从搜索结果进来时没有 isFavorites，先按未关注显示，详情数据返回后更正
        isFavorites = bundle.getInt("isFavorites");

        findViewById(R.id.back_btn).setOnClickListener(this);
        titlebarTitle = findViewById(R.id.titlebar_title);
        TextView otherBtn = findViewById(R.id.other_btn);
        otherBtn.setText(R.string.post_a_post);
        otherBtn.setOnClickListener(this);
        iconImg = findViewById(R.id.icon_img);
        tvName = findViewById(R.id.tv_name);
        tvContent = findViewById(R.id.tv_content);
        tvCount = findViewById(R.id.tv_count);
        tvCreator = findViewById(R.id.tv_creator);
        // textView6 is the follow toggle; onClick matches the same id.
        tvFavorites = findViewById(R.id.textView6);
        tvFavorites.setOnClickListener(this);
        // Shows the label from the extra until the server reply corrects it.
        showFavorites();

        rcyCircleDetail = findViewById(R.id.rcy_circle_detail);
        rcyCircleDetail.setLayoutManager(new LinearLayoutManager(mContext));
        circleDetailAdapter = new CircleDetailAdapter();
        // 行内只有点赞走子控件点击
        circleDetailAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Hotpostings item = circleDetailAdapter.getItem(position);
                selectFavorites(item.postingsId);
            }
        });
        rcyCircleDetail.setAdapter(circleDetailAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 发帖回来后帖子列表要刷新，所以在这里加载
        initCircleDetail();
    }

    private void showFavorites() {
        // For example, 1 shows has_been_concerned and 0 shows add_concerned.
        tvFavorites.setText(isFavorites == 1 ? R.string.has_been_concerned : R.string.add_concerned);
    }

    /**
     * 圈子详情与帖子（第一页 50 条）
     */
    private void initCircleDetail() {
        startAnim();
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        params.put("pageNo", "1");
        // Only page 1 is requested, so a circle with 60 posts lists 50.
        params.put("pageSize", "50");
        Call<CircleDetail> call = NetworkService.getInstance().getAPI().circleDetail(params);
        call.enqueue(new Callback<CircleDetail>() {
            @Override
            public void onResponse(Call<CircleDetail> call, Response<CircleDetail> response) {
                hideAnim();
                CircleDetail vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // On a failed result or empty data, the server message is shown and the screen
                // keeps what it had.
                if (vo.result != 1 || ListUtils.isEmpty(vo.data)) {
                    showToast(vo.msg);
                    return;
                }
                // Only the first entry is used; it holds both the circle and its posts.
                CircleDetail.CircleDetailEntity entity = vo.data.get(0);
                Circle circle = entity.circle;
                titlebarTitle.setText(circle.circleName);
                tvName.setText(circle.circleName);
                tvContent.setText(circle.circleDescription);
                tvCount.setText(getString(R.string.circle_count_sb, circle.concerns, circle.postingsNum));
                tvCreator.setText(getString(R.string.circle_creator_sb, entity.memberName));
                // circlePhoto is a path that is appended to a fixed image host prefix.
                iconImg.setImageURI(Uri.parse("http://images.example" + circle.circlePhoto));
                // Server values replace the start extras, so the post page and the follow label
                // use the current state.
                auditStatus = circle.auditStatus;
                isFavorites = circle.isFavorites;
                showFavorites();
                // setNewData replaces the whole post list with this page.
                circleDetailAdapter.setNewData(entity.postingsList);
            }

            @Override
            public void onFailure(Call<CircleDetail> call, Throwable t) {
                // A failure only logs the error; the previous content stays on screen.
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * 关注 / 取消关注圈子，成功后重新加载圈子
     */
    private void circleFavorites() {
        startAnim();
        Call<ResultVo> call = NetworkService.getInstance().getAPI().circleFavorites(circleId);
        // On result 1 the detail reloads; any other result only shows the message.
        call.enqueue(toastResult(this::initCircleDetail));
    }

    /**
     * 点赞 / 取消点赞，成功后重新加载，显示新的点赞数
     */
    private void selectFavorites(String postingsId) {
        startAnim();
        Map<String, String> params = new HashMap<>();
        params.put("postingsId", postingsId);
        Call<ResultVo> call = NetworkService.getInstance().getAPI().selectFavorites(params);
        // Reloads on success, so the like count shown is the server's count.
        call.enqueue(toastResult(this::initCircleDetail));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.textView6:
                circleFavorites();
                break;
            case R.id.other_btn:
                // 发帖页按 auditStatus 决定能否发帖
                Bundle bundle = new Bundle();
                bundle.putString("circleId", circleId);
                bundle.putString("auditStatus", auditStatus);
                skipActivity(CirclePostReleaseActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}
