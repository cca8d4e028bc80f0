/*
 * Lists the goods the user has browsed in a pull-to-refresh RecyclerView, with delete, clear-all
 * and open-detail actions. initHistory fetches up to 50 records with browseState "0", both on
 * start and on each pull-down, and replaces the adapter data. A child click asks for confirmation
 * and then calls delHistory, which removes the row at that position once the server reports
 * success. clearHistory is public, asks the server to drop all records of state "0", and empties
 * the list. A plain item click opens GoodsDetailActivity with the record's browseSpecId.
 */
package com.lanroro.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.LookHistoryAdapter;
import com.lanroro.map.entity.Browse;
import com.lanroro.map.entity.BrowseVo;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoodsHistoryFragment extends BaseFragment implements PtrHandler, BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {
  @BindView(R.id.rv)
  RecyclerView rv;
  @BindView(R.id.rv_refresh)
  PtrClassicFrameLayout rvRefresh;
  LookHistoryAdapter historyAdapter;
  /**
   * Holds the records from the last successful load. clearHistory empties this same list before
   * handing it to the adapter.
   */
  private List<Browse> goodsList=new ArrayList<>();

  @Override
  public int getLayoutId() {
    return  R.layout.look_history_goods_store;
  }

  @Override
  public void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {

    rv.setLayoutManager(new LinearLayoutManager(mContext));
    historyAdapter=new LookHistoryAdapter();
    rv.setAdapter(historyAdapter);
    MyPtrHeader myPtrHeader=new MyPtrHeader(mContext);
    rvRefresh.setHeaderView(myPtrHeader);
    rvRefresh.addPtrUIHandler(myPtrHeader);
    rvRefresh.setPtrHandler(this);
    historyAdapter.setOnRecyclerViewItemChildClickListener(this);
    historyAdapter.setOnRecyclerViewItemClickListener(this);
    initHistory();
  }

  /**
   * Always asks for page 1 with size 50, so at most 50 records are shown and a refresh reloads
   * that first page.
   */
  private  void initHistory(){
    Map<String, String> map=new HashMap<>();
    map.put("browseState","0");
    map.put("pageNo","1");
    map.put("pageSize","50");
    startAnim();
    Call<BrowseVo> call=NetworkService.getInstance().getAPI().goodsBrowseList(map);
    call.enqueue(new Callback<BrowseVo>() {
      @Override
      public void onResponse(Call<BrowseVo> call, Response<BrowseVo> response) {
        hideAnim();
        // Runs on every reply, and in onFailure, so the pull header always closes.
        rvRefresh.refreshComplete();
        BrowseVo browseVo=response.body();
        if (browseVo == null) {
          return;
        }
        if (browseVo.result==1){
          if (!ListUtils.isEmpty(browseVo.data)){
            // The list is replaced only when the server returns records. An empty reply leaves the
            // previous rows on screen and shows a toast.
            goodsList=browseVo.data;
            historyAdapter.setNewData(goodsList);
          }else {
            showToast(getString(R.string.data_is_empty));
          }

        }else {
          showToast(getString(R.string.data_is_empty));
        }
      }

      @Override
      public void onFailure(Call<BrowseVo> call, Throwable t) {
        hideAnim();
        rvRefresh.refreshComplete();
        t.printStackTrace();
        call.cancel();
      }
    });
  }
  /**
   * The position is the one captured when the row was clicked, and that row is removed only after
   * the server returns result 1. A failed call leaves the list unchanged.
   */
  private  void  delHistory(String id, final int  position){
    Call<ResultVo> call=NetworkService.getInstance().getAPI().delGoodsBrowse(id);
    call.enqueue(new Callback<ResultVo>() {
      @Override
      public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
        ResultVo resultVo=response.body();
        if (resultVo != null && resultVo.result==1){
          showToast(getString(R.string.delete_success));
          historyAdapter.remove(position);
        }
      }

      @Override
      public void onFailure(Call<ResultVo> call, Throwable t) {
        t.printStackTrace();
        call.cancel();
      }
    });
  }
  /**
   * Sends state "0", the same value initHistory loads. The local list is emptied only when the
   * server returns result 1.
   */
  public void clearHistory(){
    startAnim();
    Call<ResultVo> call=NetworkService.getInstance().getAPI().delGoodsBrowseByAll("0");
    call.enqueue(new Callback<ResultVo>() {
      @Override
      public void onResponse(Call<ResultVo> call, Response<ResultVo> response) {
        hideAnim();
        ResultVo resultVo=response.body();
        if (resultVo != null && resultVo.result==1){
          showToast(getString(R.string.clear_success));
          rvRefresh.refreshComplete();
          goodsList.clear();
          historyAdapter.setNewData(goodsList);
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

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
    // Checks rv rather than the content argument, so a pull starts only when the list is scrolled
    // to its top.
    return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv, header);
  }

  @Override
  public void onRefreshBegin(PtrFrameLayout frame) {
    initHistory();
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
    // Nothing is deleted until the user confirms. The yes callback uses the position captured at
    // the moment of the click.
    DialogUtil.alertIosDialog(activity, getString(R.string.prompt), getString(R.string.do_you_want_to_delete_this_browsing_record), new DialogUtil.DialogAlertListener() {
      @Override
      public void yes() {
        delHistory(historyAdapter.getItem(position).browseId,position);
      }
    });
  }

  @Override
  public void onItemClick(View view, int position) {
    Bundle bundle=new Bundle();
    // The detail screen receives the record's browseSpecId under the key "specId".
    bundle.putString("specId",historyAdapter.getItem(position).browseSpecId);
    skipActivity(GoodsDetailActivity.class,bundle);
  }
}
