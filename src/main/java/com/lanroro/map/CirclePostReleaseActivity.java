/*
 * Lets the user write a post for a circle and submit it. initViewsAndEvents takes circleId and
 * auditStatus from the launching intent and wires both title-bar buttons to onClick. The confirm
 * button reads the two text fields and passes them to cardsSave only when the circle's status
 * allows it. cardsSave posts the form asynchronously and closes the screen once the server reports
 * success.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.view.View;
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

/*
    发布帖子。
 */
public class CirclePostReleaseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;

    @BindView(R.id.other_btn)
    TextView other_btn;
    @BindView(R.id.card_name)
    EditText cardName;
    @BindView(R.id.card_content)
    EditText cardContent;
    /**
     * circleId and auditStatus are set once from the intent extras, while strCardName and
     * strCardContent are read again from the inputs on every submit tap.
     */
    String circleId,strCardName,strCardContent,auditStatus;




    @Override
    public int getLayoutId() {
        // Returns ID for activity layout.
        return R.layout.circle_post_release_activity;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.post_a_post);
        Bundle bundle = getIntent().getExtras();
        circleId = bundle.getString("circleId");
        auditStatus = bundle.getString("auditStatus");
        other_btn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        other_btn.setText(R.string.commint2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.other_btn:
                strCardName = getStringByUI(cardName);
                strCardContent = getStringByUI(cardContent);
                // Only status "20" submits. "10" and "30" each show their own toast, and any other
                // value does nothing, so the tap is silently ignored.
                if (auditStatus.equals("20")){
                    cardsSave(strCardName,strCardContent,circleId);
                }else if (auditStatus.equals("10")){
                    showToast(getString(R.string.sorry_circles_are_under_review));
                }else if (auditStatus.equals("30")){
                    showToast(getString(R.string.audit_failure));
                }
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    private void cardsSave(String postingsName,String postingsContent,String circleId) {
        // startAnim here is matched by hideAnim in both callbacks, so the loading indicator stops
        // whether the call succeeds or fails.
        startAnim();
        Map<String, String> params = new HashMap<>();
        params.put("postingsName", postingsName);
        params.put("postingsContent", postingsContent);
        params.put("circleId", circleId);
        Call<ResultVo> call = NetworkService.getInstance().getAPI().postingsSave(params);
        call.enqueue(new Callback<ResultVo>() {
            @Override
            public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                hideAnim();
                ResultVo resultVo = response.body();
                if (resultVo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // Any result other than 1 hides the indicator and leaves the screen open with no
                // message.
                if (resultVo.result == 1) {
                    showToast(getString(R.string.published_successfully));
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResultVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }
}
