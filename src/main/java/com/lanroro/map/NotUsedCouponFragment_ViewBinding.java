package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

/**
 * Binds NotUsedCouponFragment's view fields from its root view and clears them again in unbind().
 */
public class NotUsedCouponFragment_ViewBinding<T extends NotUsedCouponFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NotUsedCouponFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the view is missing from the layout or has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_no_coupon, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The view fields are cleared so the fragment no longer holds the views after unbinding.
    target.recyclerView = null;

    this.target = null;
  }
}
