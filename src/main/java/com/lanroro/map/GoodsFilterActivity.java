/*
 * Shows the filter conditions for a goods search, lets the user choose one value per condition,
 * and hands the choices back to the caller. On start it takes classId, or keyWord if classId is
 * empty, fetches the conditions, and copies saved choices from SystemEnv onto the matching rows.
 * Tapping a row opens a brand list or a spec-value list with request code 0, and onActivityResult
 * writes the returned GoodsSpec onto the row at currentIndex. The other button gathers all
 * choices, saves them back to SystemEnv, and finishes with RESULT_OK, a comma-joined searchFilter
 * and a brandId.
 */
package com.lanroro.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lanroro.map.adapter.GoodsFilterAdapter;
import com.lanroro.map.entity.GoodsFilterVo;
import com.lanroro.map.entity.GoodsSpec;
import com.lanroro.map.entity.Spec;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.LogUtil;
import com.lanroro.map.yataipay.R;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsFilterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.other_btn)
    TextView otherBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebar_title;
    private GoodsFilterAdapter adapter;
    private String keyWord;
    private String classId;
    /**
     * Position of the row last tapped. It must be set before the child activity starts, because
     * onActivityResult writes the returned spec into this row.
     */
    private int currentIndex=0;
    private String searchType;
    @Override
    public int getLayoutId() {
        return R.layout.goods_filter;
    }

    @Override
    public void initViewsAndEvents() {
        titlebar_title.setText(R.string.screen);
        // A non-empty classId takes priority and is sent as the keyword. For example, classId "12"
        // with keyWord "shoes" searches with "12", and keyWord is read only when classId is null
        // or empty.
        classId=getIntent().getStringExtra("classId");
        if (!TextUtils.isEmpty(classId)){
            keyWord=classId;
        }else {
            keyWord=getIntent().getStringExtra("keyWord");
        }
        searchType=getIntent().getStringExtra("searchType");
        LogUtil.e("keyWord=="+keyWord+"searchType="+searchType);
        backBtn.setOnClickListener(this);
        otherBtn.setOnClickListener(this);
        adapter = new GoodsFilterAdapter(this);
        lv.setAdapter(adapter);
        goodsFilter();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the child activity starts, so the result comes back to the same
                // row.
                currentIndex=position;
                Spec spec= (Spec) parent.getAdapter().getItem(position);
                if (spec!=null){
                    // Rows whose spId begins with "0000" are handled as brands and go to
                    // BrandListActivity. All other rows go to GoodsSpecListActivity. Both launches
                    // use request code 0.
                    if (spec.spId.startsWith("0000")){
                        Bundle bundle=new Bundle();
                        bundle.putString("spId", spec.spId);
                        skipActForResult(BrandListActivity.class,bundle,0);
                    }else {
                        Bundle bundle=new Bundle();
                        bundle.putString("spId",spec.spId);
                        skipActForResult(GoodsSpecListActivity.class,bundle,0);
                    }
                }else {
                    showToast(getString(R.string.screen_not_condition));
                }

            }
        });
    }
    /**
     * Loads the filter conditions for the current searchType and keyWord, shows the loading
     * animation while the request runs, and fills the adapter when a reply arrives.
     */
    private  void goodsFilter(){
        startAnim();
        Call<GoodsFilterVo> call=NetworkService.getInstance().getAPI().goodsfilter(searchType,keyWord);
        call.enqueue(new Callback<GoodsFilterVo>() {
            @Override
            public void onResponse(Call<GoodsFilterVo> call, Response<GoodsFilterVo> response) {
                hideAnim();
                GoodsFilterVo goodsFilterVo=response.body();
                // Retrofit returns a null body for a response without a success status, as well as
                // for an empty body. Both cases end here with a toast.
                if (goodsFilterVo==null){
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                if (goodsFilterVo.result==1){
                    if (!ListUtils.isEmpty(goodsFilterVo.data)){
                        // Only the specList of the first data element is used, and any further
                        // elements are ignored.
                        List<Spec> list= goodsFilterVo.data.get(0).specList;
                        HashMap<String, GoodsSpec> specHashMap=SystemEnv.getGoodsFilter();
                        if (!ListUtils.isEmpty(list)){
                            if (specHashMap!=null){
                                for (Spec spec:list) {
                                    // Saved brand choices are stored under the fixed key "0000",
                                    // not under the row's full spId. So a saved brand is restored
                                    // onto every row whose spId starts with "0000".
                                    if (spec.spId.startsWith("0000")){
                                        spec.goodsSpec=specHashMap.get("0000");
                                    }else {
                                        spec.goodsSpec=specHashMap.get(spec.spId);
                                    }
                                }
                            }
                            adapter.addListData(list);
                            adapter.notifyDataSetChanged();
                            // The confirm button is shown only when there is at least one
                            // condition to pick, and it is hidden in both empty cases below.
                            otherBtn.setVisibility(View.VISIBLE);
                        }else {
                            showToast(getString(R.string.no_screening_conditions));
                            otherBtn.setVisibility(View.INVISIBLE);
                        }
                    }else {
                        showToast(getString(R.string.no_screening_conditions));
                        otherBtn.setVisibility(View.INVISIBLE);
                    }
                }

            }

            @Override
            public void onFailure(Call<GoodsFilterVo> call, Throwable t) {
                hideAnim();
                t.printStackTrace();
                call.cancel();
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.back_btn){
            finish();
        }else {
            // Values of non-brand choices are joined with trailing commas. For example, choices
            // "12" and "34" give "12,34,", and the last comma is cut off below to leave "12,34".
            StringBuffer specIds=new StringBuffer();
            String brandId=null;
            HashMap<String ,GoodsSpec> goodsSpecHashMap=new HashMap<>();
            if (adapter.getListData()!=null){
                for (int i=0;i<adapter.getListData().size();i++){
                    GoodsSpec goodsSpec = adapter.getListData().get(i).goodsSpec;
                    if (adapter.getListData().get(i).spId.startsWith("0000")){
                        if (goodsSpec!=null){
                            // When several brand rows have a choice, the last one in list order
                            // sets brandId and the "0000" entry.
                            brandId=goodsSpec.spValueId;
                            goodsSpecHashMap.put("0000",goodsSpec);
                        }
                    }else {
                        if (goodsSpec!=null){
                            specIds.append(goodsSpec.spValueId+",");
                            goodsSpecHashMap.put(adapter.getListData().get(i).spId,goodsSpec);
                        }
                    }
                }
                //保存用户选择的商品筛选
                SystemEnv.saveGoodsFilter(goodsSpecHashMap);

                // Both extras stay null when the user chose nothing of that kind: searchFilter
                // when there is no non-brand choice, and brandId when there is no brand choice.
                String searchFilter=null;
                if (specIds.length()>0){
                    searchFilter=specIds.substring(0,specIds.length()-1);
                }
                Intent intent=new Intent();
                intent.putExtra("searchFilter",searchFilter);
                intent.putExtra("brandId",brandId);
                setResult(RESULT_OK,intent);
                finish();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0:
                if (resultCode==RESULT_OK){
                    // Only requestCode 0 is handled. The row at currentIndex receives the
                    // GoodsSpec sent back under the "spec" extra, and a non-OK result leaves the
                    // row unchanged.
                    adapter.getListData().get(currentIndex).goodsSpec= (GoodsSpec) data.getSerializableExtra("spec");
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
