/*
 * Wires the views of an OrderDetailsWaitForReceivingActivity to its fields and clears them again,
 * following ButterKnife's Unbinder contract. The constructor assigns each view found by ID under
 * source to target. unbind nulls those fields and then its own target. Both methods must list the
 * same fields.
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

public class OrderDetailsWaitForReceivingActivity_ViewBinding<T extends OrderDetailsWaitForReceivingActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings were already
   * released.
   */
  protected T target;

  /**
   * Must run on the UI thread. Every lookup is required: a missing ID or a wrong view class throws
   * with the field name, so the layout must hold all nine IDs.
   */
  @UiThread
  public OrderDetailsWaitForReceivingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNo'", TextView.class);
    target.mReceipt = Utils.findRequiredViewAsType(source, R.id.tv_order_receving, "field 'mReceipt'", TextView.class);
    target.mCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'mCall'", TextView.class);
    target.mViewLogistics = Utils.findRequiredViewAsType(source, R.id.tv_view_logistics, "field 'mViewLogistics'", TextView.class);
    target.mConfirmReceipt = Utils.findRequiredViewAsType(source, R.id.tv_confirm_receipt, "field 'mConfirmReceipt'", TextView.class);
    target.mOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mOrderNumber'", TextView.class);
    target.lvOrderReceiving = Utils.findRequiredViewAsType(source, R.id.lv_order_receiving, "field 'lvOrderReceiving'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.mOrderNo = null;
    target.mReceipt = null;
    target.mCall = null;
    target.mViewLogistics = null;
    target.mConfirmReceipt = null;
    target.mOrderNumber = null;
    target.lvOrderReceiving = null;

    this.target = null;
  }
}
