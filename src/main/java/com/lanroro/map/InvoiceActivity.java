/*
 * Prefills an invoice form from an Inv passed in the launching intent, and on the OK button sends
 * the radio choice and trimmed title through NetworkService's API with Retrofit's enqueue.
 * initViewsAndEvents runs first to read the extra and wire both click listeners, and onClick
 * routes to finish or requestNet. The reply callback closes the screen with a result only when the
 * server answers result 1. The back button closes without setting a result.
 */
package com.lanroro.map;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.entity.Inv;
import com.lanroro.map.entity.InvResult;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ToastUtil;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Invoice info screen. The user picks rb or rb_un and types a title, the choice is saved to the
 * server, and the saved title goes back to the caller as the "invTitle" extra, the saved invoice
 * as "inv".
 */
public class InvoiceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.rb)
    RadioButton rb;
    @BindView(R.id.rb_un)
    RadioButton rb_un;
    @BindView(R.id.etxt)
    EditText etxt;
    private Inv inv;
    private String title;
    @Override
    public int getLayoutId() {
        return R.layout.invoice;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.invoice_information);
        // May be null when the caller passes no "inv" extra; then the form keeps its layout
        // defaults.
        inv = (Inv) getIntent().getSerializableExtra("inv");
        btn_ok.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        if (inv != null) {
            etxt.setText(inv.invTitle);
            // Only the exact string "2" checks rb; any other invContent, including null, checks
            // rb_un.
            if ("2".equals(inv.invContent))
                rb.setChecked(true);
            else
                rb_un.setChecked(true);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_ok:
                requestNet();
                break;
        }
    }
    private void requestNet() {
        String title = etxt.getText().toString().trim();
        // The content code is "1" unless rb is checked, when it becomes "2", the same code
        // initViewsAndEvents maps to rb.
        String ivContent = "1";
        if (rb.isChecked())
            ivContent = "2";
        // A title is required only for code "2"; with rb_un checked, an empty title is still sent
        // as an empty string.
        if (TextUtils.isEmpty(title) && "2".equals(ivContent)) {
            ToastUtil.getInstance().showToast(getString(R.string.please_fill_in_the_invoice_header));
        } else {

            Call<InvResult> call = NetworkService.getInstance().getAPI().getSaveInv("1", ivContent, title);
            call.enqueue(new retrofit2.Callback<InvResult>() {
                @Override
                public void onResponse(Call<InvResult> call, Response<InvResult> response) {
                    hideAnim();
                    InvResult vo = response.body();
                    if (vo == null) {
                        ToastUtil.getInstance().showToast(getString(R.string.server_error));
                    } else {
                        if (vo.result == 1) {
                            // Takes the first element of data, so a success reply must carry at
                            // least one Inv.
                            Inv result = vo.data.get(0);
                            Intent intent = new Intent();
                            intent.putExtra("invTitle", result.invTitle);
                            intent.putExtra("inv", result);
                            // The result is set before finish so the caller's onActivityResult
                            // receives both extras.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
                @Override
                public void onFailure(Call<InvResult> call, Throwable t) {
                    hideAnim();
                    t.printStackTrace();
                    call.cancel();
                }
            });


        }
    }
}
