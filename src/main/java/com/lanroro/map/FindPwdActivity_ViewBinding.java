/*
 * Butter Knife view binding for FindPwdActivity. The constructor takes six views from source by
 * id, checks each one's type and assigns it to the field on target, throwing when a required view
 * is missing. unbind nulls those same six fields and then drops target, and a second call throws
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

public class FindPwdActivity_ViewBinding<T extends FindPwdActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FindPwdActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.etxtUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etxtUsername'", EditText.class);
    target.etxtCode = Utils.findRequiredViewAsType(source, R.id.et_phone_codes, "field 'etxtCode'", EditText.class);
    target.tvShowCode = Utils.findRequiredViewAsType(source, R.id.tv_show_code, "field 'tvShowCode'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.etxtUsername = null;
    target.etxtCode = null;
    target.tvShowCode = null;
    target.tvNext = null;

    // Set after the fields are nulled, so the check above catches a repeated call.
    this.target = null;
  }
}
