/*
 * Binds GrouponGoodsList entries into item_groupfragment cells: the name, the group price, the
 * original price struck through, and a Fresco image. Taps on groupon_btn go to the adapter's
 * child-click listener, which GrouponFragment sets to open the goods detail.
 */
package com.lanroro.map.adapter;

import android.graphics.Paint;
import android.net.Uri;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.entity.GrouponGoodsList;
import com.lanroro.map.yataipay.R;

public class GroupFraAdapter extends BaseQuickAdapter<GrouponGoodsList> {
    public GroupFraAdapter() {
        super(R.layout.item_groupfragment, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, GrouponGoodsList itemList) {
        helper.setText(R.id.groupon_name, itemList.goodsName)
                .setText(R.id.groupon_nowprice, "¥" + itemList.price)
                .setText(R.id.groupon_preprice, "¥" + itemList.specGoodsPrice);
        SimpleDraweeView img = helper.getView(R.id.groupon_sdv);
        img.setImageURI(Uri.parse("http://images.shop.example" + itemList.goodsImage));
        // OnItemChildClickListener belongs to BaseQuickAdapter and forwards this row's position to
        // the listener registered through setOnRecyclerViewItemChildClickListener.
        helper.setOnClickListener(R.id.groupon_btn, new OnItemChildClickListener());
        TextView preprice = helper.getView(R.id.groupon_preprice);
        // Sets the strike-through flag on the text paint so the original price is drawn crossed
        // out.
        preprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
