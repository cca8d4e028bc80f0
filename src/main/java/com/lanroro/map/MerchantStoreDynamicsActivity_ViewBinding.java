/*
 * Binds the title text and back button of the merchant store dynamics screen to the activity from
 * its root view, then releases both in unbind(). The constructor, annotated for the UI thread,
 * records the target that unbind() later checks.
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

/**
 * Binds MerchantStoreDynamicsActivity's view fields from its root view and clears them again in unbind().
 */
public class MerchantStoreDynamicsActivity_ViewBinding<T extends MerchantStoreDynamicsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MerchantStoreDynamicsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in binding order; each assignment is independent, so order has no effect.
    target.titlebarTitle = null;
    target.backBtn = null;

    this.target = null;
  }
}
