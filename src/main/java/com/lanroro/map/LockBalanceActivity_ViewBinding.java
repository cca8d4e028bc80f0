/*
 * Fills LockBalanceActivity's three view fields from a source view and clears them again on
 * unbind. Each lookup throws if its id is missing or the view is of another type. Calling unbind a
 * second time throws because the target has already been set to null.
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

public class LockBalanceActivity_ViewBinding<T extends LockBalanceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LockBalanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.lockingBalance = Utils.findRequiredViewAsType(source, R.id.locking_balance, "field 'lockingBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.lockingBalance = null;

    this.target = null;
  }
}
