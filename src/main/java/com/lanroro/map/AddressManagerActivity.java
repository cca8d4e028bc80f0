/*
 * Lists the user's delivery addresses with pull-to-refresh and lets each be added, edited, deleted
 * or made default through a server call. initData loads the list. A pull, a return from the add or
 * edit screen, and a successful set-default all reload through refreshLayout.autoRefresh, which
 * ends in onRefreshBegin and initData(false). When the screen is launched with type 1, tapping a
 * row returns that address to the caller instead. Leaving by the back button or the back key
 * reports RESULT_OK with an empty intent.
 */
package com.lanroro.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.AddressAdapter;
import com.lanroro.map.entity.Address;
import com.lanroro.map.entity.AddressVo;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.DialogUtil;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.widget.MyPtrHeader;
import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressManagerActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.OnRecyclerViewItemClickListener, PtrHandler {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebarTitle;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    PtrClassicFrameLayout refreshLayout;
    @BindView(R.id.address_add)
    TextView addressAdd;
    private String addressId;
    /**
     * Read from the intent extra "type" with a default of 0, and only the value 1 changes what a
     * row tap does.
     */
    private int type = 0;

    /**
     * Request codes for the add and edit screens. onActivityResult reloads the list for either
     * code and for any result code.
     */
    public static final int ADDADDRESS = 11;
    public static final int EDITADDRESS = 22;
    AddressAdapter addressAdapter;

    /**
     * Holds the same list object last given to the adapter, and edit reads rows from it by adapter
     * position.
     */
    List<Address> addressList;
    @Override
    public int getLayoutId() {
        return R.layout.address_manager_activity;
    }

    @Override
    public void initViewsAndEvents() {

        type = getIntent().getIntExtra("type",0);

        backBtn.setOnClickListener(this);
        addressAdd.setOnClickListener(this);
        titlebarTitle.setText(R.string.receipt_address_management);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new AddressAdapter();
        addressAdapter.setOnRecyclerViewItemChildClickListener(this);
        addressAdapter.setOnRecyclerViewItemClickListener(this);
        recycleView.setAdapter(addressAdapter);
        // refresh layout
        MyPtrHeader myPtrHeader = new MyPtrHeader(mContext);
        refreshLayout.setHeaderView(myPtrHeader);
        refreshLayout.addPtrUIHandler(myPtrHeader);
        refreshLayout.setPtrHandler(this);
        //加载地址数据
        initData(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.address_add:
                skipActForResult(AddressModifyActivity.class, ADDADDRESS);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back here so the caller gets RESULT_OK, as with the title-bar back button, while
        // other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * showProgress is true for the first load, which shows the loading animation. Pulls pass false
     * because the refresh header already shows progress.
     */
    public void initData(final boolean showProgress) {
        // No parameters are added to the request.
        Map<String, String> params = new HashMap<>();

        Call<AddressVo> call = NetworkService.getInstance().getAPI().addressList(params);
        if(showProgress)startAnim();
        call.enqueue(new Callback<AddressVo>() {
            @Override
            public void onResponse(Call<AddressVo> call, Response<AddressVo> response) {
                if (showProgress)hideAnim();
                // Called on every response and failure, so a pull started by autoRefresh stops spinning.
                refreshLayout.refreshComplete();
                AddressVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                }else {
                    if (vo.result == 1) {
                        // A null or empty data list keeps the rows already shown, and only a
                        // non-empty list replaces them.
                        if (!ListUtils.isEmpty(vo.data)) {
                            //更新地址列表
                            addressList = vo.data;
                            addressAdapter.setNewData(vo.data);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AddressVo> call, Throwable t) {
                if (showProgress)hideAnim();
                refreshLayout.refreshComplete();
                showToast(getString(R.string.request_was_aborted));
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after either child screen returns, whatever the requestCode or resultCode, so the
        // list is always reloaded through onRefreshBegin.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // The id is stored in a field, and the delete confirmation reads that field when the user
        // taps yes.
        addressId = addressAdapter.getItem(position).addressId;
        switch (view.getId()){
            case R.id.txt_is_default:
                setDefaultAddress(addressId);
                break;
            case R.id.txt_edit:
                Bundle bundle = new Bundle();
                // Takes the row from addressList by the adapter position, which requires the two
                // lists to stay in step.
                bundle.putSerializable("address", addressList.get(position));
                skipActForResult(AddressModifyActivity.class,bundle,EDITADDRESS);
                break;
            case R.id.txt_delete:
                DialogUtil.alertIosDialog(activity, getString(R.string.prompt), getString(R.string.is_delete_address), new DialogUtil.DialogAlertListener() {
                    @Override
                    public void yes() {
                        // position is captured when the row is clicked, and the row is removed
                        // from the adapter only after the server confirms the delete.
                        deleteAddress(addressId,position);
                    }
                });
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Address address = addressAdapter.getItem(position);
        // With any other type a row tap does nothing, while the row's own buttons still work.
        if(type == 1){//type==1时把选中的地址作为结果返回
            Intent intent = new Intent();
            intent.putExtra("address",address);
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    private void setDefaultAddress(String addressId){
        Call<ResultVo> call = NetworkService.getInstance().getAPI().setDefaultAddress(addressId);
        call.enqueue(new Callback<ResultVo>() {
            @Override
            public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                // A null body, as on a non-2xx status, gets the same aborted-request toast as a
                // failed load in initData, and the list is left as it is.
                ResultVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                if (vo.result == 1) {
                    showToast(getString(R.string.set_success));
                    // Reloads from the server instead of updating the row locally.
                    refreshLayout.autoRefresh();
                }else{
                    showToast(vo.msg);
                }
            }

            @Override
            public void onFailure(Call<ResultVo> call, Throwable t) {
                // A network failure in set-default or delete shows nothing to the user, and only
                // the stack trace is printed.
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    private void deleteAddress(String addressId, final int position){
        Call<ResultVo> call = NetworkService.getInstance().getAPI().deleteAddress(addressId);
        call.enqueue(new Callback<ResultVo>() {
            @Override
            public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                ResultVo vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                if (vo.result == 1) {
                    showToast(getString(R.string.delete_success));
                    // Unlike set-default, a successful delete updates the adapter in place without
                    // reloading.
                    addressAdapter.remove(position);
                }else{
                    showToast(vo.msg);
                }
            }

            @Override
            public void onFailure(Call<ResultVo> call, Throwable t) {
                t.printStackTrace();
                call.cancel();
            }
        });
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The pull is checked against recycleView rather than content, so a refresh starts only
        // when the list cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recycleView, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads without the loading animation, since the pull header serves as the progress
        // indicator here.
        initData(false);
    }
}
