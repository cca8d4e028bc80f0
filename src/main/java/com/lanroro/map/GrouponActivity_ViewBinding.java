/*
 * Binds GrouponActivity's four view fields to views found by id in the given source, and clears
 * them again on unbind. findRequiredViewAsType throws if a view is missing or of the wrong type.
 * unbind nulls the fields and the stored target, so a second call throws IllegalStateException.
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

public class GrouponActivity_ViewBinding<T extends GrouponActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GrouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.grouponTab = Utils.findRequiredViewAsType(source, R.id.groupon_tab, "field 'grouponTab'", TabLayout.class);
    target.grouponVp = Utils.findRequiredViewAsType(source, R.id.groupon_vp, "field 'grouponVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local lets the null check detect a repeated unbind before any field is
    // touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backBtn = null;
    target.titlebarTitle = null;
    target.grouponTab = null;
    target.grouponVp = null;

    this.target = null;
  }
}
