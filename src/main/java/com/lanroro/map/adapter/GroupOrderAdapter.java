/*
 * Renders each Order as an order_group_item card with a nested list of its goods, the store name,
 * a status label, up to two action buttons and the total price. convert chooses the status text,
 * button labels, visibility and click actions from the string orderState. Payment, courier
 * tracking and review start activities directly. Cancel and confirm-receipt go through the base
 * adapter's child-click listener, so the hosting screen handles them. Row views are recycled, so
 * every branch sets visibility for both buttons explicitly.
 */
package com.lanroro.map.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanroro.map.InputRejectProductActivity;
import com.lanroro.map.PaymentActivity;
import com.lanroro.map.ReviewActivity;
import com.lanroro.map.WebViewActivity;
import com.lanroro.map.baseadapter.BaseAdapterHelper;
import com.lanroro.map.baseadapter.QuickAdapter;
import com.lanroro.map.entity.Order;
import com.lanroro.map.entity.OrderGoods;
import com.lanroro.map.yataipay.R;

public class GroupOrderAdapter extends BaseQuickAdapter<Order> {

    public GroupOrderAdapter() {
        super(R.layout.order_group_item, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Order item) {

        // Each bind builds a fresh goods adapter from the order state, attaches it to the row's
        // list view, and then fills it with orderGoodsList.
        com.lanroro.map.adapter.ChildOrderAdapter adapter = new com.lanroro.map.adapter.ChildOrderAdapter(mContext, item.orderState);
        helper.setAdapter(R.id.list_initem, adapter);
        adapter.replaceAll(item.orderGoodsList);

        helper.setText(R.id.txt_shop_name, item.storeName);

        // The label is made visible again because a recycled row may have had it hidden by the
        // cash-on-delivery case below.
        helper.setVisible(R.id.txt_status,true);
        // State "10" means awaiting payment, with cancel on btn1 and pay on btn2.
        if ("10".equals(item.orderState)) {

            helper.setText(R.id.txt_status, mContext.getString(R.string.to_be_paid));
            helper.setText(R.id.btn1, mContext.getString(R.string.cancellation_of_order));
            helper.setText(R.id.btn2, mContext.getString(R.string.to_pay));

            helper.setVisible(R.id.btn1,true);
            helper.setVisible(R.id.btn2,true);

            helper.setOnClickListener(R.id.btn1, new OnItemChildClickListener());
            // Passes PaymentActivity the order number, the fixed source "order" and orderAmount as
            // string extras.
            helper.setOnClickListener(R.id.btn2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PaymentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("orderCode", item.orderSn);
                    bundle.putString("source", "order");
                    bundle.putString("money", item.orderAmount);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

            // paymentName is compared with the localized cash-on-delivery string. On a match the
            // pay button and the status label are hidden, leaving only cancel. A null paymentName
            // throws NullPointerException here.
            if (item.paymentName.equals(mContext.getString(R.string.cash_on_delivery))) {
                helper.setVisible(R.id.txt_status,false);
                helper.setVisible(R.id.btn2,false);
            }

        } else if ("50".equals(item.orderState)) {
            // State "50" means submitted, and only cancel is offered.
            helper.setText(R.id.txt_status,mContext.getString(R.string.has_been_submitted));
            helper.setText(R.id.btn1, mContext.getString(R.string.cancellation_of_order));

            helper.setVisible(R.id.btn1,true);
            helper.setVisible(R.id.btn2,false);

            helper.setOnClickListener(R.id.btn1, new OnItemChildClickListener());
        } else if ("20".equals(item.orderState)) {
            // State "20" means awaiting delivery, with no actions.
            helper.setText(R.id.txt_status,mContext.getString(R.string.waiting_for_delivery));

            helper.setVisible(R.id.btn1,false);
            helper.setVisible(R.id.btn2,false);
        } else if ("30".equals(item.orderState)) {
            // State "30" means shipped. btn1 opens tracking, and btn2 confirms receipt through the
            // child-click listener.
            helper.setText(R.id.txt_status,mContext.getString(R.string.already_shipped));
            helper.setText(R.id.btn1,mContext.getString(R.string.view_logistics));
            helper.setText(R.id.btn2, mContext.getString(R.string.confirm_receipt));

            helper.setVisible(R.id.btn1,true);
            helper.setVisible(R.id.btn2,true);

            // Opens the courier tracking page in WebViewActivity, with the query built from the
            // courier company's code (item.shippingExpressCode) and the tracking number
            // (item.shippingCode).
            helper.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "http://m.kuaidi100.com/index_all.html?type="
                            + item.shippingExpressCode +
                            "&postid=" + item.shippingCode +
                            "&callbackurl=https://www.baidu.com/";

                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("name", mContext.getString(R.string.courier_number));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            helper.setOnClickListener(R.id.btn2, new OnItemChildClickListener());

        } else if ("40".equals(item.orderState)) {
            // State "40" means completed. btn1 opens ReviewActivity with the whole Order as a
            // Serializable extra.
            helper.setText(R.id.txt_status,mContext.getString(R.string.already_complete));
            helper.setText(R.id.btn1,mContext.getString(R.string.immediate_evaluation));

            helper.setVisible(R.id.btn1,true);
            helper.setVisible(R.id.btn2,false);

            // An evaluationStatus of 0 keeps the review button. Any other value hides it,
            // overriding the setVisible call just above.
            if (item.evaluationStatus == 0) {
                helper.setVisible(R.id.btn1,true);
            } else {
                helper.setVisible(R.id.btn1,false);
            }

            helper.setOnClickListener(R.id.btn1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ReviewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", item);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });

        } else if ("60".equals(item.orderState)) {
            // State "60" shows its label with no buttons.
            helper.setText(R.id.txt_status,mContext.getString(R.string.has_confirmed));
            helper.setVisible(R.id.btn1,false);
            helper.setVisible(R.id.btn2,false);
        } else if ("0".equals(item.orderState)) {
            // State "0" is cancelled, shown with no buttons.
            helper.setText(R.id.txt_status, mContext.getString(R.string.has_been_canceled));

            helper.setVisible(R.id.btn1,false);
            helper.setVisible(R.id.btn2,false);
        } else {
            // Any other state hides all three buttons. btn3 is touched only in this branch.
            helper.setVisible(R.id.btn1,false);
            helper.setVisible(R.id.btn2,false);
            helper.setVisible(R.id.btn3, false);
        }

        // total_orders_sb is a format string that takes orderTotalPrice as its single argument.
        helper.setText(R.id.txt_price, String.format(mContext.getString(R.string.total_orders_sb), item.orderTotalPrice));
    }

    /**
     * Goods-row adapter that shows each OrderGoods image, name and spec text. Its btn opens
     * InputRejectProductActivity with that OrderGoods as a Serializable extra.
     */
    private class ChildOrderAdapter extends QuickAdapter<OrderGoods> {

        ChildOrderAdapter(Context context) {
            super(context, R.layout.order_child_item);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, final OrderGoods item) {

            ImageView iv = helper.getView(R.id.img);
            // The image URL is the shop image host plus goodsImage, with img_default shown while
            // it loads.
            Glide.with(context).load("http://images.shop.example" + item.goodsImage).placeholder(R.drawable.img_default).into(iv);
            helper.setText(R.id.txt_name, item.goodsName);

            TextView tv = helper.getView(R.id.txt_content);
            // specInfo holds HTML, which Html.fromHtml renders as styled text instead of showing
            // the tags.
            tv.setText(Html.fromHtml(item.specInfo));

            helper.setOnClickListener(R.id.btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, InputRejectProductActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", item);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }
}
