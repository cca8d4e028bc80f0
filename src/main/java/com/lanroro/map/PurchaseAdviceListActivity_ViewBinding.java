/*
 * Binds the PurchaseAdviceListActivity view fields by id from source when constructed. unbind sets
 * them and the target to null, and a second unbind throws because target is already cleared.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class PurchaseAdviceListActivity_ViewBinding<T extends PurchaseAdviceListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PurchaseAdviceListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    // The activity makes this button visible only when a goodsId extra is present.
    target.titlebar_img_btn = Utils.findRequiredViewAsType(source, R.id.img_btn, "field 'titlebar_img_btn'", ImageView.class);
    target.lv_goods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lv_goods'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.titlebar_img_btn = null;
    target.lv_goods = null;

    this.target = null;
  }
}
