/*
 * Binds MerchantShopGoodsActivity's view fields. The constructor finds each id in source with
 * findRequiredViewAsType, which fails with an exception naming the field when a view is absent or
 * of another type; unbind nulls the same fields. The bound views include the three arrow views
 * tab1 to tab3 and the PtrClassicFrameLayout that the activity drives for paging.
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MerchantShopGoodsActivity_ViewBinding<T extends MerchantShopGoodsActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are gone.
   */
  protected T target;

  @UiThread
  public MerchantShopGoodsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.tvTogether = Utils.findRequiredViewAsType(source, R.id.tab_together, "field 'tvTogether'", TextView.class);
    target.tvSale = Utils.findRequiredViewAsType(source, R.id.tab_sale, "field 'tvSale'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tab_price, "field 'tvPrice'", TextView.class);
    target.tvNew = Utils.findRequiredViewAsType(source, R.id.tab_new, "field 'tvNew'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_storegood, "field 'recyclerView'", RecyclerView.class);
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", TextView.class);
    target.rvRefresh = Utils.findRequiredViewAsType(source, R.id.rv_refresh, "field 'rvRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.tvTogether = null;
    target.tvSale = null;
    target.tvPrice = null;
    target.tvNew = null;
    target.recyclerView = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    // After this the activity must not call refreshComplete or touch the list, since rvRefresh and
    // recyclerView are now null.
    target.rvRefresh = null;

    this.target = null;
  }
}
