/*
 * Lists a product's reviews under five radio tabs. Picking one of the first four tabs fetches
 * reviews filtered by the matching SCORES entry into the ListView. The fifth tab hides the list
 * and shows ImgCommentFragment in its own container. A non-empty list reply refreshes the counts
 * on the tab labels and replaces the adapter content. The image fragment is built and loaded once
 * and is only shown again later.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanroro.map.adapter.Comment2Adapter;
import com.lanroro.map.entity.Comment;
import com.lanroro.map.entity.CommentVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品评价：全部、好评、中评、差评按评分筛选，列表用 Comment2Adapter；有图一页交给 ImgCommentFragment。
 * 启动参数 goodsId，type 为一开始选中的标签（0 全部）。
 */
public class GoodsCommentActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    // 各标签的 gevalScore：全部、好评、中评、差评（有图一页按 gevalImg 筛选）
    private static final String[] SCORES = {"", "good", "general", "bad"};
    /**
     * Index of the image tab among the group's children; SCORES covers indexes 0 to 3, so the tab
     * order in the layout must match both.
     */
    private static final int IMG_TAB = 4;

    private String goodsId;
    private RadioGroup commentGroup;
    private ListView commentLv;
    private View imgContent;
    private Comment2Adapter comment2Adapter;
    private ImgCommentFragment imgCommentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.goods_comment_activity;
    }

    @Override
    public void initViewsAndEvents() {
        findViewById(R.id.back_btn).setOnClickListener(this);
        ((TextView) findViewById(R.id.titlebar_title)).setText(R.string.goods_comment);
        commentGroup = findViewById(R.id.comment_group);
        commentLv = findViewById(R.id.comment_lv);
        imgContent = findViewById(R.id.img_comment_content);
        comment2Adapter = new Comment2Adapter(this);
        commentLv.setAdapter(comment2Adapter);

        Bundle bundle = getIntent().getExtras();
        goodsId = bundle.getString("goodsId");
        // The listener is set before the initial check, so checking the start tab runs
        // onCheckedChanged and fires the first request; a missing "type" reads as 0.
        commentGroup.setOnCheckedChangeListener(this);
        ((RadioButton) commentGroup.getChildAt(bundle.getInt("type"))).setChecked(true);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button id back to its position, which either indexes SCORES or selects
        // the image tab.
        int index = group.indexOfChild(group.findViewById(checkedId));
        if (index == IMG_TAB) {
            commentLv.setVisibility(View.GONE);
            imgContent.setVisibility(View.VISIBLE);
            // 有图的评价由 ImgCommentFragment 自己请求，下拉刷新时重复同样的筛选
            if (imgCommentFragment == null) {
                imgCommentFragment = new ImgCommentFragment();
                Bundle args = new Bundle();
                args.putString("goodsId", goodsId);
                imgCommentFragment.setArguments(args);
                // commitNow runs the transaction before returning, so the fragment is attached by
                // the time getComment is called on it.
                getSupportFragmentManager().beginTransaction().replace(R.id.img_comment_content, imgCommentFragment).commitNow();
                imgCommentFragment.getComment("", "1");
            }
        } else {
            imgContent.setVisibility(View.GONE);
            commentLv.setVisibility(View.VISIBLE);
            // Every switch to one of these tabs requests again, while returning to the image tab
            // only toggles visibility.
            getComment(SCORES[index]);
        }
    }

    private void getComment(String gevalScore) {
        startAnim();
        Call<CommentVo> call = NetworkService.getInstance().getAPI().goodsEvaluteList(goodsId, gevalScore, "");
        call.enqueue(new Callback<CommentVo>() {
            @Override
            public void onResponse(Call<CommentVo> call, Response<CommentVo> response) {
                hideAnim();
                CommentVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                if (vo.result != 1) {
                    showToast(vo.getMsg());
                    return;
                }
                // Clearing on an empty reply stops the previous tab's reviews from staying
                // visible; the tab counts are left as they were.
                if (ListUtils.isEmpty(vo.data)) {
                    comment2Adapter.clear();
                    return;
                }
                // Only the first data entry is read; it carries both the counters and the review
                // list.
                Comment comment = vo.data.get(0);
                setCounts(comment.countAll);
                comment2Adapter.replaceAll(comment.beanList);
            }

            @Override
            public void onFailure(Call<CommentVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    /**
     * 标签上显示各类评价的条数，如 "好评(6)"
     */
    private void setCounts(Comment.CountAllEntity count) {
        // Labels are set by child position, so the children must be ordered all, good, general,
        // bad, image; a reply without counts keeps the old labels.
        if (count == null) {
            return;
        }
        ((RadioButton) commentGroup.getChildAt(0)).setText(getString(R.string.comment_all_sb, count.all));
        ((RadioButton) commentGroup.getChildAt(1)).setText(getString(R.string.comment_good_sb, count.good));
        ((RadioButton) commentGroup.getChildAt(2)).setText(getString(R.string.comment_general_sb, count.general));
        ((RadioButton) commentGroup.getChildAt(3)).setText(getString(R.string.comment_bad_sb, count.bad));
        ((RadioButton) commentGroup.getChildAt(IMG_TAB)).setText(getString(R.string.comment_img_sb, count.ImgCount));
    }
}
