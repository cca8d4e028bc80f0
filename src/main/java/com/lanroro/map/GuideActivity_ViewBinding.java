/*
 * Finds the guide screen's ViewPager and DotView in its root view and assigns them to the
 * activity, nulling both again when unbind() runs once after construction.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.widget.DotView;
import com.lanroro.map.yataipay.R;

/**
 * Binds GuideActivity's view fields from its root view and clears them again in unbind().
 */
public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    // mViewPager is looked up under the viewFlipper id, so the view at that id must be a ViewPager
    // or subclass, or binding throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewFlipper, "field 'mViewPager'", ViewPager.class);
    target.dotview = Utils.findRequiredViewAsType(source, R.id.dotview, "field 'dotview'", DotView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.dotview = null;

    this.target = null;
  }
}
