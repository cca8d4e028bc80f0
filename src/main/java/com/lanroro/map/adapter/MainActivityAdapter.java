/*
 * Builds the home page's activity list. Each row shows an activity's name and type name, plus a
 * horizontal RecyclerView of its items served by a MainChildAdapter. HomeFragment.setVisible is
 * called when a row has no items, and also when a child adapter reports that an image finished
 * loading or failed.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.lanroro.map.HomeFragment;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.ActivityBean;
import com.lanroro.map.yataipay.R;

/**
 * 主页活动列表(广告)
 */

public class MainActivityAdapter extends QuickAdapter<ActivityBean> {

    private HomeFragment homeFragment;
    /**
     * Overwritten with the current row's list on every convert, so it refers only to the most
     * recently bound row.
     */
    private RecyclerView recyclerView;

    public MainActivityAdapter(Context context, HomeFragment homeFragment) {
        super(context, R.layout.activity_lv_item);
        this.homeFragment = homeFragment;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ActivityBean item) {


        LinearLayout header = helper.getView(R.id.ll_activity);
        helper.setText(R.id.activity_tv, item.activityName);
        helper.setText(R.id.activity_sub_tv, item.activityTypeName);

        recyclerView = helper.getView(R.id.activity_goods_lv);

        // An empty item list hides the row's header. setVisible is called at once, because no
        // child adapter is set for this row to report an image.
        if (item.objectUnionVOList.size() == 0) {

            header.setVisibility(View.GONE);
            homeFragment.setVisible();
        } else {

            header.setVisibility(View.VISIBLE);

            // A new layout manager and child adapter are created on every bind, including when a
            // recycled row is reused.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            MainChildAdapter mainChildAdapter = new MainChildAdapter(item.objectUnionVOList, item.activityName, item.activityTypeValue);
            mainChildAdapter.setFrescoControll(new MainChildAdapter.FrescoControll() {
                @Override
                public void onFinalImage() {
                    // Success and failure both call setVisible, so the fragment is made visible
                    // however the image load ends.
                    homeFragment.setVisible();
                }

                @Override
                public void onFailImage() {
                    homeFragment.setVisible();
                }
            });

            recyclerView.setAdapter(mainChildAdapter);

        }
    }
}
