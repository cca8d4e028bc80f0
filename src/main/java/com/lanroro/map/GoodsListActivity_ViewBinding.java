/*
 * Attaches the GoodsListActivity view fields to their views by id and detaches them again. The
 * constructor looks up each id under the source view, checks its type and stores it in the
 * matching field of target. unbind sets every one of those eighteen fields back to null and then
 * drops target, so it works only once per binding.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class GoodsListActivity_ViewBinding<T extends GoodsListActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails with an exception naming the quoted field when the id is missing
   * under source or its view has another type. The string is used only in that message.
   */
  @UiThread
  public GoodsListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back_btn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'back_btn'", ImageView.class);
    target.titlebar_title = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebar_title'", TextView.class);
    target.img_btn = Utils.findRequiredViewAsType(source, R.id.img_btn, "field 'img_btn'", ImageView.class);
    target.goodsLvRefresh = Utils.findRequiredViewAsType(source, R.id.goods_lv_refresh, "field 'goodsLvRefresh'", PtrClassicFrameLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.gl_rv, "field 'rv'", RecyclerView.class);
    target.together = Utils.findRequiredViewAsType(source, R.id.tab_together, "field 'together'", TextView.class);
    target.sale = Utils.findRequiredViewAsType(source, R.id.tab_sale, "field 'sale'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tab_price, "field 'price'", TextView.class);
    target.lift = Utils.findRequiredViewAsType(source, R.id.tab_lift, "field 'lift'", TextView.class);
    // tab1 to tab3 are the arrow views whose backgrounds show the direction of the three sort
    // tabs.
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tab1'", TextView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tab2'", TextView.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tab3'", TextView.class);
    target.specLv = Utils.findRequiredViewAsType(source, R.id.spec_lv, "field 'specLv'", ListView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.reset = Utils.findRequiredViewAsType(source, R.id.reset, "field 'reset'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.max_price = Utils.findRequiredViewAsType(source, R.id.max_price, "field 'max_price'", TextView.class);
    target.min_price = Utils.findRequiredViewAsType(source, R.id.min_price, "field 'min_price'", TextView.class);
  }

  /**
   * Clears the fields in the same order they were bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, since target is cleared at the end of
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_btn = null;
    target.titlebar_title = null;
    target.img_btn = null;
    target.goodsLvRefresh = null;
    target.rv = null;
    target.together = null;
    target.sale = null;
    target.price = null;
    target.lift = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.specLv = null;
    target.drawerLayout = null;
    target.reset = null;
    target.confirm = null;
    target.max_price = null;
    target.min_price = null;

    this.target = null;
  }
}
