/*
 * Brand picker started for a result. It loads the brands for the "spId" filter, lists them after a
 * synthetic "all" row, and returns the tapped choice in the "spec" extra with RESULT_OK. The back
 * button finishes without setting a result, so the caller gets RESULT_CANCELED.
 */
package com.lanroro.map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.BrandAdapter;
import com.lanroro.map.entity.Brand;
import com.lanroro.map.entity.BrandVo;
import com.lanroro.map.entity.GoodsSpec;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选品牌：列出筛选项（spId）下的品牌，选中后以 "spec" 返回 GoodsSpec(品牌id, 品牌名)；
 * 第一行"全部"返回 null。
 */
public class BrandListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebar_title;
    /**
     * After any successful load, row 0 is the "all" entry.
     */
    private BrandAdapter adapter;
    private String spId;

    @Override
    public int getLayoutId() {
        return R.layout.goods_filter;
    }

    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        titlebar_title.setText(R.string.brand_list_title);
        // The extras must be present and carry "spId".
        spId = getIntent().getExtras().getString("spId");
        adapter = new BrandAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        requestService();
    }

    private void requestService() {
        startAnim();
        Call<BrandVo> call = NetworkService.getInstance().getAPI().specValue(spId);
        call.enqueue(new Callback<BrandVo>() {
            @Override
            public void onResponse(Call<BrandVo> call, Response<BrandVo> response) {
                hideAnim();
                BrandVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                } else if (vo.result == 1) {
                    List<Brand> brandList = new ArrayList<>();
                    // The brandId "all" marks this row; onItemClick checks for the same string.
                    brandList.add(new Brand("all", getString(R.string.all)));
                    // A successful reply with null data still shows the "all" row on its own.
                    if (vo.data != null) {
                        brandList.addAll(vo.data);
                    }
                    adapter.replaceAll(brandList);
                } else {
                    // Any result other than 1 shows the server's message, and the list keeps its
                    // earlier rows.
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BrandVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Brand brand = adapter.getItem(position);
        GoodsSpec spec = null;
        // Tapping row 0 returns a null spec; tapping a brand with id "12" returns a GoodsSpec
        // holding "12" and that brand's name.
        if (brand != null && !"all".equals(brand.brandId)) {
            spec = new GoodsSpec(brand.brandId, brand.brandName);
        }
        Intent intent = new Intent();
        // A null spec still adds the "spec" key, so the caller reads null from it.
        intent.putExtra("spec", spec);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only backBtn has this listener, so every click here closes the screen.
        finish();
    }
}
