/*
 * Fills MerchantUpNewActivity's back button, title and list fields with views found by id under
 * the given root, and clears them again in unbind. findRequiredViewAsType throws when a view is
 * missing or has a different type, so the layout must contain all three ids. unbind nulls the
 * stored target, which makes it usable exactly once per binding.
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

public class MerchantUpNewActivity_ViewBinding<T extends MerchantUpNewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MerchantUpNewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.merchant_info, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.recyclerView = null;

    this.target = null;
  }
}
