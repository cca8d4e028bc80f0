/*
 * Wires the six view fields of a PaymentActivity to views found under a root view and clears them
 * again. The constructor stores the target and looks up each id with findRequiredViewAsType, which
 * throws if the view is missing or of the wrong type. unbind nulls every field and then the
 * target, so calling it a second time throws IllegalStateException.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class PaymentActivity_ViewBinding<T extends PaymentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PaymentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The "field 'backBtn'" text is used only in the error message when this lookup fails.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.wechatPayment = Utils.findRequiredViewAsType(source, R.id.wechat_payment, "field 'wechatPayment'", TextView.class);
    target.aliPayment = Utils.findRequiredViewAsType(source, R.id.ali_payment, "field 'aliPayment'", TextView.class);
    target.unionPayment = Utils.findRequiredViewAsType(source, R.id.union_payment, "field 'unionPayment'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this guard makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.money = null;
    target.wechatPayment = null;
    target.aliPayment = null;
    target.unionPayment = null;

    this.target = null;
  }
}
