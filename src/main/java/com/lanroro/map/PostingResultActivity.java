/*
 * Searches postings for the keyword passed in the launching intent and lists the first page of
 * matches through HotPostingAdapter. initViewsAndEvents sets up the list and starts searchPosting
 * at once, and the response fills the adapter.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanroro.map.adapter.HotPostingAdapter;
import com.lanroro.map.entity.PostingVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 帖子搜索结果：PostingSearchActivity 以 "keyword" 传入搜索词，列表用 HotPostingAdapter，点一行进帖子详情。
 */
public class PostingResultActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView rcy_posting_result;
    HotPostingAdapter resultAdapter;
    String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.posting_result_activity;
    }

    @Override
    public void initViewsAndEvents() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.search_results);
        // The extras are read without a check, so the launching intent must carry extras with a
        // keyword.
        keyword = getIntent().getExtras().getString("keyword");
        rcy_posting_result = findViewById(R.id.rcy_posting_result);
        rcy_posting_result.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new HotPostingAdapter();
        rcy_posting_result.setAdapter(resultAdapter);
        searchPosting();
    }

    /**
     * 按关键字搜帖子，只取第一页（50 条）
     */
    private void searchPosting() {
        startAnim();
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        // Only page 1 with 50 rows is requested, so matches past the 50th are not shown.
        params.put("pageNo", "1");
        params.put("pageSize", "50");
        Call<PostingVo> call = NetworkService.getInstance().getAPI().postingSearch(params);
        call.enqueue(new Callback<PostingVo>() {
            @Override
            public void onResponse(Call<PostingVo> call, Response<PostingVo> response) {
                // hideAnim is called in both callbacks to match the startAnim above, so the
                // loading animation always ends.
                hideAnim();
                PostingVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // A failed result or an empty list leaves the list empty with no message, unlike a
                // null body, which shows a toast.
                if (vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                    resultAdapter.setNewData(vo.data);
                }
            }

            @Override
            public void onFailure(Call<PostingVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so any click here closes the screen.
        finish();
    }
}
