/*
 * Connects the annotated fields of ChangeGoodsExpressActivity to views found in a given root view,
 * and clears them again. The constructor looks up each id and casts it to the field's type, while
 * unbind nulls those fields and drops the target, so it can run only once.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.widget.NoScrollListView;
import com.lanroro.map.yataipay.R;

public class ChangeGoodsExpressActivity_ViewBinding<T extends ChangeGoodsExpressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeGoodsExpressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or holds another view
    // type, so the layout must contain all five ids.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.txtDescribe = Utils.findRequiredViewAsType(source, R.id.txt_describe, "field 'txtDescribe'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.txtDescribe = null;
    target.txtMessage = null;
    target.lv = null;

    this.target = null;
  }
}
