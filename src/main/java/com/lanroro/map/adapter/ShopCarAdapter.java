/*
 * Shows a sectioned shopping cart. Header rows carry a seller name and a shop checkbox, and item
 * rows show one cart line with image, spec, price, quantity and its own checkbox. Binding an item
 * row also records its quantity, cart id and price by layout position, and the host reads these
 * through the getters. Every tap goes to the adapter's item-child click callback, so the host
 * tells the quantity, check and delete controls apart by view id.
 */
package com.lanroro.map.adapter;

import android.net.Uri;
import android.text.Html;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanroro.map.entity.CartGoodsSection;
import com.lanroro.map.entity.SC_Goods;
import com.lanroro.map.yataipay.R;

public class ShopCarAdapter extends BaseSectionQuickAdapter<CartGoodsSection> {
    //    每个商品的数量，按位置
    private SparseIntArray goodsNum = new SparseIntArray();

    //    每个商品的购物车id，按位置
    private SparseArray<String> cartIds = new SparseArray<>();

    /**
     * Price string of each goods row, keyed by layout position like the two maps above.
     */
    private SparseArray<String> goodsPrice = new SparseArray<>();

    public ShopCarAdapter() {
        super(R.layout.item_shopping_car, R.layout.item_shopping_cart_header, null);
    }


    @Override
    protected void convertHead(final BaseViewHolder helper, CartGoodsSection item) {
        helper.setText(R.id.tv_seller_name, item.header);
        // Checked state is drawn as a background image, not held by a CheckBox widget.
        if (item.isChecked()) {
            helper.setBackgroundRes(R.id.cb_head, R.mipmap.ckbox_commen_checked);
        } else {
            helper.setBackgroundRes(R.id.cb_head, R.mipmap.ckbox_commen_uncheck);
        }
        helper.setOnClickListener(R.id.cb_head_layout, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.tv_coupons, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.tv_seller_name, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.tv_delete, new OnItemChildClickListener());
    }

    @Override
    protected void convert(final BaseViewHolder helper, CartGoodsSection item) {
        final SC_Goods scGoods = item.t;

        SimpleDraweeView draweeView = helper.getView(R.id.iv_shophoto);
        // The tag holds the last loaded path, so rebinding the same row skips a reload.
        // goodsImages must not be null, because equals is called on it.
        if (!scGoods.goodsImages.equals(draweeView.getTag())) {
            draweeView.setTag(scGoods.goodsImages);

            draweeView.setImageURI(Uri.parse("http://image.example" + scGoods.goodsImages));
        }

        helper.setText(R.id.tv_goods_value, Html.fromHtml(scGoods.specInfo));
        helper.setText(R.id.tv_goods_price, scGoods.goodsPrice);
        helper.setText(R.id.tv_goods_name, scGoods.goodsName);
        TextView tv_goodsnum = helper.getView(R.id.tv_goodsnum);
        // The quantity view is display-only, and the add and subtract buttons are the tappable
        // controls.
        tv_goodsnum.setEnabled(false);
        tv_goodsnum.setText(scGoods.goodsNum);
        helper.setOnClickListener(R.id.shop_img_sub, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.shop_img_add, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.cb_child_layout, new OnItemChildClickListener());
        helper.setOnClickListener(R.id.shopcar_onedelete, new OnItemChildClickListener());
        // All three maps use the layout position at bind time, so a tapped row's quantity, cart id
        // and price can be looked up by that same position.
        goodsNum.put(helper.getLayoutPosition(), Integer.valueOf(scGoods.goodsNum));// 第几商品，商品数量
        cartIds.put(helper.getLayoutPosition(), scGoods.cartId);
        goodsPrice.put(helper.getLayoutPosition(), scGoods.goodsPrice);
        if (scGoods.isChecked()) {
            helper.setBackgroundRes(R.id.cb_child, R.mipmap.ckbox_commen_checked);
        } else {
            helper.setBackgroundRes(R.id.cb_child, R.mipmap.ckbox_commen_uncheck);
        }

    }

    public SparseIntArray getGoodsNum() {
        return goodsNum;
    }

    public SparseArray<String> getCartIds() {
        return cartIds;
    }

    public SparseArray<String> getGoodsPrice() {
        return goodsPrice;
    }
}
