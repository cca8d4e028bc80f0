/*
 * Fills OrderTotalActivity's back button, title, tab strip and pager fields from the inflated root
 * view, each by ID and checked type, and nulls them in unbind(). The target reference records
 * whether the bindings are live.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.yataipay.R;

public class OrderTotalActivity_ViewBinding<T extends OrderTotalActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OrderTotalActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing ID, or a view of another type, throws IllegalStateException with a message that
    // names the quoted field.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled below, any later unbind() call ends up here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.tabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
