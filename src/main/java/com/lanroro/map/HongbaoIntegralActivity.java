/*
 * Builds the screen titled with the hongbaoIntegral string: it plays hongbao.gif from the app
 * assets through Fresco and wires the back button and the unseam label. A radio group toggles the
 * packet-count layout, hiding it when the checked button's label is "0" and showing it for any
 * other label. requestService fetches order details for orderId with Retrofit, passes the first
 * returned Order to initData and wraps the call in startAnim and hideAnim.
 */
package com.lanroro.map;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.entity.Order;
import com.lanroro.map.entity.OrderResult;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.view.MyRadioGroup;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HongbaoIntegralActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.titlebar_title)
    TextView titlebar_title;
    @BindView(R.id.welcome)
    SimpleDraweeView simpleDraweeView;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.rdBtn1)
    RadioButton rdBtn1;
    @BindView(R.id.rdBtn2)
    RadioButton rdBtn2;
    @BindView(R.id.hongbao_rg)
    MyRadioGroup myRadioGroup;
    @BindView(R.id.hongbao_count_ly)
    LinearLayout hongBaoLy;
    private String orderId;
    @BindView(R.id.unseam_tv)
    TextView unseamText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hongbao_integral;
    }

    String position;
    @Override
    public void initViewsAndEvents() {

        titlebar_title.setText(R.string.hongbaoIntegral);
        backBtn.setOnClickListener(this);
        unseamText.setOnClickListener(this);
        // Auto-play starts the GIF as soon as Fresco has loaded it, with no tap needed.
        DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("asset://testgif.example/hongbao.gif"))
                .build();
        simpleDraweeView.setController(draweeController);

        myRadioGroup.setOnCheckedChangeListener(new MyRadioGroup.OnCheckedChangeListener() {// 监听是哪一个RadioButton被点击
            @Override
            public void onCheckedChanged(MyRadioGroup group, int checkedId) {
                // The group reports only the checked id, so the button is looked up again to read
                // its label. A button labelled "0" hides hongBaoLy, and any other label shows it.
                int radioButtonId = group.getCheckedRadioButtonId();//获得被选中的RadioButton的id值
                RadioButton rb = findViewById(radioButtonId);
                if (rb.getText().equals("0")){
                    System.out.println("手动");
                    hongBaoLy.setVisibility(View.GONE);

                }else {
                    System.out.println("打包");
                    hongBaoLy.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shows the loading animation, requests the order detail and hides the animation first in both
     * callbacks, so it stops whichever way the call ends.
     */
    private void requestService() {
        startAnim();
        Call<OrderResult> call = NetworkService.getInstance().getAPI().orderDetail(orderId);
        call.enqueue(new Callback<OrderResult>() {
            @Override
            public void onResponse(Call<OrderResult> call, Response<OrderResult> response) {
                hideAnim();
                OrderResult vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else {
                    // Only result 1 is handled: a non-empty list passes its first Order on, and an
                    // empty list shows the invalid-order toast. Any other result shows nothing.
                    if (vo.result == 1) {
                        if (!ListUtils.isEmpty(vo.data)) {
                            initData(vo.data.get(0));
                        } else {
                            showToast(getString(R.string.invalid_order));
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<OrderResult> call, Throwable t) {
                hideAnim();
                call.cancel();
            }
        });
    }

    private void initData(Order order) {
    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen, and the unseam label opens UnseamPackageActivity for
        // a result under request code 33.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.unseam_tv:
                skipActForResult(UnseamPackageActivity.class,33);
                break;
        }

    }
}
