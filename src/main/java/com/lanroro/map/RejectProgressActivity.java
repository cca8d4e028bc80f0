/*
 * Shows the progress of one return request. initViewsAndEvents reads refundId from the intent
 * extras and calls returnDetail with it. On success the first record's buyer and seller messages
 * fill the two text views, and its log entries fill the list through VerifyAdapter. The back
 * button's click finishes the screen.
 */
package com.lanroro.map;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.RejectDetails;
import com.lanroro.map.entity.RejectDetailsVo;
import com.lanroro.map.entity.RejectLog;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.widget.NoScrollListView;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Response;

public class RejectProgressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.txt_describe)
    TextView txtDescribe;
    @BindView(R.id.txt_message)
    TextView txtMessage;
    @BindView(R.id.lv)
    NoScrollListView lv;
    VerifyAdapter verifyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.reject_progress;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        titlebarTitle.setText(R.string.detailed_progress);
        // getExtras() must be non-null here, since getString is called on it directly. A missing
        // refundId key gives null, which is passed on as it is.
        final String refundId = getIntent().getExtras().getString("refundId");
        verifyAdapter = new VerifyAdapter(mContext);
        lv.setAdapter(verifyAdapter);
        getRejectDetails(refundId);
    }

    private void getRejectDetails(String refundId) {
        startAnim();
        Call<RejectDetailsVo> call = NetworkService.getInstance().getAPI().returnDetail(refundId);
        call.enqueue(new retrofit2.Callback<RejectDetailsVo>() {
            @Override
            public void onResponse(Call<RejectDetailsVo> call, Response<RejectDetailsVo> response) {
                hideAnim();
                RejectDetailsVo vo = response.body();
                // A null body shows the aborted toast. A result other than 1, or an empty data
                // list, leaves the screen blank.
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1) {
                    if (!ListUtils.isEmpty(vo.data)) {
                        // Only the first record is shown, even if the server returns several.
                        RejectDetails detail = vo.data.get(0);
                        txtDescribe.setText(detail.buyerMessage);
                        txtMessage.setText(detail.sellerMessage);
                        verifyAdapter.replaceAll(detail.returnLogList);
                    }
                }
            }

            @Override
            public void onFailure(Call<RejectDetailsVo> call, Throwable t) {
                hideAnim();
                // On failure the animation is stopped and the call cancelled. No message is shown.
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * Each RejectLog becomes one verify_progress_list_item row showing its time, state text and
     * operator.
     */
    class VerifyAdapter extends QuickAdapter<RejectLog> {
        VerifyAdapter(Context ctx) {
            super(ctx, R.layout.verify_progress_list_item);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, RejectLog item) {
            helper.setText(R.id.txt_time, item.createTimeStr).setText(R.id.txt_content, item.stateInfo).setText(R.id.txt_verifier, item.operator);
        }
    }
}
