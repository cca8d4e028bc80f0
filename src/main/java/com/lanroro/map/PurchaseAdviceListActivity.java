/*
 * Lists the purchase questions asked about one product and links to the form for asking a new one.
 * The product id and name come from intent extras. When an id is present, the title bar's image
 * button is shown as a write button, and the list is loaded through goodsConsultList into
 * purchaseAdviceListAdapter. The write button opens PurchaseAdviceActivity for a result with
 * request code 11. The list is reloaded in onResume, which also runs when that screen closes.
 */
package com.lanroro.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.PurchaseAdviceListAdapter;
import com.lanroro.map.entity.ConsultVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PurchaseAdviceListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.img_btn)
    ImageView titlebar_img_btn;
    @BindView(R.id.lv_goods)
    ListView lv_goods;
    PurchaseAdviceListAdapter purchaseAdviceListAdapter;
    private String goodsId;
    private String goodsName;

    @Override
    public int getLayoutId() {
        return R.layout.purchase_advice_list;
    }

    @Override
    public void initViewsAndEvents() {
        titlebarTitle.setText(R.string.purchase_advice_list);
        backBtn.setOnClickListener(this);
        purchaseAdviceListAdapter = new PurchaseAdviceListAdapter(mContext);
        lv_goods.setAdapter(purchaseAdviceListAdapter);
        // getExtras must not be null here, though a null goodsId is allowed.
        goodsId = this.getIntent().getExtras().getString("goodsId");
        goodsName = this.getIntent().getExtras().getString("goodsName");

        // Without goodsId the write button is neither shown nor wired, so img_btn clicks never
        // reach onClick.
        if (goodsId != null) {
            titlebar_img_btn.setVisibility(View.VISIBLE);
            titlebar_img_btn.setBackgroundResource(R.mipmap.icon_write);
            titlebar_img_btn.setOnClickListener(this);
            initData();
        }
    }

    private void initData() {
        startAnim();
        Call<ConsultVo> call = NetworkService.getInstance().getAPI().goodsConsultList(goodsId);
        call.enqueue(new Callback<ConsultVo>() {
            @Override
            public void onResponse(Call<ConsultVo> call, Response<ConsultVo> response) {
                hideAnim();
                ConsultVo vo = response.body();
                if (vo == null) {
                    // A null body is dropped silently; unlike the other screens here, no toast is
                    // shown.
                    return;
                }
                // A failed or empty result keeps the rows already in the adapter.
                if (vo.result == 1 && !ListUtils.isEmpty(vo.data)) {
                    purchaseAdviceListAdapter.replaceAll(vo.data);
                }
            }

            @Override
            public void onFailure(Call<ConsultVo> call, Throwable t) {
                hideAnim();
                call.cancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.img_btn:

                Bundle bundle = new Bundle();
                bundle.putString("goodsId", goodsId);
                bundle.putString("goodsName", goodsName);
                // 11 identifies this request, but the result itself is not read, since
                // onActivityResult only defers to super.
                skipActForResult(PurchaseAdviceActivity.class, bundle, 11);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from PurchaseAdviceActivity, so a newly
        // submitted question appears without the result being read. On first start it follows the
        // initData call made in initViewsAndEvents.
        initData();
    }
}
