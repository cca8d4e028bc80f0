/*
 * Binds flash-sale Goods into buying_today_item rows: image, name, original price with a
 * strike-through, sale price and a countdown to the sale's end. Tapping a row opens
 * GoodsDetailActivity with the row's goodsSpecId under "specId".
 */
package com.lanroro.map.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.GoodsDetailActivity;
import com.lanroro.map.entity.Goods;
import com.lanroro.map.yataipay.R;

public class FlashSaleAdapter extends BaseQuickAdapter<Goods> {

    public FlashSaleAdapter() {
        super(R.layout.buying_today_item,null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods data) {
       // The final copy lets the click listener below capture the goods bound to this row.
       final Goods item=data;
       final SimpleDraweeView dv_logo = helper.getView(R.id.sdw_good_image);
        dv_logo.setImageURI(Uri.parse("http://images.example"+data.goodsImage));
        helper.setText(R.id.tv_goods_name,data.goodsName);
        helper.setText(R.id.tv_guoqi_price,"¥"+data.goodsStorePrice);
        helper.setText(R.id.tv_goods_price,"¥"+data.price);
        CountdownView countdownView= helper.getView(R.id.cv_time);
        countdownView.setTag("time");
        // With currentTime 1000 and endTime 4000 it counts down 3000. start ignores a time that
        // is not positive, so a sale already over stays stopped at zero.
        countdownView.stop();
        // Stopping and zeroing first clears any countdown left on a reused row view before the new
        // one starts.
        countdownView.allShowZero();
        countdownView.start(data.endTime-data.currentTime);

        // This is the same original-price view whose text is set above.
        TextView textView= helper.getView(R.id.tv_guoqi_price);
        // Strike-through is added to the paint's flags, so anti-aliasing and the rest stay.
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        LinearLayout linearLayout= helper.getView(R.id.ll_sale_item);
        // A new listener is set on every bind, so a reused row opens the goods it currently shows.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext, GoodsDetailActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("specId",item.goodsSpecId);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }
}
