/*
 * Three-tab circle screen controlled by rgCircle: hot circles, my circles and my posts. showPage
 * hides the other two panes and loads the chosen one. It runs on every tab change and again in
 * onResume, so returning from another screen reloads the visible tab. Hot circles come from the
 * hotCircle list of the myCircle request, my circles are shown by a fresh MyCircleFragment in
 * fl_my_circle, and my posts are the first 50 from postingsList. Follow toggles and deletes go
 * through toastResult and change the UI only on result 1.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.HotCircleAdapter;
import com.lanroro.map.adapter.MyPostingAdapter;
import com.lanroro.map.entity.CircleVo;
import com.lanroro.map.entity.PostingVoList;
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
 * 我的圈子（首页"我的圈子"进入，标题取 "name"）：热门圈子（可关注）、我的圈子（MyCircleFragment）、
 * 我的帖子（可删除）三页；右上角进圈子搜索和帖子搜索。
 */
public class CircleMineActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    RadioGroup rgCircle;
    RecyclerView rcyHotCircle;
    View flMyCircle;
    RecyclerView rcyMyPosting;
    HotCircleAdapter hotCircleAdapter;
    MyPostingAdapter myPostingAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.circle_mine_activity;
    }

    @Override
    public void initViewsAndEvents() {
        ((TextView) findViewById(R.id.titlebar_title)).setText(getIntent().getExtras().getString("name"));
        findViewById(R.id.back_btn).setOnClickListener(this);
        findViewById(R.id.tv_search_circle).setOnClickListener(this);
        findViewById(R.id.tv_search_posting).setOnClickListener(this);
        rgCircle = findViewById(R.id.rg_circle);
        rcyHotCircle = findViewById(R.id.rcy_hot_circle);
        flMyCircle = findViewById(R.id.fl_my_circle);
        rcyMyPosting = findViewById(R.id.rcy_my_posting);

        rcyHotCircle.setLayoutManager(new LinearLayoutManager(mContext));
        hotCircleAdapter = new HotCircleAdapter();
        // 行内的关注按钮走子控件点击
        hotCircleAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, and that row's circleId is sent.
                circleFavorites(hotCircleAdapter.getItem(position).circleId);
            }
        });
        rcyHotCircle.setAdapter(hotCircleAdapter);

        rcyMyPosting.setLayoutManager(new LinearLayoutManager(mContext));
        myPostingAdapter = new MyPostingAdapter();
        // 行内的删除按钮走子控件点击
        myPostingAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                deletePosting(position);
            }
        });
        rcyMyPosting.setAdapter(myPostingAdapter);

        // 默认"我的圈子"；数据在 onResume 里按选中的页加载
        rgCircle.check(R.id.rb_my_circle);
        // The listener is set after check(), so the initial selection does not trigger a load; the
        // first load happens in onResume.
        rgCircle.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从圈子详情、帖子详情回来时关注和帖子可能变了，当前页重新加载
        showPage(rgCircle.getCheckedRadioButtonId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showPage(checkedId);
    }

    /**
     * For example, rb_my_posting shows only rcyMyPosting and loads posts. Any id that is neither
     * hot nor my circle falls to the posts branch, including -1 when nothing is checked.
     */
    private void showPage(int checkedId) {
        rcyHotCircle.setVisibility(checkedId == R.id.rb_hot_circle ? View.VISIBLE : View.GONE);
        flMyCircle.setVisibility(checkedId == R.id.rb_my_circle ? View.VISIBLE : View.GONE);
        rcyMyPosting.setVisibility(checkedId == R.id.rb_my_posting ? View.VISIBLE : View.GONE);
        if (checkedId == R.id.rb_hot_circle) {
            initHotCircle();
        } else if (checkedId == R.id.rb_my_circle) {
            // MyCircleFragment 在创建时加载，换一个新的即刷新
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_circle, new MyCircleFragment()).commit();
        } else {
            initMyPosting();
        }
    }

    /**
     * 热门圈子：myCircle 返回的 hotCircle
     */
    private void initHotCircle() {
        startAnim();
        Map<String, String> params = new HashMap<>();
        // Sent with no parameters; only the hotCircle list of the first data entry is used.
        Call<CircleVo> call = NetworkService.getInstance().getAPI().myCircle(params);
        call.enqueue(new Callback<CircleVo>() {
            @Override
            public void onResponse(Call<CircleVo> call, Response<CircleVo> response) {
                hideAnim();
                CircleVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // A failed or empty reply keeps the old list and shows no message, unlike
                // initMyPosting.
                if (vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                    hotCircleAdapter.setNewData(vo.data.get(0).hotCircle);
                }
            }

            @Override
            public void onFailure(Call<CircleVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * 关注 / 取消关注，成功后刷新热门圈子的关注状态
     */
    private void circleFavorites(String circleId) {
        startAnim();
        Call<ResultVo> call = NetworkService.getInstance().getAPI().circleFavorites(circleId);
        // The hot list reloads after a toggle, so the row shows the new follow state.
        call.enqueue(toastResult(this::initHotCircle));
    }

    /**
     * 我的帖子（第一页 50 条）
     */
    private void initMyPosting() {
        startAnim();
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "1");
        // Only page 1 is fetched, so at most 50 posts are listed.
        params.put("pageSize", "50");
        Call<PostingVoList> call = NetworkService.getInstance().getAPI().postingsList(params);
        call.enqueue(new Callback<PostingVoList>() {
            @Override
            public void onResponse(Call<PostingVoList> call, Response<PostingVoList> response) {
                hideAnim();
                PostingVoList vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // A result of 1 with null data falls to the else branch and shows the message.
                if (vo.result == 1 && vo.data != null) {
                    myPostingAdapter.setNewData(vo.data.postingsVoList);
                } else {
                    showToast(vo.msg);
                }
            }

            @Override
            public void onFailure(Call<PostingVoList> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * 删除自己的帖子，成功后从列表去掉这一行
     */
    private void deletePosting(final int position) {
        startAnim();
        // The postingsId is read from the tapped row when the request starts.
        Call<ResultVo> call = NetworkService.getInstance().getAPI().delete(myPostingAdapter.getItem(position).postingsId);
        // On result 1 the row at the captured position is removed locally, without reloading the
        // list.
        call.enqueue(toastResult(() -> myPostingAdapter.remove(position)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_search_circle:
                // When the user comes back from search, onResume reloads the current tab.
                skipActivity(CircleSearchActivity.class);
                break;
            case R.id.tv_search_posting:
                skipActivity(PostingSearchActivity.class);
                break;
            default:
                break;
        }
    }
}
