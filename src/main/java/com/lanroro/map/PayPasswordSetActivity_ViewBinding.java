/*
 * Finds the two password inputs and the next button under the root view passed in, stores them in
 * the activity, and nulls them again in unbind(). unbind() works once: it clears target, so a
 * second call throws.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

/**
 * Binds PayPasswordSetActivity's view fields from its root view and clears them again in unbind().
 */
public class PayPasswordSetActivity_ViewBinding<T extends PayPasswordSetActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayPasswordSetActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // text names the field in that message.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPwd = null;
    target.etConfirmPwd = null;
    target.tvNext = null;

    this.target = null;
  }
}
