/*
 * Binds the store coupon screen's title, back icon, other button and store list from the root view
 * into the activity, and clears the same four fields in unbind(). The constructor must run before
 * unbind(), which can run only once.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

/**
 * Binds StoreCouponActivity's view fields from its root view and clears them again in unbind().
 */
public class StoreCouponActivity_ViewBinding<T extends StoreCouponActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StoreCouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titlebar_title = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebar_title'", TextView.class);
    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    // other_btn is typed as a TextView here, so the layout view with id other_btn must be a
    // TextView or a subclass, or the lookup throws.
    target.other_btn = Utils.findRequiredViewAsType(source, R.id.other_btn, "field 'other_btn'", TextView.class);
    target.storeRv = Utils.findRequiredViewAsType(source, R.id.store_rv, "field 'storeRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titlebar_title = null;
    target.back_btn = null;
    target.other_btn = null;
    target.storeRv = null;

    this.target = null;
  }
}
