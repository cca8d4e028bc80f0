/*
 * Fills FlashSaleFragment's two bound views from its root view and nulls them again in unbind().
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FlashSaleFragment_ViewBinding<T extends FlashSaleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FlashSaleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type.
    target.flashPtr = Utils.findRequiredViewAsType(source, R.id.flash_ptr, "field 'flashPtr'", PtrFrameLayout.class);
    target.flashRv = Utils.findRequiredViewAsType(source, R.id.flash_rv, "field 'flashRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws; clearing the fields stops the fragment from holding its views
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flashPtr = null;
    target.flashRv = null;

    this.target = null;
  }
}
