/*
 * Shows one posting: author image, title, time, body, circle name, like and comment counts, linked
 * goods and comments. It lets the user like it, expand all comments, comment on it or reply to a
 * comment. Intent extras fill the screen at once, then initPostingDetail fetches the detail and
 * overwrites those fields, the counts and both lists. The like and send paths pass
 * initPostingDetail on to toastResult as their follow-up. replyCommentId decides between a comment
 * and a reply.
 */
package com.lanroro.map;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.adapter.CommListAdapter;
import com.lanroro.map.adapter.CommandAdapter;
import com.lanroro.map.adapter.PostingGoodAdapter;
import com.lanroro.map.entity.CircleComment;
import com.lanroro.map.entity.CommMoreDetail;
import com.lanroro.map.entity.Hotpostings;
import com.lanroro.map.entity.PostingDetails;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.TimeUtils;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 帖子详情：帖子内容、所带商品、点赞、评论（CommandAdapter 只显示第一条，"全部评论" 展开 CommListAdapter），
 * 底部输入框发评论；点一条评论后输入框改为回复这条评论。
 * 启动参数 postingsId、memberImg、postingsName、postingsContent、circleId，createTime（long），commentsNum（int）。
 */
public class PostingDetailActivity extends BaseActivity implements View.OnClickListener {
    SimpleDraweeView iconImg;
    TextView tvTitle;
    TextView tvTime;
    TextView tvContent;
    TextView tvCircle;
    TextView tvLove;
    TextView tvChat;
    ListView lvCommand;
    TextView tvAllComment;
    RecyclerView rcyGoods;
    RecyclerView rcyCommentList;
    EditText etComment;
    PostingGoodAdapter postingGoodAdapter;
    CommListAdapter commListAdapter;
    CommandAdapter commandAdapter;

    /**
     * postingsName starts from the extras and is replaced by the fetched name, and showComments
     * passes it to each new CommandAdapter.
     */
    String postingsId, postingsName;
    /**
     * These are the values showCount formats. riokin and selectType stay 0 until the detail
     * arrives, while commentsNum starts from the extras.
     */
    int commentsNum, riokin, selectType;
    // 点了某条评论后回复它，否则评论帖子
    String replyCommentId;

    @Override
    public int getLayoutId() {
        return R.layout.posting_detail_activity;
    }

    @Override
    public void initViewsAndEvents() {
        // Views are looked up by hand, so every ID below must exist in posting_detail_activity or
        // the calls made on them throw NullPointerException.
        findViewById(R.id.back_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.posting_detail);
        iconImg = findViewById(R.id.icon_img);
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
        tvCircle = findViewById(R.id.tv_name);
        tvLove = findViewById(R.id.tv_love);
        tvChat = findViewById(R.id.tv_chat);
        lvCommand = findViewById(R.id.lv_command);
        tvAllComment = findViewById(R.id.tv_all_comment);
        rcyGoods = findViewById(R.id.rcy_goods);
        rcyCommentList = findViewById(R.id.rcy_comment_list);
        etComment = findViewById(R.id.et_comment);
        tvLove.setOnClickListener(this);
        tvAllComment.setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);

        // 先用列表传来的内容显示，详情返回后再更新
        Bundle bundle = getIntent().getExtras();
        postingsId = bundle.getString("postingsId");
        postingsName = bundle.getString("postingsName");
        commentsNum = bundle.getInt("commentsNum");
        // The image URI is the fixed host prefix joined to the memberImg path, the same rule
        // initPostingDetail uses.
        iconImg.setImageURI(Uri.parse("http://images.example" + bundle.getString("memberImg")));
        tvTitle.setText(postingsName);
        tvTime.setText(TimeUtils.format(bundle.getLong("createTime")));
        tvContent.setText(Html.fromHtml(bundle.getString("postingsContent")));
        // Before the detail arrives selectType is 0, so the like label uses like_sb with riokin 0.
        showCount();

        rcyGoods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        postingGoodAdapter = new PostingGoodAdapter();
        rcyGoods.setAdapter(postingGoodAdapter);

        rcyCommentList.setLayoutManager(new LinearLayoutManager(mContext));
        commListAdapter = new CommListAdapter();
        // Tapping a row of the expanded list switches the input to a reply to that comment.
        commListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CommMoreDetail.CommMore item = commListAdapter.getItem(position);
                replyTo(item.commentId, item.memberTruename);
            }
        });
        rcyCommentList.setAdapter(commListAdapter);
        // commandAdapter exists only after showComments has run, and the list has no rows before
        // that, so this listener never reads a null adapter.
        lvCommand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CircleComment item = commandAdapter.getItem(position);
                replyTo(item.commentId, item.memberTruename);
            }
        });

        // Both requests start together and neither waits for the other; only the detail call shows
        // the loading animation.
        clickGoods();
        initPostingDetail();
    }

    /**
     * Example: selectType 1 with riokin 3 formats liked_sb with 3, and any other selectType
     * formats like_sb. commentsNum fills comments_sb.
     */
    private void showCount() {
        tvLove.setText(getString(selectType == 1 ? R.string.liked_sb : R.string.like_sb, riokin));
        tvChat.setText(getString(R.string.comments_sb, commentsNum));
    }

    /**
     * This only sets state. Each send goes to saveReply with this commentId until the follow-up in
     * sendComment sets it back to null.
     */
    private void replyTo(String commentId, String memberTruename) {
        replyCommentId = commentId;
        etComment.setHint(getString(R.string.reply_sb, memberTruename));
        etComment.requestFocus();
    }

    /**
     * 记一次帖子点击
     */
    private void clickGoods() {
        // The reply is ignored and a failure is only printed, so this call never changes the
        // screen.
        Call<ResultVo> call = NetworkService.getInstance().getAPI().clickGoods(postingsId);
        call.enqueue(new Callback<ResultVo>() {
            @Override
            public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
            }

            @Override
            public void onFailure(Call<ResultVo> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * 帖子详情：帖子、商品、圈子、评论、我是否赞过
     */
    private void initPostingDetail() {
        startAnim();
        Map<String, String> params = new HashMap<>();
        params.put("postingsId", postingsId);
        Call<PostingDetails> call = NetworkService.getInstance().getAPI().postingsDetail(params);
        call.enqueue(new Callback<PostingDetails>() {
            @Override
            public void onResponse(Call<PostingDetails> call, Response<PostingDetails> response) {
                // hideAnim comes first in both callbacks, so the startAnim above is matched
                // whatever branch follows.
                hideAnim();
                PostingDetails vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // A result other than 1, or an empty data list, shows the server's msg and leaves
                // the screen as it was. Only the first entry of data is used.
                if (vo.result != 1 || ListUtils.isEmpty(vo.data)) {
                    showToast(vo.msg);
                    return;
                }
                PostingDetails.postEntity entity = vo.data.get(0);
                Hotpostings postings = entity.postings;
                // postingsName is updated before showComments so that the new CommandAdapter
                // receives the fetched name.
                postingsName = postings.postingsName;
                tvTitle.setText(postingsName);
                tvTime.setText(TimeUtils.format(postings.createTime));
                tvContent.setText(Html.fromHtml(postings.postingsContent));
                iconImg.setImageURI(Uri.parse("http://images.example" + postings.memberImg));
                if (entity.circle != null) {
                    tvCircle.setText(entity.circle.circleName);
                }
                riokin = postings.riokin;
                commentsNum = postings.commentsNum;
                selectType = entity.selectType;
                showCount();
                // setNewData replaces the goods rather than appending them, so repeated reloads do
                // not duplicate items.
                postingGoodAdapter.setNewData(entity.goodsList);
                showComments(entity.commentsList);
            }

            @Override
            public void onFailure(Call<PostingDetails> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    private void showComments(List<CircleComment> commentsList) {
        // A new adapter is built on every detail load, which is why the click listener reads
        // commandAdapter at click time.
        commandAdapter = new CommandAdapter(this, postingsName, commentsList, null);
        lvCommand.setAdapter(commandAdapter);
        // With an empty or null list the all-comments link is hidden, so the full list cannot be
        // opened.
        tvAllComment.setVisibility(ListUtils.isEmpty(commentsList) ? View.GONE : View.VISIBLE);
        // 已展开的全部评论跟着刷新
        if (rcyCommentList.getVisibility() == View.VISIBLE) {
            findCommentsList();
        }
    }

    /**
     * 全部评论（第一页 50 条）
     */
    private void findCommentsList() {
        startAnim();
        Map<String, String> params = new HashMap<>();
        params.put("postingsId", postingsId);
        // The page is fixed at 1 with size 50, so a posting with 60 comments lists only the 50 the
        // server puts on its first page.
        params.put("pageNo", "1");
        params.put("pageSize", "50");
        Call<CommMoreDetail> call = NetworkService.getInstance().getAPI().findCommentsList(params);
        call.enqueue(new Callback<CommMoreDetail>() {
            @Override
            public void onResponse(Call<CommMoreDetail> call, Response<CommMoreDetail> response) {
                hideAnim();
                CommMoreDetail vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // The full list becomes visible only here, on a successful load, and showComments
                // checks this visibility to decide whether to refresh it.
                if (vo.result == 1) {
                    rcyCommentList.setVisibility(View.VISIBLE);
                    commListAdapter.setNewData(vo.data);
                } else {
                    showToast(vo.msg);
                }
            }

            @Override
            public void onFailure(Call<CommMoreDetail> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * 点赞 / 取消点赞
     */
    private void selectFavorites() {
        // The same request is sent for like and unlike, since only postingsId goes out. The reload
        // passed to toastResult brings back the new selectType and riokin.
        startAnim();
        Map<String, String> params = new HashMap<>();
        params.put("postingsId", postingsId);
        Call<ResultVo> call = NetworkService.getInstance().getAPI().selectFavorites(params);
        call.enqueue(toastResult(this::initPostingDetail));
    }

    /**
     * 发评论，或回复选中的评论
     */
    private void sendComment(String comments) {
        startAnim();
        Map<String, String> params = new HashMap<>();
        params.put("comments", comments);
        Call<ResultVo> call;
        // A null value means a comment on the posting, keyed by postingsId. Otherwise it is a
        // reply keyed by the chosen commentId, with no postingsId.
        if (replyCommentId == null) {
            params.put("postingsId", postingsId);
            call = NetworkService.getInstance().getAPI().saveComments(params);
        } else {
            params.put("commentId", replyCommentId);
            call = NetworkService.getInstance().getAPI().saveReply(params);
        }
        // This follow-up empties the input, restores the plain hint, drops the reply target and
        // reloads the detail so the counts and comments update.
        call.enqueue(toastResult(() -> {
            etComment.setText("");
            etComment.setHint(R.string.comment_hint);
            replyCommentId = null;
            initPostingDetail();
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_love:
                selectFavorites();
                break;
            case R.id.tv_all_comment:
                findCommentsList();
                break;
            case R.id.tv_send:
                // TextUtils.isEmpty treats both null and an empty string as empty, so either one
                // shows the prompt and nothing is sent.
                String comments = getStringByUI(etComment);
                if (TextUtils.isEmpty(comments)) {
                    showToast(getString(R.string.please_enter_a_comment));
                } else {
                    sendComment(comments);
                }
                break;
            default:
                break;
        }
    }
}
