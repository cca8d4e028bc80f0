/*
 * Copies nine views of the reject details layout into the activity's fields: the back button, the
 * title, the status, price, time and txtChae texts, and a LinearLayout. unbind() nulls all nine.
 * Each field set in the constructor has a matching null below, so a field added to one list needs
 * adding to the other.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

/**
 * Binds RejectDetailsActivity's view fields from its root view and clears them again in unbind().
 */
public class RejectDetailsActivity_ViewBinding<T extends RejectDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RejectDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in this order. If one throws because its id is missing or its view has another
    // class, the fields before it are already set and the ones after it stay as they were.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtStatus1 = Utils.findRequiredViewAsType(source, R.id.txt_status1, "field 'txtStatus1'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.txtPayPrice = Utils.findRequiredViewAsType(source, R.id.txt_pay_price, "field 'txtPayPrice'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtChae = Utils.findRequiredViewAsType(source, R.id.txt_chae, "field 'txtChae'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.txtStatus = null;
    target.txtStatus1 = null;
    target.txtPrice = null;
    target.txtPayPrice = null;
    target.txtTime = null;
    target.txtChae = null;
    target.layout = null;

    // Clearing target last makes the guard above fire on any later call.
    this.target = null;
  }
}
