/*
 * Binds AccountSafeActivity's back button, title and the two password rows by id, and unbind
 * clears those four fields and the target. A lookup fails when a required id is missing or the
 * view has another type. A second unbind throws IllegalStateException because target is already
 * null.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class AccountSafeActivity_ViewBinding<T extends AccountSafeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AccountSafeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.changePwdLayout = Utils.findRequiredViewAsType(source, R.id.change_pwd_layout, "field 'changePwdLayout'", RelativeLayout.class);
    target.payPwdLayout = Utils.findRequiredViewAsType(source, R.id.pay_pwd_layout, "field 'payPwdLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.changePwdLayout = null;
    target.payPwdLayout = null;

    // Clearing target last marks this binding as used.
    this.target = null;
  }
}
