/*
 * Binds the four PurchaseAdviceActivity view fields by id from source when constructed. unbind
 * sets them and the target to null. Calling unbind twice throws, because the first call clears
 * target.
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

public class PurchaseAdviceActivity_ViewBinding<T extends PurchaseAdviceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PurchaseAdviceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    // The submit text, with id other_btn, is bound to the field named titlebarOther.
    target.titlebarOther = Utils.findRequiredViewAsType(source, R.id.other_btn, "field 'titlebarOther'", TextView.class);
    target.consultContent = Utils.findRequiredViewAsType(source, R.id.consult_content, "field 'consultContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.titlebarOther = null;
    target.consultContent = null;

    this.target = null;
  }
}
