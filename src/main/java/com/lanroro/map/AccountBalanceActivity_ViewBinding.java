/*
 * Finds four views in the inflated account balance layout by id, casts each to its declared widget
 * type and stores it on the activity, then nulls those same fields when unbind() runs. The
 * constructor records the target that unbind() later checks, so a binding can be unbound once.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

/**
 * Binds AccountBalanceActivity's view fields from its root view and clears them again in unbind().
 */
public class AccountBalanceActivity_ViewBinding<T extends AccountBalanceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AccountBalanceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view has a different type; the
    // quoted field name is used only in that error message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", LinearLayout.class);
    target.txtBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'txtBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a second call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.rl_root = null;
    target.txtBalance = null;

    this.target = null;
  }
}
