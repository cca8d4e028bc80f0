/*
 * Lists the user's exchange requests page by page, with pull-to-refresh and load-more, and lets
 * each row open its progress, enter shipping details or confirm the exchange. pageNo is shared
 * state: refresh sets it to 1, load-more raises it, loadMoreFailed lowers it after a failed later
 * page, and requestService always sends its current value. A page 1 response replaces the
 * adapter's data, while later pages append rows or, when empty, end load-more and add an empty
 * footer. After a confirmed exchange, or an OK result from a started screen, autoRefresh runs the
 * refresh path again.
 */
package com.lanroro.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.ChangeGoodsAdapter;
import com.lanroro.map.entity.ResultVo;
import com.lanroro.map.entity.ShopBarterVo;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.DialogUtil;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.utils.UIUtil;
import com.lanroro.map.widget.MyPtrHeader;
import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeGoodsFragment extends BaseFragment implements PtrHandler,
        BaseQuickAdapter.OnRecyclerViewItemChildClickListener,BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.rcy_customer_service)
    RecyclerView rcyCustomerService;
    @BindView(R.id.rv_refresh)
    PtrClassicFrameLayout rvRefresh;

    private boolean isInitSuccess;
    private int pageNo = 1;
    /**
     * pageSize is both the number of rows asked for and the threshold handed to openLoadMore.
     */
    private int pageSize = 15;

    ChangeGoodsAdapter changeGoodsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.customer_service_fragment;
    }

    @Override
    public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        rcyCustomerService.setLayoutManager(new LinearLayoutManager(mContext));
        changeGoodsAdapter=new ChangeGoodsAdapter();
        rcyCustomerService.setAdapter(changeGoodsAdapter);
        changeGoodsAdapter.setOnRecyclerViewItemChildClickListener(this);
        changeGoodsAdapter.setOnLoadMoreListener(this);
        MyPtrHeader myPtrHeader = new MyPtrHeader(mContext);
        rvRefresh.setHeaderView(myPtrHeader);
        rvRefresh.addPtrUIHandler(myPtrHeader);
        rvRefresh.setPtrHandler(this);
        isInitSuccess = true;
        // Only this first load shows the blocking animation; refresh and load-more rely on the
        // pull header or the loading row instead.
        requestService(true);
    }

    /**
     * isFirstLoad only controls the animation, while the page that is fetched comes from pageNo.
     */
    private void requestService(boolean isFirstLoad){
        if (isFirstLoad) {
            startAnim();
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNo", String.valueOf(pageNo));
        Call<ShopBarterVo> call=NetworkService.getInstance()
                .getAPI().barterList(params);
        call.enqueue(new Callback<ShopBarterVo>() {
            @Override
            public void onResponse(Call<ShopBarterVo> call, Response<ShopBarterVo> response) {
                if (isFirstLoad)
                    hideAnim();
                ShopBarterVo shopBarterVo=response.body();
                // refreshComplete runs on every response, so the pull header closes whether or not
                // the request worked.
                rvRefresh.refreshComplete();
                // A null body or a result other than 1 counts as a failed page. For example, if
                // page 3 returns result 0, pageNo goes back to 2 and the next load-more asks for
                // page 3 again.
                if (shopBarterVo==null||shopBarterVo.result!=1){
                    loadMoreFailed();
                }
                if (shopBarterVo==null){
                    showToast(getString(R.string.request_was_aborted));
                }else if (shopBarterVo.result==1){
                    if (pageNo==1){
                        changeGoodsAdapter.setNewData(shopBarterVo.data);
                        // Load-more is reopened on each page 1 response, so a refresh after the
                        // list has run out lets paging work again.
                        changeGoodsAdapter.openLoadMore(pageSize, true);
                    }else if (!ListUtils.isEmpty(shopBarterVo.data)){
                        changeGoodsAdapter.notifyDataChangedAfterLoadMore(shopBarterVo.data,true);
                    }else {
                        // An empty later page means the list has ended, so load-more is closed and
                        // the empty view is added as a footer.
                        changeGoodsAdapter.notifyDataChangedAfterLoadMore(false);
                        changeGoodsAdapter.addFooterView(UIUtil.getEmptyView(mContext,rcyCustomerService));
                    }
                }
            }
            @Override
            public void onFailure(Call<ShopBarterVo> call, Throwable t) {
                rvRefresh.refreshComplete();
                loadMoreFailed();
                if (isFirstLoad)
                    hideAnim();
                call.cancel();
            }
        });
    }

    /**
     * A later page that failed gives its page number back and ends the loading row; the next pull
     * loads page 1 and opens load-more again.
     */
    private void loadMoreFailed(){
        if (pageNo>1){
            pageNo--;
            changeGoodsAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, rcyCustomerService, header);
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pageNo=1;
        requestService(false);
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId()==R.id.btn_change_goods){
            Bundle bundle=new Bundle();
            bundle.putString("barterId",changeGoodsAdapter.getItem(position).barterId);
            skipActForResult(InputExpressActivity.class,bundle,11);
        }else if (view.getId()==R.id.btn_confirm){
            DialogUtil.alertIosDialog(activity, getString(R.string.prompt),
                    getString(R.string.confirm_the_replacement), new DialogUtil.DialogAlertListener() {
                        @Override
                        public void yes() {
                            changeGoodsService(changeGoodsAdapter.getItem(position).barterId);
                        }
                    });
        }else {
            Bundle bundle=new Bundle();
            bundle.putString("barterId",changeGoodsAdapter.getItem(position).barterId);
            skipActivity(ChangeGoodsExpressActivity.class,bundle);
        }
    }

    /**
     * On result 1 the list reloads through autoRefresh, which starts the same path as a manual
     * pull and so fetches page 1.
     */
    private void changeGoodsService(String barterId) {
        startAnim();
        Call<ResultVo> call=NetworkService.getInstance()
                .getAPI().finishBarter(barterId);
        call.enqueue(new Callback<ResultVo>() {
            @Override
            public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
                hideAnim();
                ResultVo resultVo=response.body();
                if (resultVo==null){
                    showToast(getString(R.string.request_was_aborted));
                }else if (resultVo.result==1){
                    rvRefresh.autoRefresh();
                }
            }
            @Override
            public void onFailure(Call<ResultVo> call, Throwable t) {
                hideAnim();
                call.cancel();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so an OK result from any screen
        // this fragment starts reloads the list.
        if (resultCode== Activity.RESULT_OK)
            rvRefresh.autoRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // The page increase and the request are posted to the RecyclerView's queue, so they run on
        // a later main-thread turn rather than inside the adapter's callback.
        rcyCustomerService.post(new Runnable() {
            @Override
            public void run() {
                pageNo++;
                requestService(false);
            }
        });
    }
}
