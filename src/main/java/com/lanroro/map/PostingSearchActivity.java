/*
 * Shows a list of hot posts and passes a typed keyword on to a results screen. initHotPosting
 * sends a posting search request with no parameters. When the server reports success with a
 * non-empty list, it loads that list into resultAdapter. It runs from initViewsAndEvents and again
 * on every onResume. The back arrow closes the screen, while back_menus acts as the search
 * trigger: it reads the text field and starts PostingResultActivity with it.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.HotPostingAdapter;
import com.lanroro.map.entity.PostingVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.widget.ClearEditText;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostingSearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.search)
    ClearEditText editText;
    @BindView(R.id.back_menus)
    TextView back_menus;
    @BindView(R.id.back_btn)
    ImageView back_btn;
    @BindView(R.id.rcy_posting_search)
    RecyclerView rcy_posting_search;
    /**
     * Created before the first request is sent, so the async callback always has an adapter to
     * fill.
     */
    HotPostingAdapter resultAdapter;

    /**
     * Last keyword read from the search box when the search trigger is tapped.
     */
    String contentName;

    @Override
    public int getLayoutId() {
        return R.layout.posting_search_activity;
    }

    @Override
    public void initViewsAndEvents() {
        back_btn.setOnClickListener(this);
        rcy_posting_search.setLayoutManager(new LinearLayoutManager(mContext));
        resultAdapter = new HotPostingAdapter();
        initHotPosting();
        rcy_posting_search.setAdapter(resultAdapter);
        back_menus.setOnClickListener(this);
    }

    private void initHotPosting() {
        startAnim();
        // The map is left empty, so this screen adds no filter to the request.
        Map<String, String> map = new HashMap<>();
        Call<PostingVo> call = NetworkService.getInstance().getAPI().postingSearch(map);

        call.enqueue(new Callback<PostingVo>() {
            @Override
            public void onResponse(Call<PostingVo> call, Response<PostingVo> response) {
                hideAnim();
                PostingVo vo = response.body();
                // Retrofit gives a null body for non-success HTTP codes, and that case is reported
                // as an aborted request.
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // A result other than 1, or an empty list, leaves whatever the adapter already
                // shows untouched.
                if (vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                    resultAdapter.setNewData(vo.data);
                }
            }

            @Override
            public void onFailure(Call<PostingVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                // Failure only logs the error; the list keeps its previous contents and no message
                // is shown.
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.back_menus:
                // The text is passed on exactly as read, with no check for an empty keyword.
                contentName = getStringByUI(editText);
                Bundle bundle = new Bundle();
                bundle.putString("keyword", contentName);
                skipActivity(PostingResultActivity.class, bundle);
                break;
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the hot list each time the screen returns to the foreground; on first start
        // this follows the request already made in initViewsAndEvents.
        initHotPosting();
    }
}
