/*
 * Requests the news index once when the screen opens and, when the reply lists categories, hands
 * them to a NewsTabAdapter on the pager and links the tab strip to that pager. A loading animation
 * runs from the request until its callback. Server-side errors show as toasts, while network
 * failures are only logged.
 */
package com.lanroro.map;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.NewsTabAdapter;
import com.lanroro.map.entity.NewsIndexVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 资讯：按资讯首页返回的栏目建标签，每个栏目一页 NewsFragment。
 */
public class NewsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.news_tab)
    TabLayout newsTab;
    @BindView(R.id.news_pager)
    ViewPager newsPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.news_title);
        backBtn.setOnClickListener(this);
        requestNet();
    }

    private void requestNet() {
        startAnim();
        Call<NewsIndexVo> call = NetworkService.getInstance().getAPI().newsIndex("10");
        call.enqueue(new Callback<NewsIndexVo>() {
            @Override
            public void onResponse(Call<NewsIndexVo> call, Response<NewsIndexVo> response) {
                hideAnim();
                NewsIndexVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1) {
                    // A successful reply without data, or whose class list ListUtils.isEmpty
                    // reports as empty, sets no adapter and shows no message.
                    if (vo.data != null && !ListUtils.isEmpty(vo.data.classList)) {
                        NewsTabAdapter newsTabAdapter = new NewsTabAdapter(getSupportFragmentManager(), vo.data.classList);
                        newsPager.setAdapter(newsTabAdapter);
                        // Builds the tabs from the pager adapter's page titles and keeps tab and
                        // page selection in step.
                        newsTab.setupWithViewPager(newsPager);
                    }
                } else {
                    // Any other result code shows the server's message.
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<NewsIndexVo> call, Throwable t) {
                // Network errors only stop the animation and log; no toast is shown.
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so any click closes the screen.
        finish();
    }
}
