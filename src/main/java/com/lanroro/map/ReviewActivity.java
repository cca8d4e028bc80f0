/*
 * Lists the goods of one order for review. The Order comes serialized in the extras, and its
 * orderGoodsList fills ReviewAdapter. A row's review button opens ReviewEditActivity for a result
 * with request code 0 and stores the row's recId in reviewId. When that screen returns OK,
 * onActivityResult finds the row with that recId and sets its evaluation status to 1. Clicking the
 * image or the name opens the goods detail by specId.
 */
package com.lanroro.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroro.map.adapter.ReviewAdapter;
import com.lanroro.map.entity.Order;
import com.lanroro.map.entity.OrderGoods;
import com.lanroro.map.yataipay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class ReviewActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_btn)
    ImageView back_btn;

    @BindView(R.id.titlebar_title)
    TextView titlebar_title;

    @BindView(R.id.review_rv)
    RecyclerView rv;
    private ReviewAdapter reviewAdapter;
    /**
     * Set on each review click and read in onActivityResult. It is null until the first click.
     */
    private String reviewId;
    List<OrderGoods> goodsList;
    private Order order;

    @Override
    public int getLayoutId() {
        return R.layout.activity_review;
    }

    @Override
    public void initViewsAndEvents() {
        titlebar_title.setText(R.string.evaluation_of_drying);
        goodsList = new ArrayList<>();
        // Expects the extras to hold an Order under "order". The empty list made just above is
        // replaced by the order's own list.
        order = (Order) getIntent().getExtras().getSerializable("order");
        goodsList =order.orderGoodsList;
        rv.setLayoutManager(new LinearLayoutManager(this));
        back_btn.setOnClickListener(this);
        reviewAdapter = new ReviewAdapter();
        reviewAdapter.setNewData(goodsList);
        rv.setAdapter(reviewAdapter);
        // Clicks on child views in a row arrive here with the row position, and the view id picks
        // the action.
        reviewAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderGoods item = reviewAdapter.getItem(position);
                switch (view.getId()){
                    case R.id.btn_review:
                        // Remembers which goods row opened the editor (by its recId, which the
                        // review is saved under) so onActivityResult can mark it. Only the last one
                        // opened is kept.
                        reviewId = item.recId;
                        Bundle bundle = new Bundle();
                        bundle.putString("orderSn",order.orderSn);
                        bundle.putSerializable("OrderGoods",item);
                        // Request code 0 is the one onActivityResult handles.
                        skipActForResult(ReviewEditActivity.class,bundle,0);
                        break;
                    // Image and name clicks both open GoodsDetailActivity with the row's specId.
                    case R.id.review_sdv:
                        Bundle bundleNew = new Bundle();
                        bundleNew.putSerializable("specId", item.specId);
                        skipActivity(GoodsDetailActivity.class, bundleNew);
                        break;
                    case R.id.review_name:
                        Bundle bundleNewN = new Bundle();
                        bundleNewN.putSerializable("specId", item.specId);
                        skipActivity(GoodsDetailActivity.class, bundleNewN);
                        break;
                }
            }
        });
    }

    /**
     * 回传按钮状态
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result marks a row as evaluated.
        if (RESULT_OK == resultCode) {
            // Only request code 0 is handled. Other codes are ignored even when the result is OK.
            switch (requestCode) {
                case 0:
                    for (int i = 0; i <reviewAdapter.getData().size() ; i++) {
                        // Every item's recId must be non-null, since equals is called on it.
                        // Only the row with the matching recId gets status 1. If none matches,
                        // nothing changes, but the list still redraws.
                        if(reviewAdapter.getItem(i).recId.equals(reviewId)){
                            reviewAdapter.getItem(i).setEvaluationStatus(1);
                            break;
                        }
                    }
                    // Redraws all rows so the new status shows.
                    reviewAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;

        }
    }
}
