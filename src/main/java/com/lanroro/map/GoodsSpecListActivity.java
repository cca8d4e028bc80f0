/*
 * Lets the user pick one specification value for the spec id passed in the launching intent, and
 * hands the choice back to the caller as an activity result. initViewsAndEvents reads the "spId"
 * extra, wires the list to a GoodsSpecAdapter and starts requestService. The request's callback
 * fills the adapter with a synthetic "all" entry followed by the server's values. Tapping a row
 * puts the chosen GoodsSpec under "spec" in a result intent and finishes; the "all" entry becomes
 * a null extra.
 */
package com.lanroro.map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.GoodsSpecAdapter;
import com.lanroro.map.entity.GoodsSpec;
import com.lanroro.map.entity.GoodsSpecVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsSpecListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebar_title;
    private GoodsSpecAdapter adapter;
    private String specId;

    @Override
    public int getLayoutId() {
        return R.layout.goods_filter;
    }
    @Override
    public void initViewsAndEvents() {
        backBtn.setOnClickListener(this);
        titlebar_title.setText(R.string.product_specifications);
        // getExtras() must not be null, so the launching intent has to carry the "spId" extra;
        // requestService reads specId right after.
        specId = getIntent().getExtras().getString("spId");
        adapter = new GoodsSpecAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        requestService();
    }

    private void requestService() {
        startAnim();
        Call<GoodsSpecVo> call = NetworkService.getInstance().getAPI().specValue2(specId);
        call.enqueue(new Callback<GoodsSpecVo>() {
            @Override
            public void onResponse(Call<GoodsSpecVo> call, Response<GoodsSpecVo> response) {
                // The busy animation started before enqueue is hidden first in both callbacks, so
                // every reply or failure ends it.
                hideAnim();
                GoodsSpecVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                if (vo.result == 1) {
                    List<GoodsSpec> specList = new ArrayList<>();
                    // The "all" entry sits at position 0 and shifts the server values down by one;
                    // its spValueId of "all" is what onItemClick tests for.
                    specList.add(new GoodsSpec("all",getString(R.string.all)));
                    specList.addAll(vo.data);
                    adapter.replaceAll(specList);
                } else {
                    showToast(vo.msg);
                }
            }
            @Override
            public void onFailure(Call<GoodsSpecVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GoodsSpec spec = adapter.getItem(position);
        Intent intent = new Intent();
        // The caller then receives RESULT_OK with a null "spec" extra instead of the sentinel
        // object, while any other row is returned as is.
        if (spec !=null  && "all".equals(spec.spValueId)){
            spec = null;
            intent.putExtra("spec",spec);
        }else {
            intent.putExtra("spec",spec);
        }
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onClick(View v) {
       finish();
    }
}
