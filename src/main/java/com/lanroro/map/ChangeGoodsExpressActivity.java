/*
 * Shows the progress of one exchange request by reading a barterId from the launching intent,
 * fetching that exchange's details over the network and filling the screen with the buyer's text,
 * the seller's HTML message and a list of log entries. initViewsAndEvents creates and attaches the
 * adapter before the request is sent, because the response callback writes straight into it. The
 * back button is the only view given this listener, so the click handler closes the screen without
 * checking the view.
 */
package com.lanroro.map;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.VerifyAdapter;
import com.lanroro.map.entity.ChangeGoodsDetail;
import com.lanroro.map.entity.ChangeGoodsDetailsVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.LogUtil;
import com.lanroro.map.widget.NoScrollListView;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeGoodsExpressActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.lv)
    NoScrollListView lv;
    @BindView(R.id.txt_describe)
    TextView txtDescribe;
    @BindView(R.id.txt_message)
    TextView txtMessage;

    VerifyAdapter verifyAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.reject_progress;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        titlebarTitle.setText(R.string.detailed_schedule);
        // The caller must put the id in the intent extras under the key "barterId";
        // ChangeGoodsFragment does this when it opens this screen.
        String barterId=getIntent().getExtras().getString("barterId");
        LogUtil.e("barterId>>>>"+barterId);
        verifyAdapter=new VerifyAdapter(mContext);
        lv.setAdapter(verifyAdapter);
        getChangeGoodsDetails(barterId);
    }

    /**
     * The loading animation covers the whole call and is hidden in both callbacks. A null body
     * shows the aborted toast, while a result other than 1 or an empty data list leaves the views
     * as they were.
     */
    private void getChangeGoodsDetails(String barterId){
        startAnim();
        Call<ChangeGoodsDetailsVo> call= NetworkService.getInstance()
                .getAPI().barterDetail(barterId);
        call.enqueue(new Callback<ChangeGoodsDetailsVo>() {
            @Override
            public void onResponse(Call<ChangeGoodsDetailsVo> call, Response<ChangeGoodsDetailsVo> response) {
                hideAnim();
                ChangeGoodsDetailsVo vo=response.body();
                if (vo==null){
                    showToast(getString(R.string.request_was_aborted));
                }else if (vo.result==1){
                    if (!ListUtils.isEmpty(vo.data)){
                        // Only the first detail entry is shown, and any later entries are ignored.
                        ChangeGoodsDetail detail=vo.data.get(0);
                        txtDescribe.setText(detail.buyerMessage);
                        // The seller message is rendered as HTML, while the buyer message above is
                        // shown as plain text.
                        txtMessage.setText(Html.fromHtml(detail.sellerMessage));
                        verifyAdapter.replaceAll(detail.shopBarterLogList);
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangeGoodsDetailsVo> call, Throwable t) {
                hideAnim();
                call.cancel();
            }
        });
    }


    @Override
    public void onClick(View view) {
        finish();
    }
}
