/*
 * Wires the views of an OrderDetailsFinishActivity to its fields and clears them again, following
 * ButterKnife's Unbinder contract. The constructor looks up each view by ID under source and
 * stores it in the matching field of target. unbind later sets those same fields, and its own
 * target reference, to null. The two methods must stay in step: a field that is bound in the
 * constructor but not cleared in unbind keeps its view reachable after unbinding.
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

public class OrderDetailsFinishActivity_ViewBinding<T extends OrderDetailsFinishActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind runs, and null after that, which marks this binding as
   * already used up.
   */
  protected T target;

  /**
   * Must run on the UI thread with source as the inflated root. Each lookup throws an exception
   * naming the field when the ID is absent or the view has another class, so the layout must hold
   * all thirteen IDs below.
   */
  @UiThread
  public OrderDetailsFinishActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNo'", TextView.class);
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.tv_order_finish, "field 'mFinish'", TextView.class);
    target.mBuyersName = Utils.findRequiredViewAsType(source, R.id.tv_buyers_name, "field 'mBuyersName'", TextView.class);
    target.mBuyersPhone = Utils.findRequiredViewAsType(source, R.id.tv_buyers_phone, "field 'mBuyersPhone'", TextView.class);
    target.mCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'mCall'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'mAddress'", TextView.class);
    target.mReturnGoods = Utils.findRequiredViewAsType(source, R.id.tv_return_goods, "field 'mReturnGoods'", TextView.class);
    target.mEvaluationOfDryingSheet = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_of_drying_sheet, "field 'mEvaluationOfDryingSheet'", TextView.class);
    target.mAgainPay = Utils.findRequiredViewAsType(source, R.id.tv_again_pay, "field 'mAgainPay'", TextView.class);
    target.mDdeleteOrder = Utils.findRequiredViewAsType(source, R.id.tv_delete_order, "field 'mDdeleteOrder'", TextView.class);
    target.lvOrderFinsh = Utils.findRequiredViewAsType(source, R.id.lv_order_finish, "field 'lvOrderFinsh'", ListView.class);
  }

  /**
   * Subclasses that override this must call super. A second call throws instead of quietly doing
   * nothing, because the first call nulled target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.mOrderNo = null;
    target.mFinish = null;
    target.mBuyersName = null;
    target.mBuyersPhone = null;
    target.mCall = null;
    target.mAddress = null;
    target.mReturnGoods = null;
    target.mEvaluationOfDryingSheet = null;
    target.mAgainPay = null;
    target.mDdeleteOrder = null;
    target.lvOrderFinsh = null;

    this.target = null;
  }
}
