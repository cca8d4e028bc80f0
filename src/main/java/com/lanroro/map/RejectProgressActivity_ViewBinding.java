/*
 * Binds and releases the views of RejectProgressActivity. The constructor looks up each required
 * view in source by id, checks its type and stores it in the target's field. unbind sets those
 * fields and the target to null.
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

public class RejectProgressActivity_ViewBinding<T extends RejectProgressActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RejectProgressActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and its
    // message names the quoted field.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.txtDescribe = Utils.findRequiredViewAsType(source, R.id.txt_describe, "field 'txtDescribe'", TextView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", NoScrollListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.txtDescribe = null;
    target.txtMessage = null;
    target.lv = null;

    this.target = null;
  }
}
