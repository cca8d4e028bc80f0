/*
 * Finds the back button, title and list views of ReturnDetailRecordsActivity by id and stores them
 * in its fields. unbind sets them and the target to null.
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

public class ReturnDetailRecordsActivity_ViewBinding<T extends ReturnDetailRecordsActivity> implements Unbinder {
  protected T target;

  /**
   * The list is bound from lv_data into lv_list. Each lookup throws on a missing id or a wrong
   * view type.
   */
  @UiThread
  public ReturnDetailRecordsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lv_list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.lv_list = null;

    this.target = null;
  }
}
