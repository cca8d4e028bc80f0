/*
 * Shows one order's details. initViewsAndEvents reads orderId from the launching intent, attaches
 * an empty goods list and calls requestService, which fetches the order by id. On success,
 * initData adds the reply's first order's goods to the list and fills in the status, amounts,
 * payment method, receiver and order number. Tapping a goods image or name opens
 * GoodsDetailActivity for a result with that item's specId, and the back button finishes the
 * activity.
 */
package com.lanroro.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lanroro.map.adapter.ViewHolderListAdapter;
import com.lanroro.map.entity.Address;
import com.lanroro.map.entity.Order;
import com.lanroro.map.entity.OrderGoods;
import com.lanroro.map.entity.OrderResult;
import com.lanroro.map.network.NetworkService;
import com.lanroro.map.utils.ListUtils;
import com.lanroro.map.yataipay.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.titlebar_title)
    TextView titlebar_title;

    @BindView(R.id.lv)
    ListView lv;

    @BindView(R.id.txt_status)//订单状态
            TextView txt_status;
    @BindView(R.id.txt_price)//订单总额
            TextView txt_price;
    @BindView(R.id.txt_goodsAmount)//商品总价格
            TextView txt_goodsAmount;
    @BindView(R.id.txt_predepositAmount)//余额支付
            TextView txt_predepositAmount;
    @BindView(R.id.txt_shippingFee)//运费价格
            TextView txt_shippingFee;
    @BindView(R.id.txt_paytype)//支付方式
            TextView txt_paytype;
    @BindView(R.id.txt_receive_name)//收货人姓名
            TextView txt_receive_name;
    @BindView(R.id.txt_receive_address)//收货地址
            TextView txt_receive_address;
    @BindView(R.id.txt_order_code)//订单编号
            TextView txt_order_code;

    GoodsAdapter adapter;
    String position;

    private String orderId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initViewsAndEvents() {
        titlebar_title.setText(R.string.order_detail);
        backBtn.setOnClickListener(this);
        // getExtras must not be null, or an intent without extras throws here.
        orderId = getIntent().getExtras().getString("orderId");
        position = getIntent().getExtras().getString("position");


        adapter = new GoodsAdapter(OrderDetailActivity.this);
        lv.setAdapter(adapter);
        requestService();

    }


    private void requestService() {
        startAnim();

        Call<OrderResult> call = NetworkService.getInstance().getAPI().orderDetail(orderId);
        call.enqueue(new Callback<OrderResult>() {
            @Override
            public void onResponse(Call<OrderResult> call, Response<OrderResult> response) {
                hideAnim();
                // Retrofit gives non-2xx replies a null body, which shows the aborted-request
                // toast.
                OrderResult vo = response.body();
                if (vo == null) {
                    showToast(getString(R.string.request_was_aborted));
                    return;
                }
                // A result other than 1 is dropped without any message.
                if (vo.result == 1) {
                    if (!ListUtils.isEmpty(vo.data)) {
                        // Only the first order in the list is shown; an empty list shows the
                        // invalid-order toast instead.
                        initData(vo.data.get(0));
                    } else {
                        showToast(getString(R.string.invalid_order));
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderResult> call, Throwable t) {
                hideAnim();
                call.cancel();
            }
        });
    }


    private void initData(Order order) {

        adapter.addListData(order.orderGoodsList);
        // Makes the ListView draw again with the goods just handed to the adapter.
        adapter.notifyDataSetChanged();

        // orderState is a string code. Calling equals on the literal keeps a null state from
        // throwing, and sends it, like any code not listed, to the canceled text. For example,
        // "30" shows the shipped text.
        if ("10".equals(order.orderState)) {
            txt_status.setText(R.string.order_status_pending);
        } else if ("20".equals(order.orderState)) {
            txt_status.setText(R.string.order_status_waiting_for_delivery);
        } else if ("30".equals(order.orderState)) {
            txt_status.setText(R.string.order_status_shipped);
        } else if ("40".equals(order.orderState)) {
            txt_status.setText(R.string.order_status_completed);
        } else if ("50".equals(order.orderState)) {
            txt_status.setText(R.string.order_status_submitted);
        } else if ("60".equals(order.orderState)) {
            txt_status.setText(R.string.order_status_confirmed);
        } else {
            txt_status.setText(R.string.order_status_canceled);
        }
        // Each resource string is a template that String.format fills with the raw amount.
        txt_price.setText(String.format(getString(R.string.totals_orders_sb), order.orderTotalPrice));
        txt_goodsAmount.setText(String.format(getString(R.string.total_price_of_goods_sb), order.goodsAmount));
        txt_predepositAmount.setText(String.format(getString(R.string.balance_payment_amount_sb), order.predepositAmount));
        // virtualGoods of 1 hides the shipping line entirely; any other value shows the fee.
        if (order.virtualGoods == 1) {
            txt_shippingFee.setVisibility(View.GONE);
        } else {
            txt_shippingFee.setText(String.format(getString(R.string.freight_price_sb), order.shippingFee));
        }
        txt_paytype.setText(String.format(getString(R.string.payment_method_sb), getUnNullString(order.paymentName, "")));
        // Without an address the receiver fields keep whatever text the layout gives them.
        if (order.address != null) {
            Address address = order.address;
            txt_receive_name.setText(String.format(getString(R.string.receiver_sb), getUnNullString(address.trueName, "")));
            // Area and street are joined with a single space between them.
            txt_receive_address.setText(String.format("%s %s", getUnNullString(address.areaInfo, ""), getUnNullString(address.address, "")));
        }
        txt_order_code.setText(order.orderSn);

    }

    @Override
    public void onClick(View v) {
        // Only the back button is given this listener, so any click here closes the page.
        finish();
    }


    // 订单商品列表
    private class GoodsAdapter extends ViewHolderListAdapter<OrderGoods, ChildViewHolder> {

        GoodsAdapter(Context context) {
            super(context);
        }

        /**
         * Fills the holder with the row's four views from order_detail_list_item.
         */
        @Override
        protected void findView(View convertView, ChildViewHolder holder, OrderGoods item) {
            holder.img = convertView.findViewById(R.id.img);
            holder.txt_name = convertView.findViewById(R.id.txt_name);
            holder.txt_price = convertView.findViewById(R.id.txt_price);
            holder.txt_number = convertView.findViewById(R.id.txt_number);
        }

        @Override
        protected View getConvertView(OrderGoods item, LayoutInflater mInflater, int position) {
            // Inflated with a null parent, so the row root's layout params are not resolved
            // against the ListView.
            return mInflater.inflate(R.layout.order_detail_list_item, null);
        }

        @Override
        protected ChildViewHolder getHolder() {
            return new ChildViewHolder();
        }

        @Override
        protected void refreshView(int position, final OrderGoods item, View convertView, ChildViewHolder holder) {
            // goodsImage is added to a fixed host prefix. A half-size thumbnail loads first, and
            // img_default shows until an image arrives.
            Glide.with(mContext).load("http://image-server.example" + item.goodsImage).thumbnail(0.5f)
                    .placeholder(R.drawable.img_default).into(holder.img);

            holder.txt_name.setText(getUnNullString(item.goodsName, ""));
            holder.txt_price.setText(String.format("￥%s", getUnNullString(item.goodsPrice, "-")));
            // goodsNum is joined to "" so it reaches the template as a string.
            holder.txt_number.setText(String.format(getString(R.string.number_sb), "" + item.goodsNum));

            // The listeners are set again on every refreshView, so a reused row opens the item it
            // shows at that moment.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("specId", item.specId);
                    skipActForResult(GoodsDetailActivity.class, bundle, 0);
                }
            });
            holder.txt_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("specId", item.specId);
                    skipActForResult(GoodsDetailActivity.class, bundle, 0);
                }
            });
        }
    }


    /**
     * Holds one goods row's views. It is an inner, non-static class of the activity.
     */
    class ChildViewHolder {
        public ImageView img;
        public TextView txt_name;
        public TextView txt_price;
        public TextView txt_number;
    }

}
