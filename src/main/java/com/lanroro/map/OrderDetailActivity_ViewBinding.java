/*
 * Butter Knife binding for OrderDetailActivity. The constructor finds each of the twelve bound
 * fields by id in the source view and assigns it. unbind sets them all back to null and drops the
 * target, so a later unbind fails.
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

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * Kept until unbind, and null afterwards, which marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public OrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent from the layout or the
    // view cannot be cast to the requested class. A layout that loses one of these ids therefore
    // fails when binding runs, not when the field is first used.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebar_title = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebar_title'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_goodsAmount = Utils.findRequiredViewAsType(source, R.id.txt_goodsAmount, "field 'txt_goodsAmount'", TextView.class);
    target.txt_predepositAmount = Utils.findRequiredViewAsType(source, R.id.txt_predepositAmount, "field 'txt_predepositAmount'", TextView.class);
    target.txt_shippingFee = Utils.findRequiredViewAsType(source, R.id.txt_shippingFee, "field 'txt_shippingFee'", TextView.class);
    target.txt_paytype = Utils.findRequiredViewAsType(source, R.id.txt_paytype, "field 'txt_paytype'", TextView.class);
    target.txt_receive_name = Utils.findRequiredViewAsType(source, R.id.txt_receive_name, "field 'txt_receive_name'", TextView.class);
    target.txt_receive_address = Utils.findRequiredViewAsType(source, R.id.txt_receive_address, "field 'txt_receive_address'", TextView.class);
    target.txt_order_code = Utils.findRequiredViewAsType(source, R.id.txt_order_code, "field 'txt_order_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // With these fields null, any later callback that touches them throws NullPointerException.
    target.backBtn = null;
    target.titlebar_title = null;
    target.lv = null;
    target.txt_status = null;
    target.txt_price = null;
    target.txt_goodsAmount = null;
    target.txt_predepositAmount = null;
    target.txt_shippingFee = null;
    target.txt_paytype = null;
    target.txt_receive_name = null;
    target.txt_receive_address = null;
    target.txt_order_code = null;

    // Setting target to null here is what makes the guard above fire on a second call.
    this.target = null;
  }
}
