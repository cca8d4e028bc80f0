/*
 * Fills a row of recommended goods. Each tile is sized to a third of the screen width and shows
 * image, goods name, store name and price. Tapping a tile opens GoodsDetailActivity with that
 * goods' specId.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.GoodsDetailActivity;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.Goods;
import com.lanroro.map.yataipay.R;

public class RecommendGoodsAdapter extends QuickAdapter<Goods> {
    public RecommendGoodsAdapter(Context context) {
        super(context, R.layout.goods_detail_recommend_goods);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final Goods item) {
        // The width of the default display is read again, in pixels, on every bind.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        LinearLayout view = helper.getView(R.id.recommended_layout);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Integer division gives each tile a third of the width, so 1080 px gives 360 px and three
        // tiles span the screen. Any remainder is dropped, as with the 1 px left over from 1081.
        layoutParams.width = screenWidth / 3;
        view.setLayoutParams(layoutParams);
        SimpleDraweeView draweeView = helper.getView(R.id.goods_img);
        draweeView.setImageURI(Uri.parse("http://images.example"+item.goodsImage));
        helper.setText(R.id.goods_name,item.goodsName);
        helper.setText(R.id.store_name,item.storeName);
        // goodsPrice is inserted as text after the yuan sign in whatever form it has, so 25.5
        // shows as ¥25.5 with no rounding and no fixed decimals.
        helper.setText(R.id.goods_price,String.format("¥%s",item.goodsPrice));
        helper.setOnClickListener(R.id.recommended_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, GoodsDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("specId",item.specId);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }
}
