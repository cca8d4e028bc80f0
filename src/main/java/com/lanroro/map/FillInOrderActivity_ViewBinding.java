/*
 * Butter Knife view binding for FillInOrderActivity. The constructor finds each view by id in
 * source, casts it to the stated type and stores it in the matching field of target.
 * Utils.findRequiredViewAsType throws when a view is missing or has the wrong type, and the quoted
 * field name goes into that error message. unbind sets every field back to null and then clears
 * target, so a second call throws.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.widget.ListViewInScrollView;
import com.lanroro.map.yataipay.R;

/**
 * The type parameter lets a binding for a subclass of FillInOrderActivity reuse these assignments.
 */
public class FillInOrderActivity_ViewBinding<T extends FillInOrderActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value means unbind has already run.
   */
  protected T target;

  @UiThread
  public FillInOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.buyers_name = Utils.findRequiredViewAsType(source, R.id.tv_buyers_name, "field 'buyers_name'", TextView.class);
    target.buyers_num = Utils.findRequiredViewAsType(source, R.id.tv_buyers_phone, "field 'buyers_num'", TextView.class);
    target.buyers_address = Utils.findRequiredViewAsType(source, R.id.tv_order_address, "field 'buyers_address'", TextView.class);
    target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_top_address, "field 'rl_address'", RelativeLayout.class);
    // Bound as a TextView, whatever its field name suggests.
    target.iv_selectadd = Utils.findRequiredViewAsType(source, R.id.iv_selectadd, "field 'iv_selectadd'", TextView.class);
    target.txt_paytype = Utils.findRequiredViewAsType(source, R.id.txt_paytype, "field 'txt_paytype'", TextView.class);
    target.rl_invoice = Utils.findRequiredViewAsType(source, R.id.rl_invoice, "field 'rl_invoice'", RelativeLayout.class);
    // The field txtInvTitle takes the view whose id is textView7.
    target.txtInvTitle = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'txtInvTitle'", TextView.class);
    target.mOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'mOrderPrice'", TextView.class);
    target.tvSubmitOrder = Utils.findRequiredViewAsType(source, R.id.tv_submit_order, "field 'tvSubmitOrder'", TextView.class);
    target.txt_pd = Utils.findRequiredViewAsType(source, R.id.txt_pd, "field 'txt_pd'", TextView.class);
    // The goods list is bound as ListViewInScrollView, so the layout must declare that widget
    // under list_goods.
    target.lv = Utils.findRequiredViewAsType(source, R.id.list_goods, "field 'lv'", ListViewInScrollView.class);
    target.cb_isPd = Utils.findRequiredViewAsType(source, R.id.cb_isPd, "field 'cb_isPd'", CheckBox.class);
    target.txt_coupon = Utils.findRequiredViewAsType(source, R.id.txt_coupon, "field 'txt_coupon'", TextView.class);
    target.txt_price_total = Utils.findRequiredViewAsType(source, R.id.txt_price_total, "field 'txt_price_total'", TextView.class);
    target.txt_price_shipping = Utils.findRequiredViewAsType(source, R.id.txt_price_shipping, "field 'txt_price_shipping'", TextView.class);
    target.txt_price_ye = Utils.findRequiredViewAsType(source, R.id.txt_price_ye, "field 'txt_price_ye'", TextView.class);
    target.txt_price_couponmember = Utils.findRequiredViewAsType(source, R.id.txt_price_couponmember, "field 'txt_price_couponmember'", TextView.class);
    target.txt_price_discount = Utils.findRequiredViewAsType(source, R.id.txt_price_discount, "field 'txt_price_discount'", TextView.class);
    target.txt_price_total_payfor = Utils.findRequiredViewAsType(source, R.id.txt_price_total_payfor, "field 'txt_price_total_payfor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.buyers_name = null;
    target.buyers_num = null;
    target.buyers_address = null;
    target.rl_address = null;
    target.iv_selectadd = null;
    target.txt_paytype = null;
    target.rl_invoice = null;
    target.txtInvTitle = null;
    target.mOrderPrice = null;
    target.tvSubmitOrder = null;
    target.txt_pd = null;
    target.lv = null;
    target.cb_isPd = null;
    target.txt_coupon = null;
    target.txt_price_total = null;
    target.txt_price_shipping = null;
    target.txt_price_ye = null;
    target.txt_price_couponmember = null;
    target.txt_price_discount = null;
    target.txt_price_total_payfor = null;

    // Clearing target last lets the null check above detect the next call.
    this.target = null;
  }
}
