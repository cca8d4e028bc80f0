/*
 * Binds and unbinds the views of a ShopCartFragment. The constructor looks up each view by id in
 * the inflated source and assigns it to the matching field on the target. unbind clears those same
 * fields so the fragment keeps no views after release. Construction must come before
 * initViewsAndEvents uses the fields, and unbind may run only once per binding.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.widget.XScrollview;
import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ShopCartFragment_ViewBinding<T extends ShopCartFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks a binding that has already been
   * released.
   */
  protected T target;

  @UiThread
  public ShopCartFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name appears in that error message.
    target.cancel_ad = Utils.findRequiredViewAsType(source, R.id.shopping_car_cancel, "field 'cancel_ad'", ImageView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.title_adv, "field 'll_title'", LinearLayout.class);
    target.adv = Utils.findRequiredViewAsType(source, R.id.adv_text, "field 'adv'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.shopping_car_rv, "field 'rv'", RecyclerView.class);
    target.cb_all = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'cb_all'", CheckBox.class);
    target.shopping_car_state = Utils.findRequiredViewAsType(source, R.id.shopping_car_state, "field 'shopping_car_state'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.shopcar_delete, "field 'delete'", TextView.class);
    target.concern = Utils.findRequiredViewAsType(source, R.id.shopcar_concern, "field 'concern'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.shopcar_share, "field 'share'", TextView.class);
    target.productCount = Utils.findRequiredViewAsType(source, R.id.product_count, "field 'productCount'", TextView.class);
    target.total_price = Utils.findRequiredViewAsType(source, R.id.shopping_car_total, "field 'total_price'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'edit'", TextView.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'chat'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.layou2 = Utils.findRequiredViewAsType(source, R.id.layou2, "field 'layou2'", LinearLayout.class);
    target.shoppingCarBottom = Utils.findRequiredViewAsType(source, R.id.shopping_car_bottom, "field 'shoppingCarBottom'", LinearLayout.class);
    target.cartLoginLayout = Utils.findRequiredViewAsType(source, R.id.cart_login_layout, "field 'cartLoginLayout'", RelativeLayout.class);
    target.cartNotLoginLayout = Utils.findRequiredViewAsType(source, R.id.cart_not_login_layout, "field 'cartNotLoginLayout'", LinearLayout.class);
    target.cartLogin = Utils.findRequiredViewAsType(source, R.id.cart_login, "field 'cartLogin'", TextView.class);
    target.recommended_gv = Utils.findRequiredViewAsType(source, R.id.recommended_gv, "field 'recommended_gv'", RecyclerView.class);
    target.xScrollview = Utils.findRequiredViewAsType(source, R.id.xscrollview, "field 'xScrollview'", XScrollview.class);
    target.shopCartRefresh = Utils.findRequiredViewAsType(source, R.id.shop_cart_refresh, "field 'shopCartRefresh'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field assigned in the constructor is nulled in the same order; keep both lists in step
    // when a bound view is added or removed.
    target.cancel_ad = null;
    target.ll_title = null;
    target.adv = null;
    target.rv = null;
    target.cb_all = null;
    target.shopping_car_state = null;
    target.delete = null;
    target.concern = null;
    target.share = null;
    target.productCount = null;
    target.total_price = null;
    target.edit = null;
    target.chat = null;
    target.titlebarTitle = null;
    target.layout1 = null;
    target.layou2 = null;
    target.shoppingCarBottom = null;
    target.cartLoginLayout = null;
    target.cartNotLoginLayout = null;
    target.cartLogin = null;
    target.recommended_gv = null;
    target.xScrollview = null;
    target.shopCartRefresh = null;

    // Cleared last, so the check above catches any repeat call.
    this.target = null;
  }
}
