/*
 * Shows one news article with its comments and lets a logged-in user post a comment. The article
 * id comes from the "contentId" extra. The detail request fills a header view that sits above the
 * comments in a single RecyclerView, and the comment list is fetched only after that request
 * succeeds. Posting sends the text and then re-fetches the first comment page so the new entry
 * appears. Replies with result 1 count as success; other codes show the server's message as a
 * toast.
 */
package com.lanroro.map;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.CommentRvAdapter;
import com.lanroro.map.entity.CommentListVo;
import com.lanroro.map.entity.ContentEntityBean;
import com.lanroro.map.entity.NewsDetail;
import com.lanroro.map.entity.NewsDetailVo;
import com.lanroro.map.entity.SavaCommentVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 资讯详情：文章（标题、作者与时间、正文）在评论列表的头部，底部可写评论。
 */
public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.comment_rv)
    RecyclerView commentRv;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.tv_send)
    TextView tvSend;
    /**
     * These three live in the inflated header, not the activity layout, so they are looked up by
     * hand in initViewsAndEvents.
     */
    TextView tvNewsTitle;
    TextView tvNewsInfo;
    TextView tvNewsContent;
    private CommentRvAdapter commentRvAdapter;
    private String contentId;
    /**
     * Never raised in this class, so every comment request asks for page 1 with 20 entries;
     * sendComment resets it to 1 anyway.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.news_title);
        backBtn.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        contentId = getIntent().getExtras().getString("contentId");

        // Inflated without a parent; the adapter holds it as a header, so the article scrolls
        // together with the comments.
        View header = LayoutInflater.from(this).inflate(R.layout.news_detail_header, null);
        tvNewsTitle = header.findViewById(R.id.tv_news_title);
        tvNewsInfo = header.findViewById(R.id.tv_news_info);
        tvNewsContent = header.findViewById(R.id.tv_news_content);
        commentRv.setLayoutManager(new LinearLayoutManager(this));
        commentRvAdapter = new CommentRvAdapter();
        commentRvAdapter.addHeaderView(header);
        commentRv.setAdapter(commentRvAdapter);
        requestDetail();
    }

    /**
     * 文章详情，成功后再取评论
     */
    private void requestDetail() {
        startAnim();
        Call<NewsDetailVo> call = NetworkService.getInstance().getAPI().adviceDetail(contentId);
        call.enqueue(new Callback<NewsDetailVo>() {
            @Override
            public void onResponse(Call<NewsDetailVo> call, Response<NewsDetailVo> response) {
                hideAnim();
                NewsDetailVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1 && vo.data != null) {
                    showDetail(vo.data);
                    // Comments load only after the article itself arrived; a failed detail request
                    // leaves the list empty.
                    requestComment();
                } else {
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<NewsDetailVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    private void showDetail(NewsDetail detail) {
        // The title bar keeps the generic news title unless acName is non-empty.
        if (!TextUtils.isEmpty(detail.acName)) {
            titlebarTitle.setText(detail.acName);
        }
        if (!ListUtils.isEmpty(detail.contentEntity)) {
            // Only the first entry of contentEntity supplies the title and info line.
            ContentEntityBean entity = detail.contentEntity.get(0);
            // Html.fromHtml renders markup in the title rather than showing raw tags.
            tvNewsTitle.setText(Html.fromHtml(getUnNullString(entity.title, "")));
            // The format receives author, creation time and pv in that order, with "0" as pv's
            // fallback.
            tvNewsInfo.setText(String.format(getString(R.string.news_info_sb),
                    getUnNullString(entity.author, ""), getUnNullString(entity.createTimeStr, ""), getUnNullString(entity.pv, "0")));
        }
        if (detail.content != null) {
            tvNewsContent.setText(Html.fromHtml(getUnNullString(detail.content.content, "")));
        }
    }

    private void requestComment() {
        // pageSize and pageNo go out as strings; unlike the other requests, this one shows no
        // loading animation.
        Call<CommentListVo> call = NetworkService.getInstance().getAPI().commentList(contentId, String.valueOf(pageSize), String.valueOf(pageNo));
        call.enqueue(new Callback<CommentListVo>() {
            @Override
            public void onResponse(Call<CommentListVo> call, Response<CommentListVo> response) {
                CommentListVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1) {
                    // Hands this page to the adapter as its new data.
                    commentRvAdapter.setNewData(vo.data);
                } else {
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<CommentListVo> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * 发表评论；成功后重新取评论，新评论就出现在列表中
     */
    private void sendComment() {
        // Guests are sent to the login screen and nothing is posted.
        if (!isLogin()) {
            skipActivity(LoginActivity.class);
            return;
        }
        String comment = getStringByUI(etComment);
        // An empty input stops here with a toast, before any request.
        if (TextUtils.isEmpty(comment)) {
            showToast(getString(R.string.news_comment_empty));
            return;
        }
        startAnim();
        // 评论人由请求头的 token 确定，App 里没有存会员 id
        Call<SavaCommentVo> call = NetworkService.getInstance().getAPI().saveComment(null, comment, contentId);
        call.enqueue(new Callback<SavaCommentVo>() {
            @Override
            public void onResponse(Call<SavaCommentVo> call, Response<SavaCommentVo> response) {
                hideAnim();
                SavaCommentVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1) {
                    // The input is cleared only on success, so a failed post keeps the text for
                    // another try.
                    etComment.setText("");
                    showToast(getString(R.string.news_comment_success));
                    pageNo = 1;
                    requestComment();
                } else {
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SavaCommentVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the send text have this listener.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_send:
                sendComment();
                break;
        }
    }
}
