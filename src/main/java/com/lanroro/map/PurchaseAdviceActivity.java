/*
 * Lets the user write a purchase question about one product and submit it. The title bar's
 * right-hand text serves as the submit button. onClick checks that the text is not empty, then
 * commit reads goodsId and goodsName from the launching intent and sends them with the content
 * through saveConsult. On a success result the screen returns RESULT_OK with a success flag to its
 * caller and closes; any other outcome leaves it open.
 */
package com.lanroro.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseAdviceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.other_btn)
    TextView titlebarOther;
    @BindView(R.id.consult_content)
    EditText consultContent;

    @Override
    public int getLayoutId() {
        return R.layout.purchase_advice;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.purchase_advice);
        titlebarOther.setText(getString(R.string.commint2));
        backBtn.setOnClickListener(this);
        titlebarOther.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Any other clicked view is treated as submit; titlebarOther is the only other view
        // registered.
        if (v.getId() == R.id.back_btn) {
            finish();
        } else {//提交咨询
            String content = getStringByUI(consultContent);
            if (TextUtils.isEmpty(content)) {
                showToast(getString(R.string.please_enter_your_inquiry));
            } else {
                commit(content);
            }
        }
    }

    private void commit(String content) {
        // The caller must supply extras; PurchaseAdviceListActivity passes goodsId and goodsName.
        Bundle bundle = this.getIntent().getExtras();
        String goodsId = bundle.getString("goodsId");
        String goodsName = bundle.getString("goodsName");

        startAnim();
        Call<ResultVo> call = NetworkService.getInstance().getAPI().saveConsult(goodsId,content,goodsName);
        call.enqueue(new Callback<ResultVo>() {
            @Override
            public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                hideAnim();
                ResultVo vo = response.body();
                // Retrofit returns a null body for non-success HTTP codes.
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // A result other than 1 keeps the screen open and shows no message.
                if (vo.result == 1) {
                    finishActivty();
                }

            }

            @Override
            public void onFailure(Call<ResultVo> call, Throwable t) {
                hideAnim();
                // Failure hides the animation and shows nothing, so the typed text stays in place.
                call.cancel();
            }
        });
    }

    private void finishActivty() {
        Intent intent = new Intent();
        intent.putExtra("success", true);
        // The caller receives the extra "success" set to true; the request code comes from the
        // caller's start call.
        setResult(RESULT_OK, intent);
        finish();
    }
}
