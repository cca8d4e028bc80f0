/*
 * Binds each home-page floor (a FloorIndex) into one reused main_item row with a banner, the floor
 * name, a block of large goods cells and a GridLinearLayout for the remaining goods. The floorType
 * string picks the layout. "2*8" shows two large cells and puts goods from index 2 on in the grid.
 * "4*8" shows four cells and puts goods from index 4 on in the grid. Any other value hides both
 * blocks and puts the whole list in a three-column grid. Goods cells open GoodsDetailActivity with
 * the item's specId, the banner opens WebViewActivity, and the "more" control opens
 * GoodsListActivity. Rows are reused, so each bind empties the grid and sets the layout28/layout48
 * visibility again on every path.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanroro.map.GoodsDetailActivity;
import com.lanroro.map.GoodsListActivity;
import com.lanroro.map.WebViewActivity;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.FloorIndex;
import com.lanroro.map.entity.GoodsList;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.widget.GridLinearLayout;
import com.lanroro.map.yataipay.R;

import java.util.List;

/**
 * QuickAdapter calls convert once per FloorIndex, passing a helper that looks up views in the
 * main_item layout.
 */
public class MainAdapter extends QuickAdapter<FloorIndex> {
    /**
     * Kept beside the inherited context field. The grid adapters and the banner, more and
     * large-cell listeners use this one. Glide loads and the grid-cell listeners use the inherited
     * one.
     */
    private Context mContext;

    public MainAdapter(Context context) {
        super(context, R.layout.main_item);
        mContext = context;
    }

    /**
     * Runs on every bind of a possibly recycled row, so any view it does not set keeps whatever
     * the previously bound floor left in it.
     */
    @Override
    protected void convert(final BaseAdapterHelper helper, final FloorIndex item) {
        helper.setText(R.id.floor_name, item.floorName);
        ImageView bannerImg = helper.getView(R.id.banner_img);
        // Only the first advert is used. With none, the banner is GONE, so the row reserves no
        // space for it. The image URL is the image host prefix followed by the relative resUrl.
        if (ListUtils.isEmpty(item.advPosition.advList)) {
            bannerImg.setVisibility(View.GONE);
        } else {
            bannerImg.setVisibility(View.VISIBLE);
            Glide.with(context).load("http://images.shop.example" + item.advPosition.advList.get(0).resUrl).into(bannerImg);
        }
        //2*8与4*8数据
        LinearLayout layout28 = helper.getView(R.id.layout28);
        LinearLayout layout48 = helper.getView(R.id.layout48);
        //2*8样式控件
        FrameLayout layout28_1 = helper.getView(R.id.main_item28_layout1);
        ImageView img28_1 = helper.getView(R.id.item28_img1);
        TextView tv28_1 = helper.getView(R.id.item28_tv1);
        TextView price28_1 = helper.getView(R.id.item28_tv1_price);
        FrameLayout layout28_2 = helper.getView(R.id.main_item28_layout2);
        ImageView img28_2 = helper.getView(R.id.item28_img2);
        TextView tv28_2 = helper.getView(R.id.item28_tv2);
        TextView price28_2 = helper.getView(R.id.item28_tv2_price);
        //4*8样式控件
        FrameLayout main_item48_layout1 = helper.getView(R.id.main_item48_layout1);
        ImageView item48_img1 = helper.getView(R.id.item48_img1);
        TextView item48_tv1_price = helper.getView(R.id.item48_tv1_price);
        FrameLayout main_item48_layout2 = helper.getView(R.id.main_item48_layout2);
        ImageView item48_img2 = helper.getView(R.id.item48_img2);
        TextView item48_tv2_price = helper.getView(R.id.item48_tv2_price);
        FrameLayout main_item48_layout3 = helper.getView(R.id.main_item48_layout3);
        ImageView item48_img3 = helper.getView(R.id.item48_img3);
        TextView item48_tv3_price = helper.getView(R.id.item48_tv3_price);
        FrameLayout main_item48_layout4 = helper.getView(R.id.main_item48_layout4);
        ImageView item48_img4 = helper.getView(R.id.item48_img4);
        TextView item48_tv4_price = helper.getView(R.id.item48_tv4_price);
        // Holds the goods that follow the fixed cells. Each branch below fills it in the same
        // order: setColumns, setAdapter, then bindLinearLayout.
        GridLinearLayout gridView = helper.getView(R.id.goods_item_small);
        // 复用的行先清空小格子，只有下面用到格子的楼层才重新生成
        gridView.removeAllViews();
        final List<GoodsList> goodsList = item.goodsList;
        // With an empty or missing goods list, the goods cells are hidden and the click listeners
        // below are not set; the else branch clears those of the floor this row showed before.
        if (!ListUtils.isEmpty(goodsList)) {
            // The literal comes first, so a null floorType falls through to the default grid
            // branch instead of throwing.
            if ("2*8".equals(item.floorType)) {
                layout28.setVisibility(View.VISIBLE);
                layout48.setVisibility(View.GONE);
                // The second cell is made INVISIBLE first, which keeps its slot width, so a
                // one-item floor shows a blank slot instead of the previous floor's product. The
                // next check shows the cell again when a second item exists.
                if (goodsList.size() > 0) {
                    layout28_2.setVisibility(View.INVISIBLE);
                    // thumbnail(0.4f) shows a 40%-size version while the full image loads, and
                    // img_default covers the gap before either arrives. The price gets a yen sign,
                    // so goodsPrice "12.50" shows as "¥12.50".
                    Glide.with(context).load("http://images.shop.example" + goodsList.get(0).goodsImage).thumbnail(0.4f).placeholder(R.drawable.img_default).into(img28_1);
                    tv28_1.setText(item.goodsList.get(0).goodsName);
                    price28_1.setText(String.format("\u00a5%s", goodsList.get(0).goodsPrice));
                }
                if (goodsList.size() > 1) {
                    layout28_2.setVisibility(View.VISIBLE);
                    Glide.with(context).load("http://images.shop.example" + goodsList.get(1).goodsImage).thumbnail(0.4f).placeholder(R.drawable.img_default).into(img28_2);
                    tv28_2.setText(item.goodsList.get(1).goodsName);
                    price28_2.setText(String.format("\u00a5%s", goodsList.get(1).goodsPrice));
                }
                // Only the goods after the two large cells go into the grid. With 7 goods,
                // subList(2, 7) holds indices 2 to 6, which gives five cells in rows of four.
                if (goodsList.size() > 2) {
                    gridView.setColumns(4);
                    final GridItem2Adapter adapter = new GridItem2Adapter(mContext, item.goodsList.subList(2, goodsList.size()));
                    gridView.setAdapter(adapter);
                    gridView.bindLinearLayout();

                    // The cell position counts from the start of the sublist, and adapter.getItem
                    // maps it back to the goods, so grid position 0 is goods index 2.
                    gridView.setOnCellClickListener(new GridLinearLayout.OnCellClickListener() {
                        @Override
                        public void onCellClick(int position) {
                            Intent intent = new Intent(context, GoodsDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("specId", adapter.getItem(position).specId);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                }
            } else if ("4*8".equals(item.floorType)) {
                layout48.setVisibility(View.VISIBLE);
                layout28.setVisibility(View.GONE);
                // Each later size check shows one more cell. With 3 goods, the >0, >1 and >2
                // checks run and leave cells 1 to 3 visible and cell 4 INVISIBLE, and the >3 check
                // is skipped.
                if (goodsList.size() > 0) {
                    main_item48_layout2.setVisibility(View.INVISIBLE);
                    main_item48_layout3.setVisibility(View.INVISIBLE);
                    main_item48_layout4.setVisibility(View.INVISIBLE);
                    Glide.with(context).load("http://images.shop.example" + goodsList.get(0).goodsImage).thumbnail(0.4f).placeholder(R.drawable.img_default).into(item48_img1);
                    item48_tv1_price.setText(String.format("\u00a5%s", goodsList.get(0).goodsPrice));
                }
                if (goodsList.size() > 1) {
                    main_item48_layout2.setVisibility(View.VISIBLE);
                    main_item48_layout3.setVisibility(View.INVISIBLE);
                    main_item48_layout4.setVisibility(View.INVISIBLE);
                    Glide.with(context).load("http://images.shop.example" + goodsList.get(1).goodsImage).thumbnail(0.4f).placeholder(R.drawable.img_default).into(item48_img2);
                    item48_tv2_price.setText(String.format("\u00a5%s", goodsList.get(1).goodsPrice));
                }
                if (goodsList.size() > 2) {
                    main_item48_layout2.setVisibility(View.VISIBLE);
                    main_item48_layout3.setVisibility(View.VISIBLE);
                    main_item48_layout4.setVisibility(View.INVISIBLE);
                    Glide.with(context).load("http://images.shop.example" + goodsList.get(2).goodsImage).thumbnail(0.4f).placeholder(R.drawable.img_default).into(item48_img3);
                    item48_tv3_price.setText(String.format("\u00a5%s", goodsList.get(2).goodsPrice));
                }
                if (goodsList.size() > 3) {
                    main_item48_layout2.setVisibility(View.VISIBLE);
                    main_item48_layout3.setVisibility(View.VISIBLE);
                    main_item48_layout4.setVisibility(View.VISIBLE);
                    Glide.with(context).load("http://images.shop.example" + goodsList.get(3).goodsImage).thumbnail(0.4f).placeholder(R.drawable.img_default).into(item48_img4);
                    item48_tv4_price.setText(String.format("\u00a5%s", goodsList.get(3).goodsPrice));
                }
                // With 6 goods, subList(4, 6) puts items 4 and 5 in the grid, so a tap on grid
                // position p opens goods index p + 4.
                if (goodsList.size() > 4) {
                    gridView.setColumns(4);
                    final GridItem2Adapter adapter = new GridItem2Adapter(mContext, item.goodsList.subList(4, goodsList.size()));
                    gridView.setAdapter(adapter);
                    gridView.bindLinearLayout();

                    gridView.setOnCellClickListener(new GridLinearLayout.OnCellClickListener() {
                        @Override
                        public void onCellClick(int position) {
                            Intent intent = new Intent(context, GoodsDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("specId", adapter.getItem(position).specId);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                }
            } else {
                // Any other floorType skips the fixed cells and puts every item in the grid, three
                // to a row, so grid position equals goods index.
                layout48.setVisibility(View.GONE);
                layout28.setVisibility(View.GONE);
                gridView.setColumns(3);
                final GridItem2Adapter adapter = new GridItem2Adapter(mContext, item.goodsList);
                gridView.setAdapter(adapter);
                gridView.bindLinearLayout();

                //每个点击监听器也可以单独写如下
                gridView.setOnCellClickListener(new GridLinearLayout.OnCellClickListener() {
                    @Override
                    public void onCellClick(int position) {
                        Intent intent = new Intent(context, GoodsDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("specId", adapter.getItem(position).specId);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }

            // These listeners are set on every non-empty bind whatever the floorType. Each reads
            // from the captured item only when tapped, so it always refers to the floor currently
            // bound to this row.
            helper.setOnClickListener(R.id.banner_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    // The advert's advUrl is passed unchanged, unlike the banner image, which gets
                    // the host prefix.
                    bundle.putString("url", item.advPosition.advList.get(0).advUrl);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            helper.setOnClickListener(R.id.floor_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsListActivity.class);
                    Bundle bundle = new Bundle();
                    // Tells GoodsListActivity to search by this floor's gcId.
                    bundle.putString("searchType", "gcIdSearch");
                    bundle.putString("gcId", item.gcId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            //2*8样式控件
            helper.setOnClickListener(R.id.main_item28_layout1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("specId", item.goodsList.get(0).specId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            helper.setOnClickListener(R.id.main_item28_layout2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("specId", item.goodsList.get(1).specId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            //4*8监听
            helper.setOnClickListener(R.id.main_item48_layout1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("specId", item.goodsList.get(0).specId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            helper.setOnClickListener(R.id.main_item48_layout2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("specId", item.goodsList.get(1).specId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            helper.setOnClickListener(R.id.main_item48_layout3, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("specId", item.goodsList.get(2).specId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            helper.setOnClickListener(R.id.main_item48_layout4, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("specId", item.goodsList.get(3).specId);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // The grid was already emptied above, so an empty floor shows only its name and, if it
            // has an advert, the banner.
            layout28.setVisibility(View.GONE);
            layout48.setVisibility(View.GONE);
            helper.setOnClickListener(R.id.banner_img, null);
            helper.setOnClickListener(R.id.floor_more, null);
        }
    }
}
