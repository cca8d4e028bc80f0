/*
 * Wires the eight view fields of a PhoneRegisterActivity, including the three password and code
 * inputs, to views found under a root view, and clears them again. The constructor stores the
 * target and looks up each id with findRequiredViewAsType, which throws if a view is missing or
 * has the wrong type. unbind nulls every field and then the target, so a second call throws
 * IllegalStateException.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class PhoneRegisterActivity_ViewBinding<T extends PhoneRegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhoneRegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each "field '...'" string appears only in the error message if its lookup fails.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.etxtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etxtUsername'", EditText.class);
    target.etxtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etxtPwd'", EditText.class);
    target.etxtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etxtConfirmPwd'", EditText.class);
    target.tvShowCode = Utils.findRequiredViewAsType(source, R.id.tv_show_code, "field 'tvShowCode'", TextView.class);
    target.etxtCode = Utils.findRequiredViewAsType(source, R.id.et_codes, "field 'etxtCode'", EditText.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Guard against a repeated unbind, since the target is cleared at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.etxtUsername = null;
    target.etxtPwd = null;
    target.etxtConfirmPwd = null;
    target.tvShowCode = null;
    target.etxtCode = null;
    target.tvRegister = null;

    this.target = null;
  }
}
