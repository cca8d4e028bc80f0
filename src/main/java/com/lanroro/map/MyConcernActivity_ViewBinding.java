/*
 * Binds a TabLayout, the title, the back button and a ViewPager of the concern screen to the
 * activity from its root view, then clears them on unbind(). The constructor is annotated for the
 * UI thread and records the target that unbind() checks.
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

/**
 * Binds MyConcernActivity's view fields from its root view and clears them again in unbind().
 */
public class MyConcernActivity_ViewBinding<T extends MyConcernActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyConcernActivity_ViewBinding(T target, View source) {
    this.target = target;

    // tabLayout comes from the tabs id here, whereas the history binding uses the tabLayout id for
    // its field of the same name.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.titlebarTitle = Utils.findRequiredViewAsType(source, R.id.titlebar_title, "field 'titlebarTitle'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target shows bindings were already cleared, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.titlebarTitle = null;
    target.backBtn = null;
    target.viewPager = null;

    this.target = null;
  }
}
