/*
 * Butter Knife binding that sets NewsFragment's four view fields from the inflated layout and
 * clears them again in unbind.
 */
package com.lanroro.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanroro.map.widget.DotView;
import com.lanroro.map.yataipay.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public NewsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent or the view
    // is of another type.
    target.newsVp = Utils.findRequiredViewAsType(source, R.id.news_vp, "field 'newsVp'", ViewPager.class);
    target.dotView = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'dotView'", DotView.class);
    target.newsRv = Utils.findRequiredViewAsType(source, R.id.news_rv, "field 'newsRv'", RecyclerView.class);
    target.newsPtr = Utils.findRequiredViewAsType(source, R.id.news_ptr, "field 'newsPtr'", PtrFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newsVp = null;
    target.dotView = null;
    target.newsRv = null;
    target.newsPtr = null;

    this.target = null;
  }
}
