/*
 * Shows the replies to one comment in a vertical list. initViewsAndEvents reads commentId from the
 * extras, sets a LinearLayoutManager and an empty PostMoreAdapter, enqueues the request and
 * attaches the adapter; the response later fills the adapter through setNewData. Only the first
 * page of up to 50 replies is requested.
 */
package com.lanroro.map;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.PostMoreAdapter;
import com.lanroro.map.entity.ReplyMoreDetail;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostMoreListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.rcy_post_list)
    RecyclerView rcy_post_list;

    PostMoreAdapter postMoreAdapter;
    String commentId;

    @Override
    public int getLayoutId() {
        return R.layout.posting_list;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        titlebarTitle.setText(R.string.reply_list);

        commentId = getIntent().getExtras().getString("commentId");

        rcy_post_list.setLayoutManager(new LinearLayoutManager(mContext));
        postMoreAdapter = new PostMoreAdapter();

        // The request is only enqueued here, and Retrofit delivers the callback on the main thread
        // later, so attaching the adapter afterwards still happens before setNewData.
        initReplyList();

        rcy_post_list.setAdapter(postMoreAdapter);
    }

    private void initReplyList() {
        startAnim();
        Map<String, String> map = new HashMap<>();

        map.put("commentId", commentId);
        // Page 1 with size 50 is fixed, so replies past the fiftieth are never loaded.
        map.put("pageNo", "1");
        map.put("pageSize", "50");

        Call<ReplyMoreDetail> call = NetworkService.getInstance().getAPI().findReplysList(map);
        call.enqueue(new Callback<ReplyMoreDetail>() {
            @Override
            public void onResponse(Call<ReplyMoreDetail> request, Response<ReplyMoreDetail> response) {
                hideAnim();
                ReplyMoreDetail vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // Result 1 with null data leaves the list empty without a message; any other
                // result shows the empty-data toast.
                if (vo.result == 1) {
                    if (vo.data != null) {
                        postMoreAdapter.setNewData(vo.data);
                    }
                } else {
                    showToast(getString(R.string.data_is_empty));}
            }

            @Override
            public void onFailure(Call<ReplyMoreDetail> request, Throwable t) {
                hideAnim();
                t.printStackTrace();
                request.cancel();
            }
        });
    }

    /**
     * backBtn is the only view given this listener, so any click closes the screen.
     */
    @Override
    public void onClick(View view) {
        finish();
    }
}
