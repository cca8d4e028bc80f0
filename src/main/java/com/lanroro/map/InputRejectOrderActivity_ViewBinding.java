/*
 * Wires six views of InputRejectOrderActivity's layout into the activity's fields when built with
 * the activity and its root view, and sets those same fields back to null in unbind(); target
 * holds the activity between the two calls.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.widget.NoScrollListView;
import com.lanroro.map.yataipay.R;

/**
 * Holds the activity only between construction and unbind(), which is what lets unbind() detect a
 * repeated call.
 */
public class InputRejectOrderActivity_ViewBinding<T extends InputRejectOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public InputRejectOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // a layout change breaks construction at once and names the field.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.etxtContent = Utils.findRequiredViewAsType(source, R.id.etxt_content, "field 'etxtContent'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.lv = null;
    target.txtPrice = null;
    target.etxtContent = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
