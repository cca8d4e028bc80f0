/*
 * Connects the list and pull-to-refresh fields of ChangeGoodsFragment to views in the given root
 * view, and clears them on unbind. A lookup fails if either id is missing or holds another type,
 * and a second unbind throws because the target is already null.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ChangeGoodsFragment_ViewBinding<T extends ChangeGoodsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeGoodsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rcyCustomerService = Utils.findRequiredViewAsType(source, R.id.rcy_customer_service, "field 'rcyCustomerService'", RecyclerView.class);
    target.rvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'rvRefresh'", PtrClassicFrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcyCustomerService = null;
    target.rvRefresh = null;

    this.target = null;
  }
}
