/*
 * Fills and later clears the four view fields of MyBankActivity: back button, title, card list and
 * add row. The constructor looks each one up by id in the source view, and unbind() nulls them
 * once.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class MyBankActivity_ViewBinding<T extends MyBankActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyBankActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from source or the view's class does not match; the
    // quoted text only names the field in that error.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    // The activity field is named recyclerView, but it is bound to the rcy_mybank id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_mybank, "field 'recyclerView'", RecyclerView.class);
    target.addMyBank = Utils.findRequiredViewAsType(source, R.id.add_mybank, "field 'addMyBank'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.recyclerView = null;
    target.addMyBank = null;

    this.target = null;
  }
}
