/*
 * Connects MainActivity's six view fields to views looked up by id under the source view, and
 * clears them again in unbind. The constructor throws if an id is missing or has the wrong type,
 * and the quoted field description names the field in that error. unbind may run only once,
 * because a second call finds target null and throws IllegalStateException.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

/**
 * Auto-generated file. Do not modify!
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.main_ll_bottom = Utils.findRequiredViewAsType(source, R.id.main_ll_bottom, "field 'main_ll_bottom'", LinearLayout.class);
    target.radioMain = Utils.findRequiredViewAsType(source, R.id.radioMain, "field 'radioMain'", TextView.class);
    target.radioClassify = Utils.findRequiredViewAsType(source, R.id.radioClassify, "field 'radioClassify'", TextView.class);
    target.radioShopping = Utils.findRequiredViewAsType(source, R.id.radioShopping, "field 'radioShopping'", TextView.class);
    target.radioMine = Utils.findRequiredViewAsType(source, R.id.radioMine, "field 'radioMine'", TextView.class);
    target.cartCount = Utils.findRequiredViewAsType(source, R.id.cart_count, "field 'cartCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each field set in the constructor is nulled here, so the activity drops its view references.
    target.main_ll_bottom = null;
    target.radioMain = null;
    target.radioClassify = null;
    target.radioShopping = null;
    target.radioMine = null;
    target.cartCount = null;

    // Clearing target is what the null check above relies on to detect a second unbind.
    this.target = null;
  }
}
