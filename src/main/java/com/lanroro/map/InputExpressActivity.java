/*
 * Form for entering a courier company name and tracking number, sent to one of two server
 * endpoints. A non-empty "barterId" extra switches the title and sends the submit to
 * "barterDelivery" with that id. Otherwise it goes to "returnDelivery" with the "refundId" extra.
 * On a reply with result 1 the screen returns RESULT_OK to its caller and closes.
 */
package com.lanroro.map;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 填写快递单
 */
public class InputExpressActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.etxt_name)
    EditText etxtName;
    @BindView(R.id.etxt_no)
    EditText etxtNo;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    String barterId;

    @Override
    public int getLayoutId() {
        return R.layout.input_express;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.fill_out_the_express_number);
        backBtn.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // getExtras is used without a null check, so this screen expects to be started with
        // extras.
        barterId = getIntent().getExtras().getString("barterId");
        if (!TextUtils.isEmpty(barterId)) {
            titlebarTitle.setText(R.string.fill_out_a_single_express_courier);
        }
    }

    @Override
    public void onClick(View v) {
        // Any click other than back counts as submit, since only the back button and the submit
        // button get this listener.
        if (v.getId() == R.id.back_btn) {
            finish();
        } else {
            String url;
            Map<String, String> params = new HashMap<>();
            // The company name is checked before the number, so with both empty only the company
            // message shows.
            if (TextUtils.isEmpty(getStringByUI(etxtName))) {
                showToast(getString(R.string.distribution_company_can_not_be_empty));
            } else if (TextUtils.isEmpty(getStringByUI(etxtNo))) {
                showToast(getString(R.string.express_number_can_not_be_empty));
            } else {
                //barterId
                if (!TextUtils.isEmpty(barterId)) {
                    url = "barterDelivery";
                    params.put("invoiceNo", getStringByUI(etxtNo));
                    params.put("expressName", getStringByUI(etxtName));
                    params.put("barterId", barterId);
                } else {
                    // refundId is read only on this branch; Bundle.getString gives null if the
                    // extra is absent, and the value goes into params as is.
                    String refundId = getIntent().getExtras().getString("refundId");
                    url = "returnDelivery";
                    params.put("invoiceNo", getStringByUI(etxtNo));
                    params.put("expressName", getStringByUI(etxtName));
                    params.put("refundId", refundId);
                }
                requestService(url, params);
            }
        }
    }

    //退款单发货，退货单发货
    private void requestService(String url, Map<String, String> params) {
        startAnim();
        // 初始化接口调用工具包
        Call<ResultVo> call = NetworkService.getInstance().getAPI().inputExpress(url, params);
        call.enqueue(new Callback<ResultVo>() {
            @Override
            public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                hideAnim();
                ResultVo vo = response.body();
                // A missing body shows an abort message, while a body with any result other than 1
                // leaves the form open with no message.
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResultVo> call, Throwable t) {
                hideAnim();
                call.cancel();
            }
        });
    }
}
