/*
 * Shows one item of an order and posts the user's star rating and text as its review.
 * initViewsAndEvents reads the order number and the OrderGoods item from the launching intent's
 * extras, shows the item's image and name, and wires the back and submit buttons. onClick sends
 * submit to saveReview, which combines those two stored fields with the current rating bar and
 * text box into one request. The action passed to toastResult sets RESULT_OK and closes the
 * screen.
 */
package com.lanroro.map;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lanroro.map.entity.OrderGoods;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 发表评价：给订单中的一件商品打分、写评价，保存成功后带 RESULT_OK 返回评价列表
 */
public class ReviewEditActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.etxt_content)
    EditText etxtContent;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;

    /**
     * Both fields are set once in initViewsAndEvents and only read by saveReview, so the launching
     * intent must carry both "orderSn" and "OrderGoods"; goods is dereferenced right away.
     */
    private String orderSn;
    private OrderGoods goods;

    @Override
    public int getLayoutId() {
        return R.layout.review_edit_activity;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.publish_evaluation);
        backBtn.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // 评价列表传来订单号和要评价的商品
        orderSn = getIntent().getExtras().getString("orderSn");
        goods = (OrderGoods) getIntent().getExtras().getSerializable("OrderGoods");
        Glide.with(mContext).load("http://image.example" + goods.goodsImage).placeholder(R.drawable.img_default).into(img);
        txtName.setText(goods.goodsName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_submit:
                saveReview();
                break;
        }
    }

    /**
     * 保存评价：订单号、订单商品、星级（1～5）和内容
     */
    private void saveReview() {
        Map<String, String> params = new HashMap<>();
        params.put("orderSn", orderSn);
        params.put("orderGoodsId", goods.recId);
        // getRating returns a float and the int cast truncates it, so a bar showing 3.5 stars
        // sends "3".
        params.put("gevalScore", String.valueOf((int) ratingBar.getRating()));
        params.put("gevalContent", getStringByUI(etxtContent));
        startAnim();
        Call<ResultVo> call = NetworkService.getInstance().getAPI().getSaveReview(params);
        // setResult is called before finish so the result reaches the caller when the activity
        // closes.
        call.enqueue(toastResult(() -> {
            // 评价列表据此把这件商品标为已评价
            setResult(RESULT_OK);
            finish();
        }));
    }
}
