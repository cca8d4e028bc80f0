/*
 * Wires the views of an OrderDetailsWaitForPaymentActivity to its fields and clears them again,
 * following ButterKnife's Unbinder contract. The constructor looks up each view by ID under source
 * and assigns it to target. unbind sets those same fields, and then target itself, to null. A
 * field added to the activity needs a line in both methods.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class OrderDetailsWaitForPaymentActivity_ViewBinding<T extends OrderDetailsWaitForPaymentActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind runs. After that it stays null, and that null is what
   * makes a second unbind fail.
   */
  protected T target;

  /**
   * Must run on the UI thread with the inflated root as source. Each lookup throws, naming the
   * field, if its ID is missing or the view is of another class, so the layout must contain all
   * eleven IDs.
   */
  @UiThread
  public OrderDetailsWaitForPaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNo'", TextView.class);
    target.mPaymant = Utils.findRequiredViewAsType(source, R.id.tv_order_payment, "field 'mPaymant'", TextView.class);
    target.mBuyersName = Utils.findRequiredViewAsType(source, R.id.tv_buyers_name, "field 'mBuyersName'", TextView.class);
    target.mBuyersPhone = Utils.findRequiredViewAsType(source, R.id.tv_buyers_phone, "field 'mBuyersPhone'", TextView.class);
    target.mCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'mCall'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'mAddress'", TextView.class);
    target.mCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'mCancelOrder'", TextView.class);
    target.mGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'mGoPay'", TextView.class);
    target.lvOrderPay = Utils.findRequiredViewAsType(source, R.id.lv_order_pay, "field 'lvOrderPay'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.mOrderNo = null;
    target.mPaymant = null;
    target.mBuyersName = null;
    target.mBuyersPhone = null;
    target.mCall = null;
    target.mAddress = null;
    target.mCancelOrder = null;
    target.mGoPay = null;
    target.lvOrderPay = null;

    this.target = null;
  }
}
